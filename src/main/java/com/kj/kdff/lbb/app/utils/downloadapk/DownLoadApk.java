/*
 * Queues an update package with the system DownloadManager under a fixed name in the app's
 * external downloads folder, deleting the previous file first. enqueue returns the download id for
 * callers that track progress, while download ignores it.
 */
package com.kj.kdff.lbb.app.utils.downloadapk;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.kj.kdff.lbb.app.receiver.DownloadApkReceiver;

import java.io.File;

/**
 * 用系统下载管理器在后台下载安装包，进度显示在通知栏；下载完成后由 DownloadApkReceiver 打开安装界面
 */
public class DownLoadApk {

    private static final String APK_NAME = "lbb_update.apk";

    /**
     * Fire-and-forget variant: the id is dropped, so only the notification and DownloadApkReceiver
     * follow the download.
     */
    public static void download(Context context, String url, String description, String title) {
        enqueue(context, url, description, title);
    }

    /**
     * 加入下载队列，返回下载id
     */
    static long enqueue(Context context, String url, String description, String title) {
        DownloadManager downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // 同名文件存在时下载管理器会另起名字，先删掉上次的安装包
        File dir = context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir can return null when external storage is unavailable; the deletion
        // is then skipped.
        if (dir != null) {
            File old = new File(dir, APK_NAME);
            if (old.exists()) {
                old.delete();
            }
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        // The notification stays visible while the file downloads and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 接收广播时按此类型认出安装包
        request.setMimeType(DownloadApkReceiver.APK_MIME_TYPE);
        // An app-specific external folder needs no storage permission, and the fixed name lets the
        // next run find and delete this file.
        request.setDestinationInExternalFilesDir(context.getApplicationContext(), Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        return downloadManager.enqueue(request);
    }
}
