/*
 * Sets up analytics and crash reporting through a lazy singleton. init stores the Application,
 * reads app keys from manifest meta-data, starts StatService with activity lifecycle tracking, and
 * starts CrashReport only when a crash app id is present. stat then records custom events against
 * that stored Application, so init must come first. setDebugEnable must be called before init for
 * its flag to reach the libraries.
 */
package com.kj.kdff.statistics;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

/**
 * 统计
 */

public class StatisticsSdk {

    public static final String TAG = "StatisticsSdk";

    public static final String APP_KEY_NAME = "TA_APPKEY";

    public static final String BUGLY_KEY_NAME = "buglyAppid";

    private boolean debugEnable = false;

    public Application mApplication;

    private static volatile StatisticsSdk sStatisticsSdk;

    public static StatisticsSdk getInstance(){
        if (sStatisticsSdk == null){
            synchronized (StatisticsSdk.class){
                if (sStatisticsSdk == null){
                    sStatisticsSdk = new StatisticsSdk();
                }
            }
        }
        return sStatisticsSdk;
    }

    private StatisticsSdk() {

    }

    public void init(Application application){
        this.mApplication = application;
        // Any startup exception is printed and swallowed, so init never throws; a failure part-way
        // leaves the later services unstarted.
        try{
            StatConfig.setDebugEnable(debugEnable);
            StatService.startStatService(mApplication.getApplicationContext(), getMetaValue(APP_KEY_NAME) ,"3.4.7");

            StatService.registerActivityLifecycleCallbacks(mApplication);

            String buglyAppID = getMetaValue(BUGLY_KEY_NAME);
            // A missing or empty crash id skips crash reporting, while analytics still start.
            if (buglyAppID != null && buglyAppID.length() > 0 ){

                if (debugEnable){
                    Log.i(TAG, "init bugly app id:" + buglyAppID);
                }

                CrashReport.initCrashReport(mApplication.getApplicationContext(), buglyAppID , debugEnable);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 统计记录
     * @param id
     */
    public void stat(String id){
        if (debugEnable){
            Log.i(TAG, "stat id:"+id + " appkey:"+ getMetaValue(APP_KEY_NAME));
        }
        StatService.trackCustomKVEvent(mApplication, id, null);
    }

    public StatisticsSdk setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
        return this;
    }

    public void testJavaCrash(){
        CrashReport.testJavaCrash();
    }

    private String getMetaValue(String key){
        try{
            ApplicationInfo applicationInfo = mApplication.getPackageManager().getApplicationInfo(mApplication.getPackageName(), PackageManager.GET_META_DATA);

            // A value prefixed with "string#" has the prefix stripped: for example, "string#abc"
            // splits to ["", "abc"] and yields "abc". A missing key makes getString return null,
            // startsWith then throws, and the catch returns null.
            String value = applicationInfo.metaData.getString(key);
            if (value.startsWith("string#")){
                String[] values = value.split("string#");
                value = values[1];
            }
            return value;
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
}
