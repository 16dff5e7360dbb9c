/*
 * Handles the broadcast sent when a download finishes. It looks the download up by id, and only if
 * its status is successful reads the local file and starts the system installer through a
 * FileProvider content URI.
 */
package com.kj.kdff.lbb.app.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.kj.kdff.selectpic.utils.FileProviderUtils;

import java.io.File;

/**
 * 下载完成广播：本应用只用DownloadManager下载更新安装包，下载成功的交给系统安装器
 */
public class DownloadApkReceiver extends BroadcastReceiver {

    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to -1 when the extra is missing. No download has that id, so the query returns
        // no row and nothing is installed.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        String localUri = null;
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        try {
            // Failed downloads, and downloads whose record has been removed, leave localUri null,
            // so the receiver does nothing.
            if (cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            }
        } finally {
            cursor.close();
        }
        if (localUri != null) {
            // The local URI is a file URI, and getPath turns it into a path that FileProvider can
            // map.
            installApk(context, new File(Uri.parse(localUri).getPath()));
        }
    }

    private void installApk(Context context, File apkFile) {
        // The authority must match a FileProvider declared by the app. A file URI handed straight
        // to another app would be rejected on newer Android versions.
        Uri uri = FileProvider.getUriForFile(context, FileProviderUtils.getAuthorities(context), apkFile);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, APK_MIME_TYPE);
        // NEW_TASK is needed because a receiver's context is not an Activity. The read grant lets
        // the installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }
}
