/*
 * Retrofit service that POSTs a ready OkHttp request body to a full URL given on each call,
 * optionally adding per-call headers.
 */
package com.kj.kdff.http.api;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface Api {

    @POST
    Call<ResponseBody> excute(@Url String url, @Body RequestBody body);
    @POST
    Call<ResponseBody> excute(@Url String url, @Body RequestBody body,@HeaderMap Map<String ,String> headerMap);
}
