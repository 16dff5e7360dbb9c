/*
 * Sends HTTP requests through OkHttp and hands each outcome back to an Android Handler or to a
 * listener. The Handler variants share one protocol. A failure posts what 2 with a String text. A
 * non-empty body is parsed by Gson into CommomEntity, and its code is mapped into a ResultMessage
 * that is sent with the caller's flag. The static context must be assigned before a form POST or
 * JSON POST fails with a 401-bearing message, because those paths send an action_login_out
 * broadcast through it. Every request is asynchronous, so each method returns before any callback
 * runs.
 */
package com.caldeto.mylib.remotes;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.entity.CommomEntity;
import com.kj.kdff.common.utils.StringUtils;
import com.soldatra.utils.CommUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** 
 * 远程访问工具类
 */
public class RemoteUtil {

	private static String TAG = "RemoteUtil";
	/**
	 * Used only by the listener form of postRequestData. onSuccess gets the raw body without any
	 * code checks, and onFailed gets the exception message, which can be null.
	 */
	public static interface HttpResponseListener {

		void onSuccess(final String result);

		void onFailed(String msg);
	}

	/**
	 * Read only in the 401 error branches of the form POST and JSON POST. It must be assigned
	 * before those branches run, because they call sendBroadcast on it.
	 */
	public static Context context;

	/**
	 * GET提交请求
	 */
	public static void processRequestDataByGET(String url,
			Map<String, String> requestParams, Map<String, String> headers,
			final Handler mHandler, final int flag) {
		CommUtils.log(TAG, "状态码：" + url);

		GetBuilder getBuilder = OkHttpUtils.get().url(url);

		// The params and headers are attached to the request, and execute queues the call and
		// returns at once.
		getBuilder.params(requestParams).headers(headers).build()
				.execute(new StringCallback() {



					@Override
					public String parseNetworkResponse(Response response, int id) throws IOException {
						CommUtils.log(TAG, "状态码：" + response.code());

						// On a 401 the expiry text is posted with what 2 before the body is read.
						// The method then still returns the body through super.
						if (401 == response.code()) {
							Message message = mHandler.obtainMessage();
							message.what = 2;
							message.obj = "您的登录已过期,请重新登录！";
							mHandler.sendMessage(message);
						}

						return super.parseNetworkResponse(response, id);
					}

					
					@Override
					public void onError(Call call, Exception e, int id) {
						CommUtils.log(TAG, "错误消息:" + e.getMessage()+"====id:"+id);
						Message message = mHandler.obtainMessage();
						message.what = 2;
						// The wording is chosen from the exception text. A message such as "HTTP
						// 401" gives the expiry text, and any other or empty message gives the
						// connection-failure text. Emptiness is checked before contains is called.
						if (!StringUtils.isEmpty(e.getMessage())&&e.getMessage()
								.contains("401")) {
							message.obj = "您的登录已过期,请重新登录！";
						} else {
							message.obj = "请求失败,无法连接服务器！";
						}
						mHandler.sendMessage(message);
					}

					@Override
					public void onResponse(String responseString, int id) {
						CommUtils.log(TAG, "====id:"+id);
						CommUtils.log(TAG, "返回结果:" + responseString);
						Message message = mHandler.obtainMessage();
						ResultMessage resultMessage = new ResultMessage();
						// An empty body skips parsing, and the message is still sent with its
						// defaults, what 0 and a null obj. Receivers tell outcomes apart by what:
						// 2 carries a String, flag carries a ResultMessage, and 0 carries nothing.
						if (!StringUtils.isEmpty(responseString)) {
							message.what = flag;
							Gson gson = new Gson();
							CommomEntity commomModel = gson.fromJson(
									responseString, CommomEntity.class);
							String code = commomModel.getCode();
							String msg = commomModel.getMessage();
							String debugMsg = commomModel.getDebugMsg();
							// Code "0" stores the whole raw JSON, so the receiver can parse its
							// own payload. Code "2" stores the server's message. Code "1" only
							// logs debugMsg and leaves the message at ResultMessage's default. Any
							// other code becomes a text, for example "5" gives "服务器code-5", and a
							// missing code gives "服务器code-null".
							if ("0".equalsIgnoreCase(code)) {
								resultMessage.setFlag(true);
								resultMessage.setMessage(responseString);
							} else if ("2".equalsIgnoreCase(code)) {
								resultMessage.setFlag(false);
								resultMessage.setMessage(msg);
							} else if("1".equalsIgnoreCase(code)){
								resultMessage.setFlag(false);
								CommUtils.elog(TAG, debugMsg);
							}else{
								resultMessage.setFlag(false);
								resultMessage.setMessage("服务器code-"+code);
							}

							message.obj = resultMessage;
						}
						mHandler.sendMessage(message);
					}
				});
	}

