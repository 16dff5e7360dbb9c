/*
 * Static helpers for strings and files: blank checks, lenient number parsing, splitting file names
 * and extensions, MD5-based disk file names, and copying a stream to a file. Most methods rely on
 * isEmpty (null or whitespace only) and trim (null becomes ""), so null input usually gives an
 * empty or zero result instead of an exception. Exceptions are the methods that call methods on
 * their argument directly, such as equals, num, decimal, getFileNameFromUrl and
 * checkEndsWithInStringArray.
 */
package com.soldatra.utils;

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
import java.util.Date;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	// 下拉选择框的默认提示文字
	final static String PLEASE_SELECT = "请选择...";

	/**
	 * 是否包含乱字符(重要)
	 * 
	 * @param str
	 * @return
	 */
	public static boolean hasLawlessStr(String str) {
		// Null or blank input counts as harmless and returns false.
		if (isEmpty(str)) {
			return false;
		}
		String regEx = "[<>%'\"$=&]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.find();
	}



	/**
	 * 判断提供的String 组是否全非空
	 *
	 * @param args
	 * @return boolean
	 */
	public static boolean areNotEmpty(String... args) {
		// A null or empty argument list gives false. Otherwise every element must be non-blank, so
		// areNotEmpty("a", " ") is false.
		boolean result = false;
		if (args != null && args.length != 0) {
			result = true;
			for (String text : args) {
				result &= !isEmpty(text);
			}
		}
		return result;
	}

	public static int toInt(Object obj) {
		if (obj == null)
			return 0;
		return toInt(obj.toString(), 0);
	}

	/**
	 * Any parse failure, null included, gives defValue, so "12.5" and " 3" both return the
	 * default.
	 */
	public static int toInt(String obj, int defValue) {
		try {
			return Integer.parseInt(obj);
		} catch (Exception e) {
		}
		return defValue;
	}

	/**
	 * 删除文件
	 */
	public static void deleteFiles(String path) {
		File f = new File(path);
		if (f.exists()) {
			// The boolean result of delete is ignored, so a failed delete is silent.
			f.delete();
		}
	}

	/**
	 * 生成主键：当前时间（精确到秒）加上去掉横线的UUID
	 */
	public static String generateId() {
		// The format string uses Formatter date conversions for year, month, day, hour, minute and
		// second. The UUID with dashes removed adds 32 hex characters.
		String date = DateUtil.stringFormat(new Date(),
				"%1$tY%1$tm%1$td%1$tH%1$tM%1$tS");
		String string = UUID.randomUUID().toString();
		return date + string.replace("-", "");
	}

	/**
	 * 获取后缀
	 * 
	 * @param fileName
	 * @return
	 */
	public static String getFileFormatter(String fileName) {
		String extendName = "";
		if (!isEmpty(fileName)) {
			int index = fileName.lastIndexOf(".");
			// index > 0 means a name that starts with its only dot, such as ".nomedia", has no
			// extension. The result keeps the dot: "a.jpg" gives ".jpg".
			if (index > 0) {
				extendName = fileName.substring(index);
			}
		}
		return extendName;
	}

	/**
	 * 获取字符串中数字和英文字母的个数
	 * 
	 * @param content
	 *            要统计的字符窜
	 * @return 数字和英文字母的个数
	 */
	public static int getNumberCount(String content) {
		int result = 0;
		if (!isEmpty(content)) {
			for(int i = 0; i < content.length(); i++) {
				
		        char word = content.charAt(i);
		         
		        // Only ASCII digits and letters are counted, so "a1-b" gives 3 and Chinese
		        // characters add nothing.
		        if (String.valueOf(word).matches("[0-9]")) {
		        	result++;
		        }
		        if (String.valueOf(word).matches("[a-zA-Z]")) {
		        	result++;
		        }
		    } 
		}
		return result;
	}
	/**
	 * 获取打印行数
	 */
	public static int getPrintLines(String content,int lineLength){
		int result =0;
		if(!isEmpty(content)){
			
			// A lineLength of 0 throws ArithmeticException for non-blank content. For 6 characters
			// and lineLength 3, the result is 2 with no extra line.
			result = (content.length() / lineLength);
			//由于上面是除法，比如7/3，结果是2，多余的1字符所以多加一行
			if((lineLength * result) < content.length())
				result++;
		}
		return result;
	}

	/**
	 * 是否为空
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		// A string of only spaces counts as empty.
		return null == str || "".equals(str.trim());
	}

	/**
	 * 取出字符串中第一段数字（可带小数点）并转为double型
	 * 
	 * @param decimal
	 * @return
	 */
	public static double parseDouble(String decimal) {
		double createrNum = 0;
		if (!isEmpty(decimal)) {
			String trimmed = trim(decimal);
			double directNum = 0;
			try {
				// The direct parse is tried first, so inputs such as "1e3" keep their exponent and
				// sign.
				directNum = Double.parseDouble(decimal);
				return directNum;
			} catch (NumberFormatException e) {
			}
			try {
				// Otherwise the first digit run wins and the sign is not part of the pattern:
				// "abc12.5kg" gives 12.5, "-3kg" gives 3.0.
				Pattern pattern = Pattern.compile("[\\d]+[.]?[\\d]*");
				Matcher matcher = pattern.matcher(trimmed);
				if (matcher.find()) {
					createrNum = Double.parseDouble(matcher.group());
				}
			} catch (NumberFormatException e) {
				// directNum is still 0 here, because the direct parse failed, so this branch
				// yields 0.
				createrNum = directNum;
			}
		}
		return createrNum;
	}

	/**
	 * 获取路径中的文件名
	 */
	public static String parseFileName(String filePath) {
		if (!isEmpty(filePath)) {
			// "a/b/c.jpg" gives "c.jpg". Trailing empty parts are dropped by split, so "a/b/"
			// gives "b", and "/" splits into nothing and is returned unchanged.
			String[] temp = filePath.replace(File.separator, "/").split("/");
			if (temp != null && temp.length > 0) {
				return temp[temp.length - 1];
			}
		}
		return filePath;
	}

	/**
	 * 获取无后缀名的文件名称
	 */
	public static String parseFileSingleName(String filePath) {
		String fileName = parseFileName(filePath);
		String extendName = getFileFormatter(filePath);
		// replace removes every copy of the extension, not only the last one, so "x.jpg.jpg" gives
		// "x".
		return fileName.replace(extendName, "");
	}

	/**
	 * 取出字符串开头的数字并转为int，不是数字开头时返回0
	 * 
	 * @param str
	 * @return
	 */
	public static int parseInteger(String str) {

		int result = 0;
		try {
			str = trim(str);
			// The pattern can match an empty string at position 0, so text that does not start
			// with a digit makes parseInt fail, and the result stays 0. "12ab" gives 12, and a
			// value that overflows int also gives 0.
			Pattern pattern = Pattern.compile("[\\d]*");
			Matcher matcher = pattern.matcher(str);
			if (matcher.find()) {
				result = Integer.parseInt(matcher.group());
			}

		} catch (NumberFormatException e) {
		}
		return result;
	}

	/**
	 * 取出字符串开头的数字并转为long，不是数字开头时返回0
	 * 
	 * @param number
	 * @return
	 */
	public static long parseLong(String number) {
		number = trim(number);
		long result = 0;
		try {
			// Works like parseInteger but with long range: "123abc" gives 123, "abc" gives 0.
			Pattern pattern = Pattern.compile("[\\d]*");
			Matcher matcher = pattern.matcher(number);
			if (matcher.find()) {
				result = Long.parseLong(matcher.group());
			}
		} catch (NumberFormatException e) {
		}
		return result;
	}

	public final static String trim(String str) {
		return str != null ? str.trim() : "";
	}

	public static void createFile(FileInputStream in, String filename) {

		File cfile = new File(filename);
		// Creation errors are only printed. The FileOutputStream below creates or truncates the
		// file anyway.
		if (!cfile.exists())
			try {
				cfile.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		InputStreamReader isr = new InputStreamReader(in);

		BufferedReader br = new BufferedReader(isr);

		FileOutputStream out = null;
		OutputStreamWriter osw = null;
		PrintWriter pw = null;
		try {
			out = new FileOutputStream(cfile);
			osw = new OutputStreamWriter(out);

			pw = new PrintWriter(osw);

			String s = "";
			// Copies line by line with the default charset. println writes the platform line
			// separator after each line, so the last line always ends with one.
			while ((s = br.readLine()) != null) {
				pw.println(s);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing the reader also closes the caller's stream in.
				br.close();
				isr.close();
				if (pw != null) {
					pw.flush();
					pw.close();
				}
				if (osw != null) {
					osw.close();
				}
				if (out != null) {
					out.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	public static String equals(String stl) {
		// "Y" maps to 是 and any other value to 否. Null throws NullPointerException.
		return stl.equals("Y") ? "是" : stl.equals("N") ? "否" : "否";
	}

	/**
	 * 通过图片url获取到图片的名称
	 * 
	 * @param url
	 *            一个http地址
	 * @param fileName
	 *            文件的具体名称
	 * @return 图片文件的名称
	 */
	public static String getFileNameFromUrl(String url, String fileName) {
		String newFileName = null;
		String t = null;
		String fileid = null;
		// With "url=", the id lies between the last '/' and the last '.', and the extension
		// follows the last '.', so "x?url=y/abc.png" gives id "abc" and "png". Otherwise the id
		// follows "fileid=" and the extension comes from fileName.
		if (url.indexOf("url=") != -1) {
			fileid = url.substring(url.lastIndexOf('/') + 1,
					url.lastIndexOf('.'));// 获取到fileid
			t = url.substring(url.lastIndexOf('.') + 1, url.length());// 获取到t(扩展名)
		} else {
			fileid = url.substring(url.lastIndexOf("fileid=") + 7);
			t = fileName.substring(fileName.lastIndexOf('.') + 1);
		}
		String name = hashKeyForDisk(fileid);
		newFileName = name + "." + t;
		return newFileName;
	}

	/**
	 * 一个散列方法,改变一个字符串(如URL)到一个散列适合使用作为一个磁盘文件名
	 * 
	 * @param key
	 * @return
	 */
	public static String hashKeyForDisk(String key) {
		String cacheKey;
		try {
			// MD5 gives 16 bytes, which become 32 lowercase hex characters. The fallback is the
			// decimal hashCode, which can be negative.
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(key.getBytes());
			cacheKey = bytesToHexString(digest.digest());
		} catch (NoSuchAlgorithmException e) {
			cacheKey = String.valueOf(key.hashCode());
		}
		return cacheKey;
	}

	private static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF stops negative bytes from sign-extending. A single digit is
			// padded, so 0x0A becomes "0a".
			String hex = Integer.toHexString(0xFF & bytes[i]);
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString();
	}

	/**
	 * 判断一个字符串是否以数组中任一字符串结尾
	 * 
	 * @param spec
	 * @param targetList
	 * @return
	 */
	public static boolean checkEndsWithInStringArray(String spec,
			String[] targetList) {
		// An empty array returns false. A null spec or array throws.
		for (String item : targetList) {
			if (spec.endsWith(item)) {
				return true;
			}
		}
		return false;
	}

	public static String getString(String object) {
		try {
			if (object == null) {
				object = "";
			} else if (object.startsWith("null")) {
				object = "";
			} else if (object.endsWith("null")) {
				object = "";
			}
		} catch (Exception localException) {
			object = "";
		}
		return object;
	}

	public static boolean empty(Object o) {
		// "null" and "undefined" match in any case. The last check is the same text as
		// PLEASE_SELECT.
		return ((o == null) || ("".equals(o.toString().trim()))
				|| ("null".equalsIgnoreCase(o.toString().trim()))
				|| ("undefined".equalsIgnoreCase(o.toString().trim()))
				|| ("请选择...".equals(o.toString().trim())));
	}

	public static boolean num(Object num) {
		int _int = 0;
		try {
			// Only NumberFormatException is caught, so null throws NullPointerException. "0" and
			// unparseable text give false.
			_int = Integer.parseInt(num.toString().trim());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return _int > 0;
	}

	public static boolean decimal(Object num) {
		double _double = 0d;
		try {
			// Like num but for doubles: "0.5" gives true, "NaN" gives false.
			_double = Double.parseDouble(num.toString().trim());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return _double > 0;
	}


	/**
	 * 返回要打印的字符串，内容不做处理
	 * @param lineString 要打印的字符窜
	 * @param printDecendent 未使用
	 * @return String 原字符串
	 */
	public static String printLineString(String lineString, Integer printDecendent){

		// Returns the argument as it is and never reads printDecendent.
		return lineString;
	}
}
