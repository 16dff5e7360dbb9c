/*
 * Fetches an image and saves it to the gallery. The fetch runs on a new thread: a data URI is
 * decoded locally, and any other URL goes through OkHttp with the ServerRedirect interceptor. The
 * bitmap is then handed to the main thread, which saves it and shows a toast for success or
 * failure. stringToBitmap is also public on its own for base64 strings.
 */
package com.kj.kdff.lbb.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.kj.kdff.http.interceptor.ServerRedirect;
import com.soldatra.utils.BitmapUtils;

import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载网络图片并保存到相册
 */
public class DonwloadSaveImg {

    /**
     * 后台下载url的图片，存入相册后提示结果
     */
    public static void donwloadImg(Context context, final String url) {
        // The application context is captured so that the thread and the posted task do not hold
        // on to a caller activity.
        final Context appContext = context.getApplicationContext();
        // Saving and the toasts run on the main looper; only the blocking download stays on the
        // worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            ToastUtils.show(appContext, "图片保存失败");
                            return;
                        }
                        // The current time in milliseconds keeps file names apart between saves.
                        BitmapUtils.saveBitmap(appContext, bitmap, "lbb_" + System.currentTimeMillis() + ".jpg");
                        ToastUtils.show(appContext, "图片已保存到相册");
                    }
                });
            }
        }).start();
    }

    /**
     * base64图片（data:image/png;base64,xxx 或纯base64）转Bitmap，解不出返回null
     */
    public static Bitmap stringToBitmap(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            // Keeps everything after the first comma. For example, "data:image/png;base64,AAAA"
            // gives "AAAA". With no comma, indexOf returns -1, which becomes 0, so a plain base64
            // string is used whole.
            String data = string.substring(string.indexOf(",") + 1);
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // Undecodable bytes make decodeByteArray return null, and malformed base64 throws,
            // which the catch turns into null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap download(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("data:")) {
            return stringToBitmap(url);
        }
        // 与接口请求一样经过ServerRedirect（设置了lbb.server时改投到该服务器）
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerRedirect()).build();
        // Try-with-resources closes the response and its body even when decoding fails.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            InputStream is = response.body().byteStream();
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
