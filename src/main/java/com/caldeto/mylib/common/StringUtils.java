/*
 * Static helpers for text: blank and placeholder checks, lenient number parsing that returns a
 * default instead of throwing, path and file-name handling, an MD5-based cache file name for
 * downloaded images, and copying a text stream into a file. Many helpers build on isEmpty and
 * trim, which treat null and whitespace-only text as empty; JsonUtils and SharedUtils call isEmpty
 * and empty for their own blank checks.
 */
package com.caldeto.mylib.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本、字符串工具类
 * 
 */
public class StringUtils {
    /**
     * Placeholder text that empty treats as no value, so a selection left at its prompt counts as
     * empty.
     */
    final static String PLEASE_SELECT = "请选择...";

	/**
	 * 是否存在非法字符%,<,>,',",$,=,&
	 * 
	 * @param input
	 * @return
	 */
	public static boolean hasLawlessStr(final String input) {
        if (isEmpty(input))
            return false;

		// True as soon as any one of < > % ' " $ = & appears anywhere in input.
		Pattern p = Pattern.compile("[<>%'\"$=&]");
		Matcher m = p.matcher(input);
		return m.find();
	}

	public static boolean areNotEmpty(final String... values) {
		boolean result = true;

		// No arguments count as not filled; otherwise every value is checked and a single blank
		// one makes the result false.
		if (values == null || values.length == 0) {
			result = false;
		} else {
			for (String value : values) {
                result &= !isEmpty(value);
			}
		}

		return result;
	}

	public static int toInt(Object obj) {
		if (obj == null)
			return 0;

		// Goes through toString, so a Double 3.5 becomes "3.5", which parseInt rejects, giving 0.
		return toInt(obj.toString(), 0);
	}

	public static int toInt(String str, int defValue) {
		try {
			return Integer.parseInt(str);
		} catch (Exception e) {
		}

		return defValue;
	}

	public static double toDouble(String str, double defValue) {
		try {
			return Double.parseDouble(str);
		} catch (Exception e) {
		}

		return defValue;
	}

	/**
	 * 删除文件
	 * 
	 * @param path
	 */
	public static void deleteFiles(String path) {
        File file = new File(path);

        if (file.exists()) {
            // File.delete removes a file or an empty directory; a missing path is simply ignored.
            file.delete();
        }
	}

	/**
	 * 生成ID
	 * 
	 * @return
	 */
	public static String generateId() {
        // The Formatter pattern gives a 14-digit year, month, day, hour, minute, second stamp,
        // followed by the 32 hex digits of a random UUID, 46 characters in all.
        return DateUtil.stringFormat(new Date(), "%1$tY%1$tm%1$td%1$tH%1$tM%1$tS")
                + UUID.randomUUID().toString().replace("-", "");
	}

    /**
     * 获取文件类型后缀
     *
     * @param filePath
     * @return
     */
    public static String getFileFormatter(String filePath) {
        String formatter = "";

        if (!isEmpty(filePath)) {
            int indexFilter = filePath.lastIndexOf(".");

            // The result keeps the dot, e.g. photo.jpg gives .jpg; a name like .nomedia, with its
            // dot at index 0, gives the empty string.
            if (indexFilter > 0) {
                formatter = filePath.substring(indexFilter);
            }
        }

        return formatter;
    }

	/**
	 * 统计文本中字母与数字的个数
	 * 
	 * @param str
	 * @return
	 */
	public static int getNumberCount(String str) {
		int count = 0;

        if (!isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                char a = str.charAt(i);

                // Counts ASCII digits and Latin letters only; every other character, including
                // non-Latin letters, is skipped.
                if (String.valueOf(a).matches("[0-9]"))
                    count++;

                if (String.valueOf(a).matches("[a-zA-Z]"))
                    count++;
            }
        }

