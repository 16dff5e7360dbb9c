/*
 * Holds app-wide settings as mutable statics: an upload endpoint, folders under external storage
 * for images, error logs and files, built once when the class loads, and a shared selection index.
 */
package com.caldeto.mylib.common;

import android.os.Environment;

/**
 * App配置参数
 *
 */
public class SystemParams {
    public static String URL_FILE = "http://file.upload.example/appfileupload.ashx";
    public static String CAMERA_PATH = Environment.getExternalStorageDirectory().getPath() + "/lbb/image/";
    public static String LOG_ERR_URL = Environment.getExternalStorageDirectory().getPath() + "/lbb/log/";
    public static String LOCAL_FILE_URL = Environment.getExternalStorageDirectory().getPath() + "/lbb/files/";

    public static int MAIN_CUR_SEL = 0;
}
