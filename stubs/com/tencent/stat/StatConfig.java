/* Stand-in for Tencent MTA statistics (not served by Maven): only the members this app calls. */
package com.tencent.stat;

public class StatConfig {

    static boolean debugEnable;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }
}
