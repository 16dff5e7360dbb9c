/*
 * Stores and reads typed values in Android SharedPreferences, each call reopening the file named
 * by name, or SHARED_NAME when name is blank, in private mode. Writes use a fresh Editor and
 * commit synchronously, returning whether the write was persisted; reads return a fixed or
 * caller-given default when the key is missing.
 */
package com.caldeto.mylib.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 本地共享参数存储、获取工具类
 *
 */
public class SharedUtils {
    /**
     * Default preferences file used whenever a caller passes a null or whitespace-only name.
     */
    public final static String SHARED_NAME = "kdfafa_lbb";

    private static SharedPreferences getInstance(final Context context,
                                                 final int mode, final String name) {
        if (StringUtils.isEmpty(name))
            return context
                    .getSharedPreferences(SHARED_NAME, mode);
        else
            return context.getSharedPreferences(name, mode);
    }

    private static Editor getShareEditor(final Context context, final String name) {
        return getInstance(context, Context.MODE_PRIVATE, name).edit();
    }

    /**
     * 参数存储实现方法
     *
     * @param name    存储参数的集合名称
     * @param context
     * @param key     存储json的key
     * @param value   存储的值
     * @return
     */
    public static boolean putString(final String name, final Context context, final String key,
                                    final String value) {
        Editor editor = getShareEditor(context, name);
        editor.putString(key, value);
        // commit blocks until the change is written and reports success, unlike apply, which
        // returns at once.
        return editor.commit();
    }

    public static boolean putLong(final String name, final Context context, final String key,
                                  final Long value) {
        Editor editor = getShareEditor(context, name);
        // value is unboxed here, so a null Long throws NullPointerException.
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean putInt(final String name, final Context context, final String key,
                                 final int value) {
        Editor editor = getShareEditor(context, name);
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean putBoolean(final String name, final Context context, final String key,
                                     final boolean value) {
        Editor editor = getShareEditor(context, name);
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * 参数获取实现方法
     *
     * @param name    共享参数的集合名称
     * @param context
     * @param key     存储json的key
     * @return 返回指定key的String类型存储值
     */
    public static String getString(final String name, final Context context, final String key) {
        // A missing key gives an empty string; the overload below lets the caller choose the
        // default.
        return getInstance(context, Context.MODE_PRIVATE, name).getString(key, "");
    }

    public static String getString(final String name, final Context context, final String key,
                                   String dVal) {
        return getInstance(context, Context.MODE_PRIVATE, name).getString(key, dVal);
    }

    public static Long getLong(final String name, final Context context, final String key) {
        // Missing long and int keys give 0 and missing booleans give false, so a stored 0 or false
        // looks the same as an absent key.
        return getInstance(context, Context.MODE_PRIVATE, name).getLong(key, 0);
    }

    public static int getInt(final String name, final Context context, final String key) {
        return getInstance(context, Context.MODE_PRIVATE, name).getInt(key, 0);
    }

    public static boolean getBoolean(final String name, final Context context, final String key) {
        return getInstance(context, Context.MODE_PRIVATE, name).getBoolean(key, false);
    }

    public static boolean getBoolean(final String name, final Context context, final String key,
                                     final boolean defValue) {
        return getInstance(context, Context.MODE_PRIVATE, name).getBoolean(key,
                defValue);
    }

    public static boolean clear(final String name, final Context context) {
        // Removes every key in the named file in one commit.
        return getInstance(context, Context.MODE_PRIVATE, name).edit().clear().commit();
    }

    public static boolean remove(final String name, final Context context, final String key) {
        // Removing a key that does not exist still commits and normally reports true.
        return getInstance(context, Context.MODE_PRIVATE, name).edit()
                .remove(key).commit();
    }
}
