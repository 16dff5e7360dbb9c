/*
 * Passes MD5 hashing of a string straight to MD5Utils.getHexMD5Str.
 */
package com.caldeto.mylib.utils;

import com.kj.kdff.common.utils.MD5Utils;

/**
 * 加密工具
 */
public class EncryptUtils {

	/**
	 * MD5加密，返回32位大写十六进制串（UTF-8）
	 */
	public static String encryptMD5(String str) {
		return MD5Utils.getHexMD5Str(str);
	}
}