	/**
	 * POST提交请求
	 */
	public static void postRequestData(String url,
			Map<String, String> requestParams, Map<String, String> headers,
			final Handler mHandler, final int flag) {
		CommUtils.log(TAG, "状态码：" + url);
		// The params are logged only when present, so toString is never called on null.
		if (requestParams != null) {
			CommUtils.log(TAG, "状态码：" +requestParams.toString());
		}

		// This behaves like the GET variant, except that the params are sent as a form body.
		PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
		postFormBuilder.params(requestParams).headers(headers).build()
				.execute(new StringCallback() {



					@Override
					public String parseNetworkResponse(Response response, int id) throws IOException {
						CommUtils.log(TAG, "状态码：" + response.code());

						if (401 == response.code()) {
							Message message = mHandler.obtainMessage();
							message.what = 2;
							message.obj = "您的登录已过期,请重新登录！";
							mHandler.sendMessage(message);
						}

						return super.parseNetworkResponse(response, id);
					}

					
					@Override
					public void onError(Call call, Exception e, int id) {
						CommUtils.log(TAG, "错误消息:" + e.getMessage()+"====id:"+id);
						Message message = mHandler.obtainMessage();
						message.what = 2;
						// Unlike the GET variant, a 401-bearing error here also broadcasts
						// action_login_out, which is why the static context must be set first.
						if (!StringUtils.isEmpty(e.getMessage())&&e.getMessage()
								.contains("401")) {
							message.obj = "您的登录已过期,请重新登录！";
							Intent intent= new Intent();
							intent.setAction("action_login_out");
							context.sendBroadcast(intent);//发送登录过期广播
						} else {
							message.obj = "请求失败,无法连接服务器！";
						}
						mHandler.sendMessage(message);
					}

					@Override
					public void onResponse(String responseString, int id) {
						CommUtils.log(TAG, "====id:"+id);
						CommUtils.log(TAG, "返回结果:" + responseString);
						Message message = mHandler.obtainMessage();
						ResultMessage resultMessage = new ResultMessage();
						if (!StringUtils.isEmpty(responseString)) {
							message.what = flag;
							Gson gson = new Gson();
							CommomEntity commomModel = gson.fromJson(
									responseString, CommomEntity.class);
							String code = commomModel.getCode();
							String msg = commomModel.getMessage();
							String debugMsg = commomModel.getDebugMsg();
							// This uses the same code mapping as the GET variant: "0" keeps the
							// raw body, "2" keeps the server message, "1" only logs, and other
							// codes become "服务器code-" plus the code.
							if ("0".equalsIgnoreCase(code)) {
								resultMessage.setFlag(true);
								resultMessage.setMessage(responseString);
							} else if ("2".equalsIgnoreCase(code)) {
								resultMessage.setFlag(false);
								resultMessage.setMessage(msg);
							} else if("1".equalsIgnoreCase(code)){
								resultMessage.setFlag(false);
								CommUtils.elog(TAG, debugMsg);
							}else{
								resultMessage.setFlag(false);
								resultMessage.setMessage("服务器code-"+code);
							}

							message.obj = resultMessage;
						}
						mHandler.sendMessage(message);
					}
				});
	}


