/* Stand-in for okhttputils (com.zhy:okhttputils, not served by Maven): only the members this app calls. */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs the built request on OkHttp's threads. A non-2xx answer is an error carrying the code;
 * onError / onResponse are posted to the main thread.
 */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final Callback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The id handed to every callback is always 0, whereas okhttputils passes the id set on
        // the request builder; this stub also never calls the callback's onBefore, onAfter or
        // response validation.
        final int id = 0;
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendFail(call, new IOException("canceled"));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendFail(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    final Object o = callback.parseNetworkResponse(response, id);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(o, id);
                        }
                    });
                } catch (Exception e) {
                    sendFail(call, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }

            private void sendFail(final Call call, final Exception e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, id);
                    }
                });
            }
        });
    }
}
