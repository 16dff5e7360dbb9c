package com.kj.kdff.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具
 */

public class DateUtils {

    public static final String FORMAT_YYYY_MM_DD_T_HH_MM_SS = "yyyy-MM-dd'T'HH:mm:ss";

    public static final String FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    public static final String FORMAT_YYYY_MM_DD = "yyyy-MM-dd";

    /**
     * 时间转换成字符串
     *
     * @param time   要转换的时间
     * @param format 格式
     * @return 字符串
     */
    public static String toString(String time, String format) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date date = sdf.parse(time);
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 时间转换成字符串
     *
     * @param time      要转换的时间
     * @param oldFormat 原格式
     * @param newFormat 新格式
     * @return 字符串
     */
    public static String toString(String time, String oldFormat, String newFormat) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(oldFormat);
            Date date = sdf.parse(time);
            sdf = new SimpleDateFormat(newFormat);
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 时间转换成字符串
     *
     * @param date   时间
     * @param format 格式
     * @return 字符串
     */
    public static String toString(Date date, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 计算天
     *
     * @param base 要计算的时间
     * @param date 当前时间
     * @return 天数
     */
    public static int calculateDay(String base, Date date) {

        int diff = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date fromDate = sdf.parse(base);
            diff = (int) (((double) (date.getTime() - fromDate.getTime())) / 1000 / 60 / 60 / 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diff;
    }

    /**
     * 两个时间是否是同一天
     *
     * @param time1 时间1
     * @param time2 时间2
     * @return 是否是同一天
     */
    public static boolean isSameDay(Date time1, Date time2) {

        String str1 = toString(time1, FORMAT_YYYY_MM_DD);
        String str2 = toString(time2, FORMAT_YYYY_MM_DD);
        if (str1 != null && str1.equals(str2)) {
            return true;
        }
        return false;
    }
}
