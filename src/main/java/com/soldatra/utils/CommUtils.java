package com.soldatra.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CommUtils {
    /**
     * Returns true when Wi-Fi is enabled and the Wi-Fi network (type 1) reports connected;
     * otherwise it returns whether the active network is connected. Any exception along the way
     * returns false.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
            if (wifiManager != null && wifiManager.isWifiEnabled()
                    && connectivityManager.getNetworkInfo(1).isConnected()) {
                return true;
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null)
                    return networkInfo.isConnected();
                else
                    return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to nearest: 10dp at density 2.75 is
     * 27.5, plus 0.5 gives 28. Negative results truncate toward zero instead, so -10dp gives -27.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (0.5F + dpValue * density);
    }

    /**
     * Inverse of dip2px with the same rounding: 28px at density 2.75 is about 10.18, which gives
     * 10.
     */
    public static int px2dip(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (0.5F + pxValue / density);
    }

    /**
     * Uses scaledDensity, which includes the user's font scale, so the result follows the font
     * size setting.
     */
    public static int px2sp(Context context, float pxValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (0.5F + pxValue / scaledDensity);
    }

    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (0.5F + spValue * scaledDensity);
    }

    /**
     * Moves today by day calendar days, going back when day is negative, and formats the result
     * with dots. Calendar.add carries over month and year ends.
     */
    public static String addDate(int day) {
        // Each call creates its own formatter because SimpleDateFormat keeps mutable state, so
        // this method can run on several threads at once.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, day);
        String dateString = formatter.format(calendar.getTime());
        return dateString;
    }

    /**
     * startDate must use the same dotted pattern. Text that fails to parse falls back to Date(0,
     * 0, 1), and the offset is then applied to that default.
     */
    public static String addDate(String startDate, int day) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        Date date = stringToDate(formatter, startDate, new Date(0, 0, 1));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, day);
        String dateString = formatter.format(calendar.getTime());
        return dateString;
    }

    /**
     * The hh field is the 12-hour clock. Text that cannot be parsed gives Date(0, 0, 1), not null.
     */
    public static Date stringToDate(String dateString) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        return stringToDate(formatter, dateString, new Date(0, 0, 1));
    }

    /**
     * Returns the 1-based month after moving offset months: a March date with offset -3 gives 12.
     * If the day does not exist in the target month, Calendar clamps it, and the month stays the
     * same.
     */
    public static int getDateBeforeOrAfterMonth(String dateString, int offset) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = stringToDate(formatter, dateString, new Date(0, 0, 1));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, offset);
        return calendar.getTime().getMonth() + 1;
    }

    /**
     * Returns the 0-based Date.getMonth(), 0 for January to 11, unlike getDateBeforeOrAfterMonth.
     * Unparsable text gives 0 from the default.
     */
    public static int stringToMonth(String dateString) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = stringToDate(formatter, dateString, new Date(0, 0, 1));
        return date.getMonth();
    }

    /**
     * Returns the full yyyy-MM-dd text, not just the year. parse(String) reads the leading date
     * and may ignore trailing text such as a time, and the same formatter then prints the date
     * back.
     */
    public static String stringToYear(String dateString) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = stringToDate(formatter, dateString, new Date(0, 0, 1));
        return formatter.format(date);
    }

    /**
     * Takes epoch milliseconds, or 10-digit seconds, as decimal text and prints local time with
     * 24-hour HH. Empty input uses the milliseconds of Date(0, 0, 1). Text that is not a long
     * makes Long.valueOf throw NumberFormatException, which is not caught here.
     */
    public static String timeStampToString(String timeStamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date defaultDate = new Date(0, 0, 1);
        String str = timeStamp;
        if (StringUtils.isEmpty(timeStamp)) {
            str = String.valueOf(defaultDate.getTime());
        }
        timeStamp = str;
        // a 10-digit value is in seconds; convert it to milliseconds
        if (str.length() == 10) {
            str = str.substring(0);
            timeStamp = str + "000";
        }
        Date date = new Date(Long.valueOf(timeStamp).longValue());
        return formatter.format(date);
    }

    /**
     * Same input handling as timeStampToString; prints only the yyyy-MM-dd part.
     */
    public static String timeStampToDay(String timeStamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date defaultDate = new Date(0, 0, 1);
        String str = timeStamp;
        if (StringUtils.isEmpty(timeStamp)) {
            str = String.valueOf(defaultDate.getTime());
        }
        timeStamp = str;
        if (str.length() == 10) {
            str = str.substring(0);
            timeStamp = str + "000";
        }
        Date date = new Date(Long.valueOf(timeStamp).longValue());
        return formatter.format(date);
    }

    /**
     * Same input handling again; prints MM/dd with no year.
     */
    public static String timeStampToMonth(String timeStamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd");
        Date defaultDate = new Date(0, 0, 1);
        String str = timeStamp;
        if (StringUtils.isEmpty(timeStamp)) {
            str = String.valueOf(defaultDate.getTime());
        }
        timeStamp = str;
        if (str.length() == 10) {
            str = str.substring(0);
            timeStamp = str + "000";
        }
        Date date = new Date(Long.valueOf(timeStamp).longValue());
        return formatter.format(date);
    }

    public static String dateToString(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A null date prints as "1900-01-01 00:00:00".
        Date defaultDate = new Date(0, 0, 1);
        if (date == null)
            return formatter.format(defaultDate);
        else
            return formatter.format(date);
    }

    /**
     * Shared fallback for each date-text helper: a ParseException returns the caller's default
     * instead of propagating.
     */
    public static Date stringToDate(SimpleDateFormat formatter, String dateString, Date defaultDate) {
        try {
            Date date = formatter.parse(dateString);
            return date;
        } catch (ParseException e) {
            return defaultDate;
        }
    }

    /**
     * Gives the absolute gap in whole days, so argument order does not matter. Division truncates,
     * so 36 hours gives 1 and 23 hours gives 0. A null date throws inside the try; the stack trace
     * is printed and the result is 0.
     */
    public static long getDateDiff(Date startDate, Date endDate) {
        long l;
        try {
            long diff = endDate.getTime() - startDate.getTime();
            if (diff < 0) {
                diff = startDate.getTime() - endDate.getTime();
            }
            l = diff / 1000 / 60 / 60 / 24;
        } catch (Exception e) {
            e.printStackTrace();
            l = 0;
        }

        return l;
    }

    // converts an amount in cents to a string, without decimals when it is whole
    public static String getAmount(int cents) {
        // Integer division truncates, so comparing it with the exact double tells whether cents is
        // a multiple of 100. 300 gives 3 == 3.0 and prints "3", while 250 gives 2 != 2.5 and
        // prints "2.5".
        int whole = cents / 100;
        double price = cents / 100.0;
        if (whole == price)
            return String.valueOf(whole);
        else
            return String.valueOf(price);
    }

    /**
     * Returns the float's decimal text: 2.5F gives "2.5" and 3F gives "3.0". A null argument
     * throws NullPointerException when it is unboxed.
     */
    public static String getAmount(Float amount) {
        Double d = new Double(amount.floatValue() / 1.0F);
        double price = amount.floatValue() / 1.0D;
        if (d.doubleValue() == price)
            return String.valueOf(amount.floatValue() / 1.0F);
        else
            return String.valueOf((double) amount.floatValue() / 1.0D);
    }

    /**
     * Reads pixel sizes from the context's resource metrics. getSystemInfo reads them from the
     * activity's default display instead.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Builds a newline-separated dump of Build fields, a few fixed VERSION_CODES constants, and
     * the metrics of the activity's default display.
     */
    public static String getSystemInfo(AppCompatActivity activity) {
        StringBuffer buffer = new StringBuffer();

        buffer.append("BOARD" + Build.BOARD + "\n");
        buffer.append("BRAND:" + Build.BRAND + "\n");
        buffer.append("CPU_ABI" + Build.CPU_ABI + "\n");
        buffer.append("DEVICE:" + Build.DEVICE + "\n");
        buffer.append("DISPLAY:" + Build.DISPLAY + "\n");
        buffer.append("FINGERPRINT:" + Build.FINGERPRINT + "\n");
        buffer.append("HOST:" + Build.HOST + "\n");
        buffer.append("ID:" + Build.ID + "\n");
        buffer.append("MANUFACTURER:" + Build.MANUFACTURER + "\n");
        buffer.append("MODEL:" + Build.MODEL + "\n");
        buffer.append("PRODUCT:" + Build.PRODUCT + "\n");
        buffer.append("TAGS:" + Build.TAGS + "\n");
        buffer.append("TIME:" + Build.TIME + "\n");
        buffer.append("TYPE:" + Build.TYPE + "\n");
        buffer.append("USER:" + Build.USER + "\n");
        buffer.append("VERSION.CODENAME:" + Build.VERSION.CODENAME + "\n");
        buffer.append("VERSION.INCREMENTAL:" + Build.VERSION.INCREMENTAL + "\n");
        buffer.append("VERSION.RELEASE:" + Build.VERSION.RELEASE + "\n");
        buffer.append("VERSION.SDK:" + Build.VERSION.SDK + "\n");
        buffer.append("VERSION.SDK_INT:" + Build.VERSION.SDK_INT + "\n");
        buffer.append("VERSION_CODES.BASE:" + Build.VERSION_CODES.BASE + "\n");
        buffer.append("VERSION_CODES.BASE_1_1:" + Build.VERSION_CODES.BASE_1_1 + "\n");
        buffer.append("VERSION_CODES.CUPCAKE" + Build.VERSION_CODES.CUPCAKE + "\n");
        buffer.append("VERSION_CODES.CUR_DEVELOPMENT:" + Build.VERSION_CODES.CUR_DEVELOPMENT + "\n");
        buffer.append("VERSION_CODES.DONUT:" + Build.VERSION_CODES.DONUT + "\n");

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        buffer.append("Density:" + metrics.density + "\n");
        buffer.append("DensityDpi:" + metrics.densityDpi + "\n");
        buffer.append("Width:" + metrics.widthPixels + "\n");
        buffer.append("Height:" + metrics.heightPixels + "\n");

        return buffer.toString();
    }

    // pseudo device id built from the lengths of the build properties
    public static String getBuildId() {
        // The result has 15 digits: the fixed "35" prefix plus one digit per property, the last
        // digit of its length, so a 12-character MODEL adds 2. Devices whose property lengths
        // match modulo 10 get the same value.
        StringBuffer buffer = new StringBuffer();
        buffer.append("35");
        buffer.append(Build.BOARD.length() % 10);
        buffer.append(Build.BRAND.length() % 10);
        buffer.append(Build.CPU_ABI.length() % 10);
        buffer.append(Build.DEVICE.length() % 10);
        buffer.append(Build.DISPLAY.length() % 10);
        buffer.append(Build.HOST.length() % 10);
        buffer.append(Build.ID.length() % 10);
        buffer.append(Build.MANUFACTURER.length() % 10);
        buffer.append(Build.MODEL.length() % 10);
        buffer.append(Build.PRODUCT.length() % 10);
        buffer.append(Build.TAGS.length() % 10);
        buffer.append(Build.TYPE.length() % 10);
        buffer.append(Build.USER.length() % 10);
        return buffer.toString();
    }

    /**
     * Any failure, such as a SecurityException when the permission is not granted or a missing
     * telephony service, returns "0".
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            return telephonyManager.getDeviceId();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Reads the subscriber id from the same telephony service and returns the same "0" on any
     * exception.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceIMIS(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            return telephonyManager.getSubscriberId();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Returns the type of the active network, for example 1 for Wi-Fi or 0 for mobile. It returns
     * -1 when there is no active network, when the network is not available, or when a lookup
     * throws.
     */
    public static int getDeviceNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                return -1;
            } else {
                return info.getType();
            }
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Reads the MAC from the current Wi-Fi connection info. An exception is printed and gives "0".
     */
    @SuppressLint("MissingPermission")
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifimanager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            String mac = wifimanager.getConnectionInfo().getMacAddress();
            return mac;
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    public static String getIpAddress(Context context) {
        try {
            Enumeration enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface intf = (NetworkInterface)enumeration.nextElement();
                Enumeration enumAddress = intf.getInetAddresses();
                while (enumAddress.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress)enumAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    /**
     * Returns {latitude, longitude} as strings, each "0.0" when there is no cached fix. With GPS
     * enabled, only the cached GPS fix is read. Otherwise the cached network fix is read right
     * after the listener is registered, so a later update does not change this call's result.
     * Nothing is caught here, so a permission failure propagates to the caller.
     */
    @SuppressLint("MissingPermission")
    public static String[] getLocation(Context context) {
        double location2 = 0.0D;
        double location = 0.0D;
        Location localLocation = null;

        LocationManager manager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            localLocation = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (localLocation != null) {
                location = localLocation.getLatitude();
                location2 = localLocation.getLongitude();
            }
        } else {
            // requestLocationUpdates needs a calling thread with a Looper. The listener
            // unregisters itself on its first update.
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    manager.removeUpdates(this);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            });
            localLocation = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (localLocation != null) {
                location = localLocation.getLatitude();
                location2 = localLocation.getLongitude();
            }
        }
        return new String [] {String.valueOf(location), String.valueOf(location2)};
    }

    /**
     * TreeMap iterates keys in ascending natural order, so the signed text is each kept key
     * followed by its value: {b=2, a=1, c=} gives "a1b2", because entries with an empty key or
     * value are skipped. The digest comes back as 32 uppercase hex characters.
     */
    public static String signTopRequestNew(TreeMap<String, String> map, String secret) throws IOException {
        Set<Map.Entry<String, String>> entrys = map.entrySet();
        StringBuilder stringBuilder = new StringBuilder();

        for (Map.Entry<String, String> entry : entrys) {
            if (StringUtils.isEmpty(entry.getKey()) || StringUtils.isEmpty(entry.getValue())) {
                continue;
            }
            stringBuilder.append(entry.getKey());
            stringBuilder.append(entry.getValue());
        }
        return byte2hex(encryptHMAC(stringBuilder.toString(), secret));
    }

    /**
     * Keys HMAC-MD5 with the UTF-8 bytes of secret and digests the UTF-8 bytes of data, giving 16
     * bytes. Security failures are rethrown as IOException whose message is the full stack trace
     * text, so callers handle only one exception type.
     */
    private static byte[] encryptHMAC(String data, String secret) throws IOException {
        byte[] bytes = null;
        try {
            SecretKey secretKey = new SecretKeySpec(secret.getBytes("UTF-8"),
                    "HmacMD5");
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);
            bytes = mac.doFinal(data.getBytes("UTF-8"));
        } catch (GeneralSecurityException gse) {
            String msg = getStringFromException(gse);
            throw new IOException(msg);
        }
        return bytes;
    }

    /**
     * Prints the stack trace into memory and decodes it as UTF-8. An encoding failure leaves the
     * empty string.
     */
    private static String getStringFromException(Throwable e) {
        String result = "";
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(bos);
        try {
            e.printStackTrace(ps);
            result = bos.toString("UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        return result;
    }

    /**
     * Masking with 0xFF maps negative bytes to 0..255, so -1 becomes 255 and prints "FF".
     * Single-digit values get a leading zero, so 10 prints "0A" and every byte takes two
     * characters.
     */
    private static String byte2hex(byte[] bytes) {
        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sign.append("0");
            }
            sign.append(hex.toUpperCase());
        }
        return sign.toString();
    }

    /**
     * Requires at least 10 bytes so every index up to 9 is in range; null or shorter input returns
     * null. Checks run in order: "GIF" at 0-2, "PNG" at 1-3, "JFIF" at 6-9, then "BM" at 0-1. A
     * JPEG matches only if it has "JFIF" at those offsets, and anything else gives null.
     */
    public static String getFileSuffix(byte[] data) {
        if (data == null || data.length < 10) {
            return null;
        }
        if (data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            return "GIF";
        } else if (data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return "PNG";
        } else if (data[6] == 'J' && data[7] == 'F' && data[8] == 'I' && data[9] == 'F') {
            return "JPG";
        } else if (data[0] == 'B' && data[1] == 'M') {
            return "BMP";
        } else {
            return null;
        }
    }

    /**
     * Unrecognized or null data maps to application/octet-stream.
     */
    public static String getMimeType(byte[] data) {
        String suffix = getFileSuffix(data);
        if ("JPG".equals(suffix)) {
            return "image/jpeg";
        } else if ("GIF".equals(suffix)) {
            return "image/gif";
        } else if ("PNG".equals(suffix)) {
            return "image/png";
        } else if ("BMP".equals(suffix)) {
            return "image/bmp";
        } else {
            return "application/octet-stream";
        }
    }

    /**
     * Skips empty messages and writes at warning level under Constant.TAG, only while
     * Constant.isDebug is true.
     */
    public static void log(String message) {
        if (StringUtils.isEmpty(message)) {
            return;
        }
        if (Constant.isDebug) {
            Log.w(Constant.TAG, message);
        }
    }

    public static void log(String tag, String message) {
        if (StringUtils.isEmpty(message)) {
            return;
        }
        if (Constant.isDebug) {
            Log.w(tag, message);
        }
    }

    /**
     * Error-level version, with the same empty check and debug gate.
     */
    public static void elog(String tag, String message) {
        if (StringUtils.isEmpty(message)) {
            return;
        }
        if (Constant.isDebug) {
            Log.e(tag, message);
        }
    }

    public static void log(Exception e) {
        log(Constant.TAG, e);
    }

    /**
     * Unlike the message loggers, this ignores Constant.isDebug and always writes at error level
     * under tag plus "_Error" when e is non-null. The text holds the cause, the message, and one
     * brace-wrapped entry per stack frame, with entries separated by commas.
     */
    public static void log(String tag, Exception e) {
        if (e == null) {
            return;
        }
        int i = 0;
        StringBuilder builder = new StringBuilder();
        builder.append("{Cause:" + e.getCause());
        builder.append(",Message:" + e.getMessage());
        StackTraceElement[] stackTrace = e.getStackTrace();
        if ((stackTrace != null) && (stackTrace.length > 0)) {
            builder.append(",stack:[");
            for (StackTraceElement element : stackTrace) {
                builder.append("{ClassName:" + element.getClassName());
                builder.append(",FileName:" + element.getFileName());
                builder.append(",LineNumber:" + element.getLineNumber());
                builder.append(",MethodName:" + element.getMethodName());
                builder.append("TraceElement:" + element.toString());
                if (i < stackTrace.length - 1) {
                    builder.append("},");
                } else {
                    builder.append("}");
                }
                i++;
            }
        }
        Log.e(tag + "_Error", builder.append("}").toString());
    }

    /**
     * Empty apkPath returns this app's own package info; otherwise the archive at apkPath is
     * parsed, and a file that cannot be parsed gives null. Any exception is logged through log(e)
     * and the method returns null.
     */
    public static PackageInfo getApkInfo(Context context, String apkPath) {
        PackageManager packageManager = context.getPackageManager();
        try {
            if (StringUtils.isEmpty(apkPath)) {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                return packageInfo;
            }
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_META_DATA);
            return packageInfo;
        } catch (PackageManager.NameNotFoundException e) {
            log(e);
        } catch (Exception e) {
            log(e);
        }
        return null;
    }
}
