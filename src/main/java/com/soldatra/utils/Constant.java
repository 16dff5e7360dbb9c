/*
 * Holds the runtime-changeable debug flag and default tag that CommUtils logging reads.
 */
package com.soldatra.utils;

public class Constant {
    public static boolean isDebug = true;
    public static final String TAG ="kdfafa";
}
