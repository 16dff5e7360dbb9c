/*
 * Sends requests to the app server and reports results through HttpResponseListener. postJson
 * posts a raw JSON string and hands back any response body unchecked. processCommom (POST form)
 * and processGetCommom (GET query) add the stored token as an "auth" header, can show a
 * LoadingDialog, and route the body by its "code" field. uploadFile sends one file as multipart
 * form data to the ImageURL host and gives the caller's OkHttp callback the raw result.
 * MyDataUtils.token and the ServerConfig base addresses are shared state that these requests read.
 */
package com.soldatra.httputils;

import android.content.Context;

import com.soldatra.entity.CommomEntity;
import com.soldatra.myview.LoadingDialog;
import com.soldatra.utils.CommUtils;
import com.soldatra.utils.MyDataUtils;
import com.soldatra.utils.ToastManager;
import com.google.gson.Gson;
import com.kj.kdff.common.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpCommom {
    private static String TAG = "HttpCommom";

    /**
     * 方法说明：POST请求接口
     *
     * @param url      请求地址（如：getPage 加上baseUrl为全路径）
     * @param params   请求参数
     * @param listener 接口回调
     */
    public synchronized static void postJson(final Context context, String url, String params, final HttpResponseListener listener) {
        // The body is the caller's JSON string as given, and the path is always prefixed with
        // ServerConfig.MyURL; this method does not accept a full address.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        Request request = new Request.Builder()
                .url(ServerConfig.MyURL + url)
                .post(body)
                .build();
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        // enqueue returns at once, so the synchronized lock only covers building and queueing the
        // call; the callbacks below run later on an OkHttp worker thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CommUtils.log(HttpCommom.class.getSimpleName(), "错误消息:" + e.getMessage());
                // On a transport failure the listener gets an empty reason; the exception itself
                // is only logged.
                listener.onFailed("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status reaches onSuccess: the body is read as a string without checking
                // the status or the code field.
                String result = response.body().string();
                listener.onSuccess(result);
            }
        });
    }


    /**
     * 网路请求公共类
     *
     * @param context
     * @param IsShowDialog 是否显示等待对话框
     * @param url          请求地址，不用带后台地址，公共类里，url会拼接全路径地址
     * @param params       请求参数
     * @param listener
     */
    public synchronized static void processCommom(final Context context, final boolean IsShowDialog, String url, final Map<String, String> params, final HttpResponseListener listener) {
        // dialog stays null when IsShowDialog is false, which is why each later dismiss is guarded
        // by the same flag.
        final LoadingDialog dialog = IsShowDialog ? new LoadingDialog(context) : null;
        if (IsShowDialog) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        Map<String, String> headparams = new HashMap<String, String>();
        // The auth header is added only when a token is stored, so a request made without a token
        // goes out without it.
        if (!StringUtils.isEmpty(MyDataUtils.token)) {
            headparams.put("auth", MyDataUtils.token);
        }
        // A url containing "http" anywhere is used as given; otherwise it is a path, e.g.
        // "/NetworkBoss/Finance/GetReceiptList" becomes ServerConfig.MyURL followed by that path.
        final String requestUrl = url.indexOf("http") > -1 ? url : (ServerConfig.MyURL + url);
        OkHttpUtils.post().url(requestUrl).params(params).headers(headparams).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The outer try keeps an exception from the toast, listener or logging
                        // inside this callback; the inner one tolerates a dismiss that throws.
                        try {
                            if (IsShowDialog) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                            // The network toast appears only when the device reports no
                            // connection; every failure still reaches onFailed with an empty
                            // reason.
                            if (!CommUtils.isNetworkAvailable(context))
                                ToastManager.makeToast(context, "请求失败,请检查您的网络！");
                            listener.onFailed("");
                            CommUtils.log(TAG, "请求失败，URL:" + requestUrl);
                            CommUtils.log(TAG, "请求失败，请求参数:" + params.toString());
                            CommUtils.log(TAG, "错误消息:" + e.getMessage() + "====id:" + id);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }


                    }

                    @Override
                    public void onResponse(String s, int id) {
                        if (IsShowDialog)
                            dialog.dismiss();
                        CommUtils.log(TAG, "请求成功，URL:" + requestUrl);
                        CommUtils.log(TAG, "请求数据:" + params.toString());
                        CommUtils.log(TAG, "返回数据:" + s);
                        // An empty body calls neither listener method.
                        if (!StringUtils.isEmpty(s)) {
                            // The body is parsed into CommomEntity only to read code, message and
                            // debugMsg; onSuccess receives the unparsed string, so callers parse
                            // it again into their own type.
                            CommomEntity data = new Gson().fromJson(s, CommomEntity.class);
                            String code = data.getCode();
                            String message = data.getMessage();
                            String debugMsg = data.getDebugMsg();
                            // Codes are compared as strings: "0" succeeds, "2" shows message as a
                            // long toast and fails with it, "1" logs debugMsg and fails with it;
                            // any other code produces no callback.
                            if ("0".equalsIgnoreCase(code)) {
                                listener.onSuccess(s);
                            } else if ("2".equalsIgnoreCase(code)) {
                                ToastManager.makeLongToast(context, message);
                                listener.onFailed(message);
                            } else if ("1".equalsIgnoreCase(code)) {
                                CommUtils.elog(TAG, debugMsg);
                                listener.onFailed(debugMsg);
                            }
                        }

                    }
                });
    }

    /**
     * 带token的Get请求公共类
     *
     * @param context
     * @param IsShowDialog
     * @param url
     * @param params
     * @param listener
     */
    public synchronized static void processGetCommom(final Context context, final boolean IsShowDialog, String url, final Map<String, String> params, final HttpResponseListener listener) {
        // Same dialog, header and URL rules as processCommom, but params go into the query string
        // of a GET.
        final LoadingDialog dialog = IsShowDialog ? new LoadingDialog(context) : null;
        if (IsShowDialog) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        Map<String, String> headparams = new HashMap<String, String>();
        if (!StringUtils.isEmpty(MyDataUtils.token)) {
            headparams.put("auth", MyDataUtils.token);
        }
        final String requestUrl = url.indexOf("http") > -1 ? url : (ServerConfig.MyURL + url);
        OkHttpUtils.get().url(requestUrl).params(params).headers(headparams).build()
                .execute(new StringCallback() {

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws IOException {
                        // Only logs the HTTP status before the default string conversion; the
                        // status does not decide which callback runs.
                        CommUtils.elog(TAG, "状态码：" + response.code());
                        return super.parseNetworkResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (IsShowDialog) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        CommUtils.log(TAG, "错误消息:" + e.getMessage() + "====id:" + id);
                        CommUtils.log(TAG, "请求失败，URL:" + requestUrl);
                        CommUtils.log(TAG, "请求失败，请求参数:" + params.toString());

                        // Unlike processCommom, a toast is always shown here: one text when the
                        // device has no connection, another when it has one but the request still
                        // failed.
                        if (!CommUtils.isNetworkAvailable(context))
                            ToastManager.makeToast(context, "请求失败,请检查您的网络！");
                        else
                            ToastManager.makeToast(context, "请求失败,无法连接服务器！");
                        listener.onFailed("");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        if (IsShowDialog)
                            dialog.dismiss();
                        CommUtils.log(TAG, "====id:" + i);
                        CommUtils.log(TAG, "请求成功，URL:" + requestUrl);
                        CommUtils.log(TAG, "请求数据:" + params.toString());
                        CommUtils.log(TAG, "返回数据:" + s);

                        // Same code routing as processCommom: "0" succeeds, "2" toasts and fails
                        // with message, "1" fails with debugMsg, and any other code or an empty
                        // body is dropped.
                        if (!StringUtils.isEmpty(s)) {
                            CommomEntity data = new Gson().fromJson(s, CommomEntity.class);
                            String code = data.getCode();
                            String message = data.getMessage();
                            String debugMsg = data.getDebugMsg();
                            if ("0".equalsIgnoreCase(code)) {
                                listener.onSuccess(s);
                            } else if ("2".equalsIgnoreCase(code)) {
                                ToastManager.makeLongToast(context, message);
                                listener.onFailed(message);
                            } else if ("1".equalsIgnoreCase(code)) {
                                CommUtils.elog(TAG, debugMsg);
                                listener.onFailed(debugMsg);
                            }
                        }
                    }
                });
    }
    /**
     * content-type值为  text/html; charset=utf-8;
     * @param url
     * @param file
     * @param file_name
     * @param callback
     */
    public static void uploadFile(String url, File file,
                                  String file_name, Map<String, String> param, Callback callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // 创建MediaType为application/octet-stream的RequestBody对象
        RequestBody fileBody = RequestBody.create(
                MediaType.parse("application/octet-stream"), file);
        // 设置类型为MultipartBody.FORM，并添加上传的文件
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(Headers.of("Content-Disposition",
                                "form-data; name=\"file\"; filename=\"" + file_name
                                        + "\""), fileBody);
        MultipartBody requestBody = builder.build();
        // 创建Request对象
        Request request = new Request.Builder()
                .url(ServerConfig.ImageURL + url)
                .addHeader("User-Agent", "android")
                .addHeader("auth", MyDataUtils.token)
                .header("Content-Type", "text/html; charset=utf-8;")
                .post(requestBody)
                .build();
        // 得到Call对象
        final Call call = client.newCall(request);
        // The caller's Callback receives failure or response directly on an OkHttp worker thread,
        // with no dialog, toast or code parsing.
        call.enqueue(callback);

    }

    /**
     * Contract for postJson, processCommom and processGetCommom: onSuccess gets the raw body
     * string, and onFailed gets a reason that is empty for transport errors.
     */
    public interface HttpResponseListener {
        public void onSuccess(String result);

        public void onFailed(String reason);
    }
}