		return count;
	}

	/**
	 * 获取本地格式小数点形式
	 * 
	 * @param str
	 * @return
	 */
	public static String getNumberFormat(String str) {
		return NumberFormat.getInstance().format(toDouble(str, 0d));
	}

	/**
	 * 获取一定长度的字符需要打印的行数
	 * 
	 * @param content
	 * @param strlen
	 * @return
	 */
	public static int getPrintLines(String content, int strlen) {
		int lines = 0;

        if (!isEmpty(content)) {
            // Ceiling division: 25 characters at 10 per line gives 2, then 20 < 25 adds one for 3;
            // strlen must be non-zero.
            lines = content.length() / strlen;

            if (lines * strlen < content.length()) {
                lines++;
            }
		}

		return lines;
	}

	public static boolean isEmpty(final String value) {
		// Whitespace-only text counts as empty.
		return ((value == null) || ("".equals(value.trim())));
	}

	public static double parseDouble(String str) {
        double resultDouble = 0.0;

        if (!isEmpty(str)) {
            str = trim(str);
            double plainDouble = 0.0;

            try {
                plainDouble = Double.parseDouble(str);
                return plainDouble;
            } catch (NumberFormatException e) {
            }

            try {
                // Fallback when the whole string is not a number: takes the first run of digits
                // with an optional fraction, e.g. about 12.5 kg gives 12.5; a minus sign is not
                // matched, so -3x gives 3.
                Pattern pattern = Pattern.compile("[\\d]+[.]?[\\d]*");
                Matcher matcher = pattern.matcher(str);

                if (matcher.find()) {
                    resultDouble = Double.parseDouble(matcher.group());
                }
            } catch (NumberFormatException e) {
                resultDouble = plainDouble;
            }
        }
		
		return resultDouble;
	}

    public static String parseFileName(String filePath) {
        if (!isEmpty(filePath)) {
            // Normalises the platform separator to '/' and keeps the last segment, e.g. /a/b/c.txt
            // gives c.txt; null or blank input is returned unchanged.
            String tmpPath = filePath.replace(File.separator, "/");
            String[] fileNames = tmpPath.split("/");

            if (fileNames != null && fileNames.length > 0)
                filePath = fileNames[fileNames.length - 1];
        }

        return filePath;
    }

    public static String parseFileSingleName(String filePath) {
        String fullFileName = parseFileName(filePath);
        String formatter = StringUtils.getFileFormatter(filePath);
        // replace removes every occurrence of the extension text, not only the trailing one.
        return fullFileName.replace(formatter, "");
    }

	public static int parseInteger(String str) {
		int resultInt = 0;
		str = trim(str);

		try {
			// The pattern can match empty text, so when str starts with a non-digit the first
			// match is empty, parseInt throws and the result is 0, e.g. abc12 gives 0 while 12abc
			// gives 12; values beyond the int range also give 0.
			Pattern pattern = Pattern.compile("[\\d]*");
			Matcher matcher = pattern.matcher(str);

			if (matcher.find()) {
				resultInt = Integer.parseInt(matcher.group());
			}
		} catch (NumberFormatException e) {
		}
		return resultInt;
	}

	public static long parseLong(String str) {
		long resultLong = 0;
		str = trim(str);

		try {
			// Same matching as parseInteger, within the long range.
			Pattern pattern = Pattern.compile("[\\d]*");
			Matcher matcher = pattern.matcher(str);

			if (matcher.find()) {
				resultLong = Long.parseLong(matcher.group());
			}
		} catch (NumberFormatException e) {
		}
		return resultLong;
	}

	public static final String trim(String str) {
		// Null becomes the empty string, so callers can chain string methods on the result.
		return str != null ? str.trim() : "";
	}

	public static void createFile(FileInputStream io, String path) {
		File file = new File(path);

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Reading and writing both use the platform default charset.
		InputStreamReader inr = new InputStreamReader(io);
		BufferedReader bf = new BufferedReader(inr);
		String str;
		OutputStreamWriter outs = null;
		PrintWriter pw = null;
		FileOutputStream outsf = null;

		try {
			outsf = new FileOutputStream(file);
			outs = new OutputStreamWriter(outsf);
			pw = new PrintWriter(outs);

			// readLine drops line terminators, so each line is written with a line separator.
			while ((str = bf.readLine()) != null) {
				pw.println(str);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			try {
				bf.close();
				inr.close();
				// the output side may not have been opened
				if (pw != null) {
					pw.flush();
					pw.close();
				}
				if (outs != null)
					outs.close();
				if (outsf != null)
					outsf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static String equals(String v) {
		// Maps Y to 是 and anything else to 否; v must not be null.
		if (v.equals("Y")) {
			return "是";
		} else if (v.equals("N")) {
			return "否";
		} else {
			return "否";
		}
	}

	/**
	 * 下载url时获取缓存本地的图片名称
	 * 
	 * @param imageUrl
	 * @return
	 */
	public static String getFileNameFromUrl(String imageUrl, String filename) {
		String url = "";
		String formatter = "";

		// Two URL forms: with url=, the name is the text between the last '/' and the last '.',
		// and the extension follows that last '.'; otherwise the name is everything after fileid=
		// (7 characters) and the extension comes from filename. The name is then hashed, giving 32
		// hex digits plus the extension.
		if (imageUrl.indexOf("url=") != -1) {
			int indexName = imageUrl.lastIndexOf('/');
			url = imageUrl.substring(indexName + 1, imageUrl.lastIndexOf('.'));
			formatter = imageUrl.substring(imageUrl.lastIndexOf('.') + 1, imageUrl.length());
		} else {
			int indexName = imageUrl.lastIndexOf("fileid=");
			url = imageUrl.substring(indexName + 7);
			formatter = filename.substring(filename.lastIndexOf('.') + 1);
		}

		return hashKeyForDisk(url) + "." + formatter;
	}

	/**
	 * MD5
	 * 
	 * @param key
	 * @return
	 */
	public static String hashKeyForDisk(String key) {
		String cacheKey;

		try {
			final MessageDigest mDigest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so for non-ASCII keys the digest depends
			// on that charset.
			mDigest.update(key.getBytes());
			cacheKey = bytesToHexString(mDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			// If MD5 is unavailable, the decimal String hashCode is used instead, which may be
			// negative.
			cacheKey = String.valueOf(key.hashCode());
		}

		return cacheKey;
	}

	private static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();

        for (byte element : bytes) {
            // Masking with 0xFF turns a signed byte into 0..255, e.g. -1 becomes ff; a single hex
            // digit gets a leading zero, e.g. 10 becomes 0a.
            String hex = Integer.toHexString(0xFF & element);

            if (hex.length() == 1) {
                sb.append('0');
            }

            sb.append(hex);
        }

		return sb.toString();
	}

	/**
	 * 判断是否符合指定后缀类型
	 * 
	 * @param check_sString
	 *            待检查字符串
	 * @param arrStaffix
	 *            后缀字符串数组
	 * @return
	 */
	public static boolean checkEndsWithInStringArray(String check_sString, String[] arrStaffix) {
		boolean bStaffix = false;

        for (String type : arrStaffix) {
            // Case-sensitive; the first matching suffix ends the loop.
            if (check_sString.endsWith(type)) {
                bStaffix = true;
                break;
            }
        }

		return bStaffix;
	}

	public static String getString(String str) {
		try {
			// Same rule as JsonUtils.getJsonString: null, or text starting or ending with null,
			// becomes empty.
			if ((str == null) || str.startsWith("null") || str.endsWith("null")) {
				str = "";
			}
		} catch (Exception e) {
			str = "";
		}

		return str;
	}

	public static boolean empty(final Object obj) {
		// Each comparison uses the trimmed text; null, blank, null or undefined in any letter
		// case, and the placeholder all count as empty.
		return ((obj == null) || ("".equals(obj.toString().trim())) || ("null".equalsIgnoreCase(obj.toString().trim())) || ("undefined".equalsIgnoreCase(obj.toString().trim()))
                || PLEASE_SELECT.equals(obj.toString().trim()));
	}

	public static boolean num(final Object obj) {
		boolean bRet = false;
		int im = 0;

		try {
			// Unparsable text leaves im at 0, so only positive integers return true; obj must not
			// be null.
			im = Integer.parseInt(obj.toString().trim());
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}

		if (im > 0) {
			bRet = true;
		}

		return bRet;
	}

	public static boolean decimal(Object obj) {
		double dVal = 0;

		try {
			dVal = Double.parseDouble(obj.toString().trim());
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}

		// Same rule for decimals: only values above 0 return true.
		return dVal > 0;
	}

	public static float toFloat(String nodename) {
		try {
			return Float.parseFloat(nodename);
		} catch (Exception e) {
			e.printStackTrace();
			return 0f;
		}
	}

	public static String format2Decimal(String sfloat) {
		try {
			float f1 = toFloat(sfloat);
			// Groups thousands and keeps two decimals, e.g. 1234.5 gives 1,234.50 with separators
			// from the default locale; unparsable input becomes 0.00 through toFloat, and the
			// float keeps only about 7 significant digits.
			DecimalFormat mFormat = new DecimalFormat("#,##0.00");
			return mFormat.format(f1);
		} catch (Exception e) {
			e.printStackTrace();
			return sfloat;
		}
	}

	public static String printLineString(String data, Integer strlen) {
		return data;
	}
}
