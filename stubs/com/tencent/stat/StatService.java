/* Stand-in for Tencent MTA statistics (not served by Maven): only the members this app calls.
 * The statistics server is outside this machine: events are only logged, nothing is sent. */
package com.tencent.stat;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class StatService {

    private static final String TAG = "StatService";

    private static String appKey;

    public static boolean startStatService(Context context, String appKey, String sdkVersion) {
        StatService.appKey = appKey;
        if (StatConfig.debugEnable) {
            Log.i(TAG, "start appkey:" + appKey + " version:" + sdkVersion);
        }
        return true;
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        if (StatConfig.debugEnable) {
            Log.i(TAG, "event:" + eventId + " appkey:" + appKey + " " + properties);
        }
    }
}
