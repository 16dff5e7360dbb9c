/* Stand-in for the Baidu Map SDK (not served by Maven): only the members this app calls.
 * Nothing is initialised (there is no map service here); the context is only recorded. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    /** 地图 SDK 记录的 context（BitmapDescriptorFactory 读资源时用） */
    public static Context getContext() {
        return context;
    }
}
