/*
 * Sends HTTP requests through one shared Retrofit/OkHttp stack and turns each reply into an
 * HttpResponse. The private constructor builds the client with a CommonInterceptor kept in a
 * field, so request and response interceptors can be registered on it later, plus a
 * ServerRedirect. It then creates the Api proxy with a callback executor that posts to the main
 * looper. Each execute overload checks the request, builds a JSON or multipart body, picks the Api
 * overload by whether headers exist, and reads the success or error body as text into message,
 * body and model.
 */
package com.kj.kdff.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.kj.kdff.common.utils.JsonUtils;
import com.kj.kdff.http.api.Api;
import com.kj.kdff.http.callback.HttpResponseCallback;
import com.kj.kdff.http.interceptor.CommonInterceptor;
import com.kj.kdff.http.interceptor.HttpInterceptor;
import com.kj.kdff.http.interceptor.ServerRedirect;
import com.kj.kdff.http.model.HttpRequest;
import com.kj.kdff.http.model.HttpResponse;
import com.kj.kdff.http.model.MultipartRequest;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 网络管理类
 */

public class HttpManager {

    public static final String TAG = "HttpManager";

    /**
     * All three timeouts are in seconds, applied with TimeUnit.SECONDS in the constructor, so each
     * phase may wait up to three minutes.
     */
    public static final long READ_TIMEOUT = 180l;
    public static final long CONNECT_TIMEOUT = 180l;
    public static final long WRITE_TIMEOUT = 180l;

    public static final String BASE_URL = "http://203.0.113.10:48010";

    private OkHttpClient mHttpClient;
    private Api api;

    /**
     * Created with the manager and passed to the client builder, so interceptors added through
     * addRequestInterceptor and addResponseInterceptor go to the same object the client holds.
     */
    private CommonInterceptor mCommonInterceptor = new CommonInterceptor();

    /**
     * Read on every request and inside the callbacks; set through setDebugMode, separately from
     * LogUtils.
     */
    private boolean isDebugMode = false;

    private HttpManager() {

        // OkHttp runs application interceptors in the order they were added, so mCommonInterceptor
        // sees the outgoing request before ServerRedirect does and sees the response after it.
        mHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(mCommonInterceptor)
                .addInterceptor(new ServerRedirect())
                .build();

        // 与 Android 上的默认行为一致：回调在主线程执行（在此写明，JVM 宿主上也一样）
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .client(mHttpClient)
                .baseUrl(BASE_URL)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
        // Every request goes through this Api proxy, which is bound to mHttpClient and BASE_URL.
        api = retrofit.create(Api.class);
    }

    /**
     * volatile ensures the unsynchronized first check in newInstance never sees a half-built
     * manager.
     */
    private static volatile HttpManager sHttpManager;

    /**
     * Double-checked locking: despite the name, every call after the first returns the same
     * manager, and only one caller runs the constructor.
     */
    public static HttpManager newInstance() {
        if (sHttpManager == null) {
            synchronized (HttpManager.class) {
                if (sHttpManager == null) {
                    sHttpManager = new HttpManager();
                }
            }
        }
        return sHttpManager;
    }

    /**
     * 添加返回拦截器
     *
     * @param responseInterceptor 返回拦截器
     * @return HttpManager 网路管理类
     */
    public HttpManager addResponseInterceptor(HttpInterceptor responseInterceptor) {
        // Returns this so registrations can be chained, e.g.
        // newInstance().addRequestInterceptor(a).addResponseInterceptor(b).
        mCommonInterceptor.addResponseInterceptor(responseInterceptor);
        return this;
    }

    /**
     * 添加请求拦截器
     *
     * @param requestInterceptor 请求拦截器
     * @return HttpManager 网路管理类
     */
    public HttpManager addRequestInterceptor(HttpInterceptor requestInterceptor) {
        mCommonInterceptor.addRequestInterceptor(requestInterceptor);
        return this;
    }

