/*
 * Static checks that a whole string matches a mobile, fixed-line or money pattern; Pattern.matches
 * needs the full input to match.
 */
package com.caldeto.mylib.common;

import java.util.regex.Pattern;

/**
 * 正则校验工具类
 */
public class RegexUtil {

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobileNumber(String mobile) {
        return Pattern.matches("^1\\d{10}$", mobile);
    }

    /**
     * 固定电话：区号(3-4位，可带"-")加7-8位号码，或400/800号码
     */
    public static boolean isPhoneNumber(String phone) {
        return Pattern.matches("^(0\\d{2,3}-?\\d{7,8}|[48]00-?\\d{3}-?\\d{4})$", phone);
    }

    /**
     * 金额：非负数，最多两位小数（输入中允许以"."结尾）
     */
    public static boolean isMoneyNumber(String money) {
        // Example: "12." and "0.5" pass, "012" fails because a leading 0 must stand alone.
        return Pattern.matches("^(0|[1-9]\\d*)(\\.\\d{0,2})?$", money);
    }
}
