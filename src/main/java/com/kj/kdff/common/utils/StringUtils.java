/*
 * Treats null, whitespace-only text and the exact word "null" in any case as empty; " null " with
 * spaces is not.
 */
package com.kj.kdff.common.utils;

/**
 * 字符串工具
 */

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null
                || str.toString() == null
                || "".equals(str.toString().trim())
                || "null".equalsIgnoreCase(str.toString());
    }
}
