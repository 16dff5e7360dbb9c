/*
 * Returns one fixed file in app-private storage, so each capture replaces the previous one.
 */
package com.soldatra.utils;

import android.content.Context;

import java.io.File;

/**
 * 拍照识别的输出文件
 */
public class FileUtil {
    public static File getSaveFile(Context context) {
        File file = new File(context.getFilesDir(), "pic.jpg");
        return file;
    }
}
