/*
 * Hashes bytes, or UTF-8 text, with MD5 and returns the 16-byte digest as 32 uppercase hex
 * characters; failures surface as RuntimeException.
 */
package com.kj.kdff.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密工具
 */

public class MD5Utils {

    private static final String CHARSET = "utf-8";

    public static String getHexMD5Str(String str) {

        try {
            // A null str also ends here, as a RuntimeException wrapping the NullPointerException.
            return getHexMD5Str(str.getBytes(CHARSET));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String getHexMD5Str(byte[] source) {

        String strHex = null;
        StringBuffer sb = new StringBuffer(32);

        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }


        byte[] sources = md5.digest(source);

        for (int i = 0; i < sources.length; i++) {
            int value = sources[i];
            // Maps the signed byte into 0..255, e.g. -1 becomes 255 and prints as "ff".
            while (value < 0) {
                value += 256;
            }
            // Pads values below 16 so each byte takes two characters, e.g. 10 gives "0a".
            if (value < 16) {
                sb.append('0');
            }
            sb.append(Integer.toString(value, 16));
        }
        strHex = sb.toString().toUpperCase();

        return strHex;
    }
}
