/*
 * Writes Android log lines at debug, info and error levels, each prefixed with the caller's simple
 * class name, method and line number, found by walking the current thread's stack. Three static
 * flags gate the levels, and setDebugMode flips all three together.
 */
package com.kj.kdff.common.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 根据应用需求修改部分参数
 */
public final class LogUtils {

    /**
     * All levels start enabled, so logging stays on until setDebugMode(false) is called.
     */
    private  static boolean logEnabled_d = true;
    private  static boolean logEnabled_i = true;
    private  static boolean logEnabled_e = true;


    /**
     * The d overloads emit at Android's verbose priority through Log.v.
     */
    public static void d(String tag){
        if (logEnabled_d) Log.v(tag, getLocation());
    }

    public static void d(String tag, String message){
        if (logEnabled_d) Log.v(tag, getLocation() + message);
    }

    public static void i(String tag, String message){
        if (logEnabled_i) Log.i(tag, getLocation() + message);
    }

    public static void i(String tag){
        if (logEnabled_i) Log.i(tag, getLocation());
    }

    public static void e(String tag, String message){
        if (logEnabled_e) Log.e(tag, getLocation() + message);
    }

    public static void e(String tag, String message, Throwable ex){
        if (logEnabled_e) Log.e(tag, getLocation() + message, ex);
    }

    public static void e(String tag, Throwable ex){
        if (logEnabled_e) Log.e(tag, getLocation(), ex);
    }

    public static void e(String tag){
        if (logEnabled_e) Log.e(tag, getLocation());
    }

    public static void setDebugMode(boolean isDebugMode) {

        LogUtils.logEnabled_d = isDebugMode;
        LogUtils.logEnabled_i = isDebugMode;
        LogUtils.logEnabled_e = isDebugMode;
    }

    /**
     * Frames before the first LogUtils frame belong to the stack walk itself. After it, the first
     * frame from another class is the caller, e.g. "[MainActivity:onCreate:42]: ".
     */
    private static String getLocation(){

        final String className = LogUtils.class.getName();
        final StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        boolean found = false;

        for (StackTraceElement trace : traces) {
            try {
                if (found) {
                    // startsWith also matches LogUtils$... nested classes, so those frames are
                    // skipped too.
                    if (!trace.getClassName().startsWith(className)) {
                        Class<?> clazz = Class.forName(trace.getClassName());
                        return "[" + getClassName(clazz) + ":" + trace.getMethodName() + ":" + trace.getLineNumber() + "]: ";
                    }
                } else if (trace.getClassName().startsWith(className)) {
                    found = true;
                    continue;
                }
            } catch (ClassNotFoundException e) { }
        }

        // Fallback when no caller frame is found, or when every candidate failed Class.forName and
        // was passed over.
        return "[]: ";
    }

    private static String getClassName(Class<?> clazz) {
        if (clazz != null) {
            if (!TextUtils.isEmpty(clazz.getSimpleName())) {
                return clazz.getSimpleName();
            }

            // Anonymous classes have an empty simple name, so the enclosing class supplies the
            // name.
            return getClassName(clazz.getEnclosingClass());
        }

        return "";
    }


}