	/**
	 * This overload sends headers only, with no form params. It does no 401 handling and no code
	 * mapping, and the listener receives the raw body or the exception text as is.
	 */
	public static void postRequestData(String url,
									   Map<String, String> headers, final HttpResponseListener listener) {

		PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
		postFormBuilder.headers(headers).build()
				.execute(new StringCallback() {


					@Override
					public String parseNetworkResponse(Response response, int id) throws IOException {
						CommUtils.log(TAG, "状态码：" + response.code());

						return super.parseNetworkResponse(response, id);
					}


					@Override
					public void onError(Call call, Exception e, int id) {
						// getMessage() can be null, so onFailed receives null for an exception
						// without a message.
						listener.onFailed(e.getMessage());

					}

					@Override
					public void onResponse(String responseString, int id) {
						CommUtils.log(TAG, "====id:" + id);
						CommUtils.log(TAG, "返回结果:" + responseString);

							// The body is passed on even when it is empty or reports a server
							// error code. Interpreting it is left to the listener.
							listener.onSuccess(responseString);
					}
				});
	}



	/**
	 * json格式-POST提交请求
	 */
	public static void postJsonRequestData(String url, String json, String token,
			final Handler mHandler, final int flag) {
		CommUtils.log(TAG, "状态码：" + url);
		if (null!=json) {
			CommUtils.log(TAG, "状态码：" +json);
		}

		// The body carries the given JSON text typed as UTF-8 JSON, and the token travels in the
		// "auth" header rather than in the body.
		MediaType JSON = MediaType.parse("application/json; charset=utf-8");

		RequestBody body = RequestBody.create(JSON, json);
		Request request = new Request.Builder()
				.url(url)
				.addHeader("auth", token)
				.post(body)
				.build();
		// This goes to the shared OkHttp client directly, so these callbacks run on OkHttp's
		// worker threads. The Handler carries each result over to its own thread.
		OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// This handles both real I/O failures and the rerouted non-2xx responses from
				// onResponse.
				CommUtils.log(TAG, "错误消息:" + e.getMessage());
				Message message = mHandler.obtainMessage();
				message.what = 2;
				if (!StringUtils.isEmpty(e.getMessage())&&e.getMessage()
						.contains("401")) {
					message.obj = "您的登录已过期,请重新登录！";
					Intent intent= new Intent();
					intent.setAction("action_login_out");
					context.sendBroadcast(intent);//发送登录过期广播
				} else {
					message.obj = "请求失败,无法连接服务器！";
				}
				mHandler.sendMessage(message);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				CommUtils.log(TAG, "返回结果:" + response);
				// A non-2xx response is closed and turned into an IOException "HTTP <code>". A 401
				// therefore becomes "HTTP 401", which contains "401" and takes the
				// expiry-and-broadcast path in onFailure. The return stops the closed body from
				// being read afterwards.
				if (!response.isSuccessful()) {
					response.close();
					onFailure(call, new IOException("HTTP " + response.code()));
					return;
				}
				// parse the body text, not the Response description
				String responseString = response.body() != null ? response.body().string() : "";
				Message message = mHandler.obtainMessage();
				ResultMessage resultMessage = new ResultMessage();
				// The parsing and code mapping match the Handler variants above. An empty body
				// again leaves what at 0 and obj null.
				if (!StringUtils.isEmpty(responseString)) {
					message.what = flag;
					Gson gson = new Gson();
					CommomEntity commomModel = gson.fromJson(
							responseString, CommomEntity.class);
					String code = commomModel.getCode();
					String msg = commomModel.getMessage();
					String debugMsg = commomModel.getDebugMsg();
					if ("0".equalsIgnoreCase(code)) {
						resultMessage.setFlag(true);
						resultMessage.setMessage(responseString);
					} else if ("2".equalsIgnoreCase(code)) {
						resultMessage.setFlag(false);
						resultMessage.setMessage(msg);
					} else if("1".equalsIgnoreCase(code)){
						resultMessage.setFlag(false);
						CommUtils.elog(TAG, debugMsg);
					}else{
						resultMessage.setFlag(false);
						resultMessage.setMessage("服务器code-"+code);
					}

					message.obj = resultMessage;
				}
				// The message is sent whether or not the body was parsed, so every successful HTTP
				// response produces exactly one message.
				mHandler.sendMessage(message);
			}
		});


	}

}
