/* Stand-in for MPAndroidChart (not served by Maven): only the members this app calls. */
package com.github.mikephil.charting.utils;

import android.os.Build;

public class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
