/*
 * Converts between Date objects, millisecond timestamps and formatted strings, and does day and
 * month arithmetic with Calendar. Nearly every method builds a fresh SimpleDateFormat for each
 * call, in the default locale and time zone, so results follow the device settings; isToday
 * instead uses the per-thread yyyy-MM-dd formatter from getDateFormat. Several parsers fall back
 * to a default instead of throwing: stringToDate(df, dates, curDate) returns its third argument,
 * and the addDate, month, year and dateToString helpers pass it the fixed value from the
 * deprecated Date(0, 0, 1) constructor. Apart from that ThreadLocal, no state is kept between
 * calls.
 */
package com.caldeto.mylib.common;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static final String FORMAT_Y_M_D_H_M_S = "yyyy-MM-dd HH:mm:ss";
    /**
     * yyyy-MM-dd
     */
    public static final String FORMAT_YYYYMMDD = "yyyy-MM-dd";
    /**
     * HH:mm:ss
     */
    public static final String FORMAT_HH_MM_SS = "HH:mm:ss";
    /**
     * yyyy-MM-dd HH:mm
     */
    public static final String FORMAT_HH_MM = "yyyy-MM-dd HH:mm";
    /**
     * 格式：yyyy/MM/dd
     */
    public static final String ROMOTE_FORMAT = "yyyy/MM/dd";
    /**
     * MM-dd
     */
    public static final String MMDD = "MM-dd";
    /**
     * MM-dd HH:mm
     */
    public static final String MMDDHHMM = "MM-dd HH:mm";

    /**
     * Parses yyyy-MM-dd HH:mm:ss through the ParsePosition overload, which returns null on a
     * malformed string instead of throwing ParseException; text after the seconds is ignored.
     */
    @SuppressWarnings("deprecation")
    public static Date stringToDate(String dateStr) {
        ParsePosition position = new ParsePosition(0);
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_Y_M_D_H_M_S);
        Date dateValue = dateFormat.parse(dateStr, position);
        return dateValue;
    }

    /**
     * 转换时间戳
     *
     * @param time 时间
     * @return
     */
    public static String formatDateTime(long time) {  //time  毫秒s
        // A zero timestamp yields an empty string; any other value, negatives included, is
        // formatted as MM-dd HH:mm, which drops the year and the seconds.
        if (0 == time) {
            return "";
        }
        SimpleDateFormat mFormat = new SimpleDateFormat(MMDDHHMM);
        return mFormat.format(new Date(time));
    }

    /**
     * 当前日期
     */
    public static String getCurDateStr() {
        // Built by hand from Calendar fields with no zero padding, so month 3, minute 7 and second
        // 4 come out as 3, 7 and 4, and a dash rather than a space separates day from hour; the
        // month gets 1 added because Calendar counts months from 0.
        StringBuilder nowTime = new StringBuilder();
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        nowTime.append(cal.get(Calendar.YEAR)).append("-");
        nowTime.append(cal.get(Calendar.MONTH) + 1).append("-");
        nowTime.append(cal.get(Calendar.DAY_OF_MONTH)).append("-");
        nowTime.append(cal.get(Calendar.HOUR_OF_DAY)).append(":");
        nowTime.append(cal.get(Calendar.MINUTE)).append(":");
        nowTime.append(cal.get(Calendar.SECOND));
        return nowTime.toString();
    }

    /**
     * 通过时间戳转换成yyyy-MM-dd日期
     *
     * @param time
     * @return
     */
    public static String getDay(long time) {
        // The long is formatted directly, because DateFormat.format(Object) accepts a Number and
        // reads it as milliseconds since the epoch.
        String dateFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        String s = sdf.format(time);
        return s;
    }

    /**
     * 通过毫米转换成yyyy-MM-dd-HH-mm-ss-SSS日期
     *
     * @param time 时间
     * @return
     */
    public static String getSMillon(long time) {
        // Same Number-based formatting as getDay, but it keeps hours, minutes, seconds and
        // milliseconds, each joined by a dash.
        String dateFormat = "yyyy-MM-dd-HH-mm-ss-SSS";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        String s = sdf.format(time);
        return s;
    }

    public static String timeToString(long timeStamp) {
        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_Y_M_D_H_M_S);
        return sdf.format(date);
    }

    public static String timeToString(double timeStamp) {
        // The cast truncates fractional milliseconds toward zero, so 1500.9 formats the same as
        // 1500.
        Date date = new Date((long) timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_Y_M_D_H_M_S);
        return sdf.format(date);
    }

    public static String stringForDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_Y_M_D_H_M_S);
        return format.format(date);
    }

    /**
     * 输入时间戳、转换的格式
     */
    public static String dateString(long milliseconds, String patton) {
        Date date = new Date(milliseconds);
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException, and nothing here catches it.
        SimpleDateFormat sdf = new SimpleDateFormat(patton);
        return sdf.format(date);
    }

    /**
     * 输入字符串、转换的格式
     */
    public static long dateLong(String string, String patton) {
        SimpleDateFormat sdf = new SimpleDateFormat(patton);
        // Stays 0 when parsing fails, so a bad string cannot be told apart from the epoch itself;
        // a null string throws NullPointerException at trim.
        long milliseconds = 0;
        try {
            milliseconds = sdf.parse(string.trim()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliseconds;
    }

    /**
     * 改变时间格式 * 传入的时间格式必须类似于20160401112902这样的格式 *
     *
     * @return
     */
    public static String stringToTime(String str) {
        // Reads a 14-digit yyyyMMddHHmmss string and rewrites it with separators; the default
        // lenient parser rolls out-of-range fields over instead of failing, and any exception
        // returns null.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;
        SimpleDateFormat sdf = null;
        try {
            date = formatter.parse(str);
            sdf = new SimpleDateFormat(FORMAT_Y_M_D_H_M_S);
        } catch (Exception _e) {
            return null;
        }
        return sdf.format(date);
    }

    /**
     * @param date    input Date
     * @param pattern user define pattern like "yyyy-MM-dd HH:mm:ss"
     * @return String
     * @discription parse input Date to string
     */
    public static String date2Str(Date date, String pattern) {
        // A null date gives null; a null or empty pattern falls back to the full date-time format.
        if (date == null) {
            return null;
        }
        if (pattern == null || pattern.length() == 0) {
            pattern = FORMAT_Y_M_D_H_M_S;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * @param javaDate 需要转换的Date
     * @param format   指定的格式
     * @return
     */
    public static String stringFormat(final Date javaDate, final String format) { //使用java.util.Calendar
        String value = "";
        final Date D = javaDate;
        if (D != null) {

            final Calendar cal = Calendar.getInstance();
            cal.setTime(D);
            // The Calendar is the only argument to String.format, so the format must use %t
            // conversions such as %1$tY-%1$tm-%1$td; a null date returns the empty string without
            // using the format.
            value = String.format(format, cal);
        }
        return value;
    }

    /**
     * @param timeStr 毫秒时间戳字符串
     * @return
     */
    public static String stringFormat(final String timeStr) {
        String value = "";
        if (timeStr != null && !timeStr.equals("")) {
            // The string must be a decimal millisecond count; anything else makes parseLong throw
            // NumberFormatException.
            final Date D = new Date(Long.parseLong(timeStr));
            final SimpleDateFormat sdfInput = new SimpleDateFormat(FORMAT_Y_M_D_H_M_S);
            value = sdfInput.format(D);
        }
        return value;
    }

    /**
     * @param sdate   需要转换的日期字符串
     * @param outType 指定的格式
     * @return
     */
    public static String stringFormat(final String sdate, final String outType) throws ParseException {
        String value = "";
        // Null or empty input returns the empty string; otherwise the input must match yyyy-MM-dd
        // HH:mm:ss, and a mismatch is printed and then rethrown to the caller.
        if (sdate != null && !sdate.equals("")) {
            Date d = null;
            SimpleDateFormat sdfInput = new SimpleDateFormat(FORMAT_Y_M_D_H_M_S);
            {
                /* try to parse the date string */
                try {
                    d = sdfInput.parse(sdate);
                } catch (ParseException pe) {

                    pe.printStackTrace();
                    throw pe;
                }
            }
            final SimpleDateFormat sdf = new SimpleDateFormat(outType);

            return sdf.format(d);

        }

        return value;
    }

    /**
     * 获取当月第一天
     */
    public static String getDateMonthStart(String patton) {
        SimpleDateFormat format1 = null;
        if (patton == null) {
            format1 = new SimpleDateFormat(FORMAT_YYYYMMDD);
        } else {
            format1 = new SimpleDateFormat(patton);
        }
        Calendar cal_1 = Calendar.getInstance();// 获取当前日期
        // Adding zero months leaves the calendar unchanged; only the day is reset to 1, and the
        // current time of day is kept.
        cal_1.add(Calendar.MONTH, 0);
        cal_1.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号,当前日期既为本月第一天
        String firstDay = format1.format(cal_1.getTime());
        return firstDay;
    }

    /**
     * 本月最后天
     */
    public static String getDateMonthEed(String patton) {
        String lastDay = "";
        SimpleDateFormat format1 = null;
        if (patton == null) {
            format1 = new SimpleDateFormat(FORMAT_YYYYMMDD);
        } else {
            format1 = new SimpleDateFormat(patton);
        }
        Calendar cal_1 = Calendar.getInstance();// 获取当前日期
        // getActualMaximum gives the real length of the current month, 28 to 31, so setting that
        // day reaches the last day with no month-specific logic.
        int totaldate = cal_1.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal_1.set(Calendar.DAY_OF_MONTH, totaldate);
        lastDay = format1.format(cal_1.getTime());
        return lastDay;
    }

    /**
     * 日期增减指定天数
     */
    public static String getSpecifiedDayBefore(String specifiedDay, int day) {

        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            // Input must be yyyy/MM/dd; a parse failure returns null.
            date = new SimpleDateFormat(ROMOTE_FORMAT).parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        c.setTime(date);
        int Day = c.get(Calendar.DATE);
        // Setting DATE past the month's end relies on the lenient Calendar to roll over: day 31
        // plus 1 becomes the 1st of the next month, and a negative offset walks back into earlier
        // months.
        c.set(Calendar.DATE, Day + day);

        String dayBefore = new SimpleDateFormat(ROMOTE_FORMAT).format(c.getTime());
        return dayBefore;
    }

    /**
     * 日期相减
     */
    public static int getGapCount(Date startDate, Date endDate) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        // Both ends are cut to midnight, so only calendar days count, whatever the times of day.
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        // Dividing as a double and rounding keeps a 23- or 25-hour daylight-saving day counted as
        // one; the result is negative when endDate comes before startDate.
        return (int) Math.round((toCalendar.getTime().getTime() - fromCalendar.getTime()
                .getTime()) / (1000.0 * 60 * 60 * 24));
    }

    /**
     * 改变时间格式 * 日期必须类似于20160401、时间类似于112902这样的格式，不合法时取当前值 *
     *
     * @return
     */
    public static String stringToTime(String date, String time) {
        SimpleDateFormat formatterAll = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat formatterDate = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat formatterTime = new SimpleDateFormat("HHmmss");
        // Each part is checked with a strict, non-lenient parser; an empty or invalid date is
        // replaced by today's date, and the time likewise by the current time, so a valid date
        // with time 112902 ends in 11:29:02.
        if (!StringUtils.isEmpty(date)) {
            boolean flag = true;
            try {
                formatterDate.setLenient(false);
                formatterDate.parse(date);
            } catch (ParseException e) {
                flag = false;
            }
            if (!flag) {
                date = formatterDate.format(new Date());
            }
        } else {
            date = formatterDate.format(new Date());
        }

        if (!StringUtils.isEmpty(time)) {
            boolean flag = true;
            try {
                formatterTime.setLenient(false);
                formatterTime.parse(time);
            } catch (ParseException e) {
                flag = false;
            }
            if (!flag) {
                time = formatterTime.format(new Date());
            }
        } else {
            time = formatterTime.format(new Date());
        }
        String str = date + time;
        Date d = null;
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_Y_M_D_H_M_S);
        // The combined 14-digit string is parsed again; if that still fails, the current moment is
        // formatted instead, so the result is never null.
        try {
            d = formatterAll.parse(str);
            sdf = new SimpleDateFormat(FORMAT_Y_M_D_H_M_S);
            return sdf.format(d);
        } catch (Exception _e) {
            return sdf.format(new Date());
        }
    }

    /**
     * 在当前日期添加天（当前日期format:yyyy.MM.dd）
     *
     * @param intDate 当前日期相差天数
     * @return 当前日期相差天数after intDate date
     */
    public static String addDate(int intDate) {
        String addDate; // return date
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
        Date curDate = new Date(System.currentTimeMillis()); // current date
        Calendar ca = Calendar.getInstance();
        ca.setTime(curDate);
        // A negative count moves back in time; the result uses dots, yyyy.MM.dd.
        ca.add(Calendar.DAY_OF_MONTH, intDate);

// get the new date -> sting
        addDate = df.format(ca.getTime());

        return addDate;
    }

    /**
     * 在给定日期添加天
     *
     * @param datetime 给定日期
     * @param intDate  给定日期相差天数
     * @return 给定日期相差天数after intDate date
     */
    public static String addDate(String datetime, int intDate) {
        String addDate; // return date
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
        // Input that does not parse as yyyy.MM.dd quietly falls back to the fixed Date(0, 0, 1)
        // value instead of failing.
        Date curDate = stringToDate(df, datetime, new Date(0, 0, 1));
        Calendar ca = Calendar.getInstance();
        ca.setTime(curDate);
        ca.add(Calendar.DAY_OF_MONTH, intDate);

// get the new date -> sting
        addDate = df.format(ca.getTime());

        return addDate;
    }

    /**
     * 在给定日期添加月份
     *
     * @param dates   给定日期
     * @param intDate 给定日期相差月份
     * @return 相加后日期的月份（1-12）
     */
    public static int getDateBeforeOrAfterMonth(String dates, int intDate) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date curDate = stringToDate(df, dates, new Date(0, 0, 1));
        Calendar ca = Calendar.getInstance();
        ca.setTime(curDate);
        ca.add(Calendar.MONTH, intDate);

        // getMonth is zero-based, hence the +1: adding 2 months to a November date wraps to
        // January and returns 1.
        int month = ca.getTime().getMonth() + 1;
        return month;
    }

    public static int stringToMonth(String dates) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date curDate = stringToDate(df, dates, new Date(0, 0, 1));
        // Unlike getDateBeforeOrAfterMonth, this returns the zero-based month, 0 to 11.
        return curDate.getMonth();
    }

    public static String stringToYear(String dates) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = stringToDate(df, dates, new Date(0, 0, 1));
        // Returns the whole reformatted yyyy-MM-dd string, not only the year; unparseable input
        // yields the fixed fallback date.
        return df.format(curDate);
    }

    /**
     * 转换时间戳
     */
    public static String timeStampToString(String time) {
        Date curDate = new Date(0, 0, 1);
        // Empty input is replaced by the millisecond value of the fixed Date(0, 0, 1) fallback.
        if (StringUtils.isEmpty(time)) {
            time = String.valueOf(curDate.getTime());
        }
        // A 10-digit value is taken as seconds and gets three zeros appended to make milliseconds;
        // other lengths are used as milliseconds as they are, and non-digits make Long.valueOf
        // throw NumberFormatException.
        if (time.length() == 10
                ) {
            time += "000";
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strTime = df.format(new Date(Long.valueOf(time)));
        return strTime;
    }

    public static String timeStampToDay(String time) {
        Date curDate = new Date(0, 0, 1);
        if (StringUtils.isEmpty(time)) {
            time = String.valueOf(curDate.getTime());
        }
        if (time.length() == 10
                ) {
            time += "000";
        }
        // Same timestamp handling as timeStampToString, but only the date part is kept.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String strTime = df.format(new Date(Long.valueOf(time)));
        return strTime;
    }

    public static String timeStampToMonth(String time) {
        Date curDate = new Date(0, 0, 1);
        if (StringUtils.isEmpty(time)) {
            time = String.valueOf(curDate.getTime());
        }
        if (time.length() == 10
                ) {
            time += "000";
        }
        // Same handling again, keeping only month and day joined by a slash.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd");
        String strTime = df.format(new Date(Long.valueOf(time)));
        return strTime;
    }

    public static String dateToString(Date dates) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(0, 0, 1);
        // A null date formats the fixed Date(0, 0, 1) fallback instead of returning null.
        if (dates == null) {
            return df.format(curDate);
        }
        return df.format(dates);
    }

    public static Date stringToDate(SimpleDateFormat df, String dates, Date curDate) {
        try {
            // The parameter is overwritten only when parsing succeeds, so on ParseException the
            // caller's default comes back unchanged.
            curDate = df.parse(dates);
        } catch (ParseException e) {
        }
        return curDate;
    }

    /**
     * 获取date2与date1相差多少天
     *
     * @param date1 date1
     * @param date2 date2
     * @return Date2-Date1相差天数
     */
    public static long getDateDiff(Date date1, Date date2) {
        long count = 0;
        try {
            // The absolute difference is used, so argument order does not matter, and integer
            // division drops partial days: 36 hours gives 1. A null date throws inside the try, is
            // caught, and leaves 0.
            long diff = date2.getTime() - date1.getTime();
            if (diff < 0) {
                diff = date1.getTime() - date2.getTime();
            }
            count = diff / (1000 * 60 * 60 * 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public static boolean isToday(String date) throws ParseException {
        boolean b = false;
        Calendar today = Calendar.getInstance();
        java.util.Date date1 = new java.util.Date(java.lang.System
                .currentTimeMillis());
        today.setTime(date1);

        Calendar dDate = Calendar.getInstance();
        java.util.Date date2 = getDateFormat().parse(date);
        dDate.setTime(date2);
        // Same year and same day-of-year means the same calendar day; the string is read as
        // yyyy-MM-dd by the per-thread formatter, and a mismatch throws ParseException.
        if (dDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            if (dDate.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == 0) {
                b = true;
            }
        }
        return b;
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance through this
     * ThreadLocal.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();

    public static SimpleDateFormat getDateFormat() {
        // Created with the Chinese locale on first use in a thread and reused for later calls on
        // that thread.
        if (DateLocal.get() == null) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }
}