    /**
     * 异步提交请求
     *
     * @param request  请求
     * @param callback 响应
     * @param <R>      响应body泛型
     */
    public <R> void execute(final HttpRequest request, final Class<R> modelClass, final HttpResponseCallback<R> callback) {

        // A null request fails fast on the calling thread, before any body is built or any call is
        // queued.
        if (request == null) {
            throw new IllegalArgumentException("request is null");
        }

        Call<ResponseBody> call = null;
        // A null or empty header map selects the Api overload without headers; any entry selects
        // the overload that takes the map.
        if (request.getHeaders() == null || request.getHeaders().size() == 0) {
            call = api.excute(request.getUrl(), getRequestBody(request));
        } else {
            call = api.excute(request.getUrl(), getRequestBody(request), request.getHeaders());
        }

        if (isDebugMode) {
            Log.i(TAG, "request:" + request.toString());
        }

        // enqueue returns at once; onResponse or onFailure runs later through the callback
        // executor, that is, posted to the main looper.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                HttpResponse<R> httpResponse = new HttpResponse<>();
                boolean failed = false;
                try {
                    // The status code is stored first, so it survives if reading the body below
                    // throws.
                    httpResponse.setStatusCode(response.code());
                    if (response.isSuccessful()) {
                        // string() reads the whole body; isSuccessful covers codes 200 to 299.
                        String json = response.body().string();
                        httpResponse.setMessage(json);
                        httpResponse.setBody(json);
                        // JsonUtils.fromJson returns null instead of throwing, so a 200 whose body
                        // Gson cannot map to modelClass still reaches onSuccess with a null model.
                        httpResponse.setModel(JsonUtils.fromJson(json, modelClass));
                    } else {
                        String error = response.errorBody().string();
                        httpResponse.setMessage(error);
                        httpResponse.setBody(error);
                        // Error text is parsed with the same model class. A 404 with a JSON error
                        // body may still yield a model, though the callback gets onFailue.
                        httpResponse.setModel(JsonUtils.fromJson(error, modelClass));
                    }
                } catch (Exception e) {
                    // An exception here, such as an IOException while reading, forces onFailue
                    // even when the code was 200.
                    failed = true;
                    httpResponse.setErrorThrowable(e);
                }

                if (isDebugMode) {
                    Log.i(TAG, "statusCode:" + httpResponse.getStatusCode() + " body:" + httpResponse.getMessage());
                }

                if (callback != null) {
                    // Success needs both no exception and a 2xx code; anything else, including 3xx
                    // or 5xx, goes to onFailue with the status code and body filled in.
                    if (!failed && httpResponse.getStatusCode() >= 200 && httpResponse.getStatusCode() < 300) {
                        callback.onSuccess(httpResponse);
                    } else {
                        callback.onFailue(httpResponse);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport-level failure, such as a timeout or no connection: no status code or
                // body is set, only the throwable.
                HttpResponse<R> httpResponse = new HttpResponse<>();
                httpResponse.setErrorThrowable(t);

                if (callback != null) {
                    // Here the callback runs before the debug log line, the reverse of onResponse.
                    callback.onFailue(httpResponse);
                }

                if (isDebugMode) {
                    Log.i(TAG, "error:" + t.getMessage());
                }
            }
        });
    }


    /**
     * 异步提交请求
     *
     * @param request  请求
     * @param callback 响应
     * @param <R>      响应body泛型
     */
    public <R> void execute(final MultipartRequest request, final Class<R> modelClass, final HttpResponseCallback<R> callback) {

        // Same flow as the JSON overload, but the body is a multipart form built from the
        // request's params and files.
        if (request == null) {
            throw new IllegalArgumentException("request is null");
        }

        Call<ResponseBody> call = null;
        if (request.getHeaders() == null || request.getHeaders().size() == 0) {
            call = api.excute(request.getUrl(), getMultipartRequestBody(request));
        } else {
            call = api.excute(request.getUrl(), getMultipartRequestBody(request), request.getHeaders());
        }

        if (isDebugMode) {
            Log.i(TAG, "request:" + request.toString());
        }

        // Response handling matches the JSON overload: a 2xx without an exception calls onSuccess,
        // and everything else calls onFailue.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                HttpResponse<R> httpResponse = new HttpResponse<>();
                boolean failed = false;
                try {
                    httpResponse.setStatusCode(response.code());
                    if (response.isSuccessful()) {
                        String json = response.body().string();
                        httpResponse.setMessage(json);
                        httpResponse.setBody(json);
                        httpResponse.setModel(JsonUtils.fromJson(json, modelClass));
                    } else {
                        String error = response.errorBody().string();
                        httpResponse.setMessage(error);
                        httpResponse.setBody(error);
                        httpResponse.setModel(JsonUtils.fromJson(error, modelClass));
                    }
                } catch (Exception e) {
                    failed = true;
                    httpResponse.setErrorThrowable(e);
                }

                if (isDebugMode) {
                    Log.i(TAG, "statusCode:" + httpResponse.getStatusCode() + " body:" + httpResponse.getMessage());
                }

                if (callback != null) {
                    if (!failed && httpResponse.getStatusCode() >= 200 && httpResponse.getStatusCode() < 300) {
                        callback.onSuccess(httpResponse);
                    } else {
                        callback.onFailue(httpResponse);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                HttpResponse<R> httpResponse = new HttpResponse<>();
                httpResponse.setErrorThrowable(t);

                if (callback != null) {
                    callback.onFailue(httpResponse);
                }

                if (isDebugMode) {
                    Log.i(TAG, "error:" + t.getMessage());
                }
            }
        });
    }

    /**
     * 同步提交请求
     *
     * @param request 请求
     * @param <T>     响应body泛型
     * @return HttpResponse 响应
     */
    public <T> HttpResponse<T> executeSync(MultipartRequest request, Class<T> modelClass) {


        // Runs on the calling thread and blocks until the reply arrives or a timeout fires; a null
        // request still throws.
        if (request == null) {
            throw new IllegalArgumentException("request is null");
        }

        HttpResponse<T> httpResponse = new HttpResponse<>();

        // The multipart body is built before the try below, so an exception from
        // getMultipartRequestBody reaches the caller instead of landing in errorThrowable.
        Call<ResponseBody> call = null;
        if (request.getHeaders() == null || request.getHeaders().size() == 0) {
            call = api.excute(request.getUrl(), getMultipartRequestBody(request));
        } else {
            call = api.excute(request.getUrl(), getMultipartRequestBody(request), request.getHeaders());
        }

        if (isDebugMode) {
            Log.i(TAG, "request:" + request.toString());
        }

        try {
            // Errors from execute or from reading the body are caught below and stored, so this
            // method returns an HttpResponse rather than throwing them.
            Response<ResponseBody> response = call.execute();
            httpResponse.setStatusCode(response.code());
            if (response.isSuccessful()) {
                String json = response.body().string();
                httpResponse.setMessage(json);
                httpResponse.setBody(json);
                httpResponse.setModel(JsonUtils.fromJson(json, modelClass));
            } else {
                String error = response.errorBody().string();
                httpResponse.setMessage(error);
                httpResponse.setBody(error);
                httpResponse.setModel(JsonUtils.fromJson(error, modelClass));
            }

            if (isDebugMode) {
                Log.i(TAG, "statusCode:" + httpResponse.getStatusCode() + " body:" + httpResponse.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (isDebugMode) {
                Log.i(TAG, "error:" + e.getMessage());
            }

            // Callers must check errorThrowable: after an exception, the status code may or may
            // not be set, depending on where the exception was thrown.
            httpResponse.setErrorThrowable(e);
        }

        return httpResponse;
    }

    /**
     * 获取请求体
     */
    private RequestBody getRequestBody(HttpRequest request) {

        // The model is serialized with Gson and sent as a UTF-8 JSON body; Gson writes a null
        // model as the text null.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String json = JsonUtils.toJson(request.getModel());
        RequestBody body = RequestBody.create(mediaType, json);
        return body;
    }


    /**
     * 获取请求体
     */
    private RequestBody getMultipartRequestBody(MultipartRequest request) {


        // FORM sets the multipart/form-data content type; each text param and each file becomes
        // its own part, in the map's iteration order.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        Map<String, String> params = request.getParams();
        if (params != null) {

            Set<Map.Entry<String, String>> sets = params.entrySet();
            if (sets != null) {

                for (Map.Entry<String, String> entry : sets) {
                    if (entry != null) {
                        builder.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                }
            }
        }

        Map<String, File> files = request.getFiles();
        if (files != null) {
            Set<Map.Entry<String, File>> sets = files.entrySet();
            if (sets != null) {

                for (Map.Entry<String, File> entry : sets) {
                    if (entry != null) {

                        File file = entry.getValue();
                        if (file != null) {
                            // Files are streamed as parts labelled multipart/form-data, with the
                            // File's own name as the filename; entries with a null File are left
                            // out.
                            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            builder.addFormDataPart(entry.getKey(), file.getName(), fileBody);
                        }
                    }
                }
            }
        }

        // OkHttp's build throws IllegalStateException when no part was added, so at least one
        // param or non-null file is needed.
        MultipartBody body = builder.build();

        return body;
    }

    /**
     * Returns this for chaining; controls only this class's request, status and error logging.
     */
    public HttpManager setDebugMode(boolean isDebugMode) {
        this.isDebugMode = isDebugMode;
        return this;
    }
}
