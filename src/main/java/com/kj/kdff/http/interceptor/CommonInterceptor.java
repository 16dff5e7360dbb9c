/*
 * Rewrites traffic passing through an OkHttp client. For a request with a non-multipart body, it
 * copies the URL, the decoded body and the headers into an InterceptEntity, lets each request hook
 * replace the body and headers in turn, and then rebuilds the request. When response hooks exist,
 * the response body is read as text, passed through each response hook the same way, and wrapped
 * in a new body with the original content type. Hooks are filled into two lists through the add
 * methods, and a hook that returns null keeps the values it was given.
 */
package com.kj.kdff.http.interceptor;

import com.kj.kdff.http.model.InterceptEntity;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * OkHttp interceptor that runs registered hooks, in the order they were added, over non-multipart
 * request bodies and headers and, when response hooks are registered, over every response body.
 */
public class CommonInterceptor implements Interceptor {
    /**
     * Request hooks see the URL, body and headers, but only the body and header values they return
     * are applied.
     */
    private List<HttpInterceptor> requestInterceptors = new ArrayList<>();
    /**
     * Response hooks get only the URL and body, since the header field is never filled for
     * responses.
     */
    private List<HttpInterceptor> responseInterceptors = new ArrayList<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        Request proceed;
        Response response;

        //只处理非 multipart 的请求体
        if (body != null && !(body instanceof MultipartBody)) {

            // Every request hook receives this same entity object, so a hook can also change it in
            // place instead of returning a new one.
            InterceptEntity requestInterceptData= new InterceptEntity();
            requestInterceptData.setUrl(request.url().toString());
            requestInterceptData.setBody(getBody(body));
            requestInterceptData.setHeader(getHeaderMap(request.headers()));

            if(requestInterceptors != null) {
                for(HttpInterceptor interceptor: requestInterceptors) {
                    InterceptEntity data = interceptor.intercept(requestInterceptData);
                    if(data != null) {
                        requestInterceptData.setBody(data.getBody());
                        requestInterceptData.setHeader(data.getHeader());
                    }
                }
            }

            // The rewritten text is encoded again under the original content type, so a charset
            // named there is reused, and UTF-8 is used when none is named.
            RequestBody requestBody = RequestBody.create(body.contentType(), requestInterceptData.getBody());
            // Headers from the map are set over those already copied by newBuilder, so a hook that
            // drops a key from the map does not remove that header from the request.
            proceed = headers(request.newBuilder(), requestInterceptData.getHeader()).method(request.method(), requestBody).build();
            response = chain.proceed(proceed);
        } else {
            response = chain.proceed(request);
        }

        ResponseBody responseBody = response.body();

        // Without response hooks the body goes back untouched, so bytes that are not text
        // (a file or an image) are not decoded and re-encoded.
        if(responseBody != null && !responseInterceptors.isEmpty()) {

            InterceptEntity responseInterceptData = new InterceptEntity();
            responseInterceptData.setUrl(request.url().toString());
            // string() reads and closes the original body, so it cannot be returned afterwards,
            // and the response must be rebuilt with a new body below.
            responseInterceptData.setBody(responseBody.string());

            if(responseInterceptors != null) {
                for(HttpInterceptor interceptor: responseInterceptors) {
                    InterceptEntity data = interceptor.intercept(responseInterceptData);
                    if(data != null) {
                        responseInterceptData.setBody(data.getBody());
                    }
                }
            }

            ResponseBody newBody = ResponseBody.create(responseBody.contentType(), responseInterceptData.getBody());
            return response.newBuilder().body(newBody).build();
        }

        return response;
    }

    public void addResponseInterceptor(HttpInterceptor interceptor) {
        responseInterceptors.add(interceptor);
    }

    public void addRequestInterceptor(HttpInterceptor interceptor) {
        requestInterceptors.add(interceptor);
    }

    /**
     * Writes the body into an in-memory buffer and decodes it as text, so the whole body is held
     * in memory.
     */
    private String getBody(RequestBody body) {

        String postBodyString = null;

        try {
            Buffer bufferedSink = new Buffer();
            body.writeTo(bufferedSink);
            // Any failure while reading the body is caught and yields null.
            MediaType contentType = body.contentType();
            Charset charset = contentType == null ? null : contentType.charset();
            // Falls back to UTF-8 when there is no content type or it names no charset.
            postBodyString = bufferedSink.readString(charset == null ? Charset.forName("utf-8") : charset);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return postBodyString;
    }

    /**
     * Keeps one value per header name, because Headers.get returns the last value; two Accept
     * headers, for example, collapse to the second one.
     */
    private Map<String, String> getHeaderMap(Headers headers) {
        Map<String, String> headerMap = new HashMap<>();

        if(headers == null) return headerMap;

        Set<String> names = headers.names();

        if(names == null) return headerMap;

        for(String key: names) {
            headerMap.put(key, headers.get(key));
        }

        return headerMap;
    }


    /**
     * header() replaces any value already set under the same name rather than appending, so each
     * key ends up with a single value.
     */
    private Request.Builder headers(Request.Builder builder, Map<String, String> map) {
        if(map == null) return builder;

        Set<Map.Entry<String, String>> entrys = map.entrySet();

        if(entrys == null) return builder;

        for (Map.Entry<String ,String> entry : entrys) {
            if(entry == null) continue;
            builder.header(entry.getKey(), entry.getValue());
        }

        return builder;
    }
}
