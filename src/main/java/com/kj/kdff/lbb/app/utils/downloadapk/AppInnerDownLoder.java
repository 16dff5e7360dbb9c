/*
 * Starts an update download through DownLoadApk.enqueue and shows a horizontal progress dialog
 * that cannot be cancelled. Every 500 ms it queries DownloadManager for that id, updates the
 * percentage, and stops when the download succeeds, fails or disappears. context must be an
 * Activity, because the poll casts it to check whether the page is still alive.
 */
package com.kj.kdff.lbb.app.utils.downloadapk;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.kj.kdff.lbb.app.utils.ToastUtils;

/**
 * 应用内下载安装包：同样交给系统下载管理器，另在当前页面显示进度框，下载结束后关闭；
 * 安装由 DownloadApkReceiver 完成
 */
public class AppInnerDownLoder {

    private static final long POLL_INTERVAL = 500;

    public static void downLoadApk(final Context context, String url, String title) {
        final long id = DownLoadApk.enqueue(context, url, "正在下载", title);
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setTitle(title);
        pd.setMessage("正在下载新版本……");
        pd.setMax(100);
        pd.setCancelable(false);
        pd.show();

        final DownloadManager downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the activity is destroyed, polling stops and the dialog is left alone; the
                // download itself continues in DownloadManager.
                if (((Activity) context).isDestroyed()) {
                    return;
                }
                if (((Activity) context).isFinishing()) {
                    pd.dismiss();
                    return;
                }
                // Stays -1 when no row is found, which is treated as a failure below.
                int status = -1;
                Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
                try {
                    if (cursor.moveToFirst()) {
                        status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        if (total > 0) {
                            // Multiplying before dividing keeps integer precision. For example,
                            // 3,000,000 of 12,000,000 bytes gives 25. An unknown total, reported
                            // as -1, skips the update.
                            pd.setProgress((int) (done * 100 / total));
                        }
                    }
                } finally {
                    cursor.close();
                }
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    pd.dismiss();
                } else if (status == DownloadManager.STATUS_FAILED || status == -1) {
                    // 下载失败或下载记录已被删除
                    pd.dismiss();
                    ToastUtils.show(context.getApplicationContext(), "下载失败");
                } else {
                    // Pending, running and paused downloads reschedule this same runnable.
                    handler.postDelayed(this, POLL_INTERVAL);
                }
            }
        }, POLL_INTERVAL);
    }
}
