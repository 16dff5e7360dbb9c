/*
 * Hosts a web page inside a WebView, with a header title, a back button that walks the page
 * history, a home button and a network error screen with retry. onCreate reads the url and title
 * extras, sets up the WebView and loads the url after getTokenAndNoCacheUrl has appended the
 * stored token as an auth parameter. The activity registers itself as a JavaScript bridge named
 * Android, so page scripts can open native screens, set the title, read the token, show toasts,
 * and call invokeNative for debug info, WeChat sharing and WeChat pay. The WebViewClient stores
 * each page's address in currentPageUrl as the page starts, and the bridge reads it. The bridge
 * hands out the token or opens a new page only when isAppPage accepts the address.
 */
package com.kj.kdff.lbb.app.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.remotes.BaseURLConfig;
import com.caldeto.mylib.remotes.URLConfig;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.AppManager;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.base.BaseFragmentActivity;
import com.kj.kdff.lbb.app.activity.staff.StaffListActivity;
import com.kj.kdff.lbb.app.activity.staff.StaffMapActivity;
import com.kj.kdff.lbb.app.bean.WePayBean;
import com.kj.kdff.lbb.app.bean.WebShareBean;
import com.kj.kdff.lbb.app.consts.RuntimeMode;
import com.kj.kdff.lbb.app.receiver.LoginOutReceiver;
import com.kj.kdff.lbb.app.utils.ToastUtils;
import com.kj.kdff.lbb.app.utils.WetchatPayUtils;
import com.kj.kdff.lbb.app.webprotocol.DebugMode;
import com.kj.kdff.loader.TaskLoader;
import com.kj.kdff.share.ShareSdk;
import com.kj.kdff.share.entity.WeChatWebShare;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebViewActivity extends BaseFragmentActivity implements View.OnClickListener {

	public static final String TAG = "WebViewActivity";
	public static final String JS_TAG = "Android";

	private String url;
	private String title;
	private TextView headTitleTv;
	private WebView mWebview;
	private View exceptionLayout;
	// 当前页面地址：UI线程写入，JS桥线程读取
	private volatile String currentPageUrl;

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with killActivity at the end of onDestroy.
		AppManager.getInstance().addActivity(this);
		// The extras must be read first, because title is used for the header below and url is
		// loaded at the end of this method.
		initIntentData();
		setContentView(R.layout.activity_h5);
		StatusBarCompat.setStatusBarColor(this,
				getResources().getColor(R.color.color_boss_top_bg), false);

		exceptionLayout = findViewById(R.id.exceptionLayout);
		findViewById(R.id.networkErrorBtn).setOnClickListener(this);

		headTitleTv = (TextView) findViewById(R.id.tv_head_title);
		if (null != title) {
			headTitleTv.setText(title);
		} else {
			// With no title extra the header starts empty, and onLoadResource later fills it from
			// the page's own title.
			headTitleTv.setText("");
		}
		findViewById(R.id.tv_back).setOnClickListener(this);
		findViewById(R.id.iv_home).setOnClickListener(this);
		ImageView homeDian = (ImageView) findViewById(R.id.iv_home_dian);
		// The red dot is hidden when isReadMessage is true and shown otherwise.
		if (LBBApplication.getInstance().isReadMessage()) {
			homeDian.setVisibility(View.INVISIBLE);
		} else {
			homeDian.setVisibility(View.VISIBLE);
		}

		mWebview = (WebView) findViewById(R.id.webView1);
		mWebview.setWebChromeClient(new WebChromeClient());
		mWebview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// This runs on every navigation start, including redirects and links, so the
				// bridge checks the page being shown, not the url from the intent.
				currentPageUrl = url;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);

				// With no title extra, the header follows the document title. It is refreshed on
				// each resource load because the title may only be known after the first loads.
				if (StringUtils.isEmpty(title))
					headTitleTv.setText(view.getTitle());
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				// Only a failure of the main document swaps in the error layout; failed images or
				// scripts inside the page are ignored.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					if (request.isForMainFrame()) {
						exceptionLayout.setVisibility(View.VISIBLE);
						mWebview.setVisibility(View.GONE);
						ToastUtils.show(getApplicationContext(), "网络不给力");
					}
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// On M and later the request-based overload above reports errors. Returning here
				// stops the error layout and toast from being handled twice.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return;
				exceptionLayout.setVisibility(View.VISIBLE);
				mWebview.setVisibility(View.GONE);
				ToastUtils.show(getApplicationContext(), "网络不给力");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// WeChat pay links are handed to the system with ACTION_VIEW. True is returned
				// even when no app handles the link and the exception is only logged, so the
				// WebView never tries to load this scheme itself.
				if (url.startsWith("weixin://wap/pay?")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					try {
						WebViewActivity.this.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

		});
		WebSettings settings = mWebview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		// Geolocation data is kept in the app's private "database" directory.
		String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		settings.setGeolocationDatabasePath(dir);
		String userAgent = settings.getUserAgentString();
		// Every request carries the default user agent followed by /lbbandroid.
		settings.setUserAgentString(userAgent += "/lbbandroid");
		// Exposes every @JavascriptInterface method of this activity to page scripts as
		// window.Android.
		mWebview.addJavascriptInterface(this, JS_TAG);
		mWebview.loadUrl(getTokenAndNoCacheUrl(url));
	}

	private void initIntentData() {
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
	}

	@Override
	protected void onDestroy() {
		if (mWebview != null) {
			// The page is blanked and its history dropped, then the view is taken out of its
			// parent before destroy(). The field is nulled so nothing later uses the destroyed
			// WebView.
			mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			mWebview.clearHistory();

			((ViewGroup) mWebview.getParent()).removeView(mWebview);

			mWebview.destroy();
			mWebview=null;
		}
		super.onDestroy();
		AppManager.getInstance().killActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back:
				// With no history left, back closes the activity. After stepping back, the header
				// is reset to the intent title once the first page is reached.
				if (!mWebview.canGoBack()) {
					finish();
					return;
				}
				mWebview.goBack();
				if (!mWebview.canGoBack())
					headTitleTv.setText(title);
				break;
			case R.id.iv_home:
				startActivity(new Intent(this, RealTimeKanBanActivity.class));
				break;
			case R.id.networkErrorBtn:
				// Retry hides the error layout, shows the WebView again and reloads the current
				// page.
				exceptionLayout.setVisibility(View.GONE);
				mWebview.setVisibility(View.VISIBLE);
				mWebview.reload();
				break;
		}
	}

	/**
	 * 返回在url中添加auth参数和不使用缓存时间戳的url
	 */
	private String getTokenAndNoCacheUrl(String url) {
		// A null or empty url comes back unchanged and is passed to loadUrl as is.
		if (StringUtils.isEmpty(url))
			return url;

		// A missing token reads as "", which gives an auth parameter with an empty value.
		String token = SharedUtils.getString("", getApplicationContext(),
				"Token");
		String newUrl = null;
		// The parameter is joined with "?" when there is no query yet. It is joined directly when
		// the url already ends in "?" or "&", and with "&" otherwise.
		if (!url.contains("?"))
			newUrl = url + "?auth=" + token;
		else {
			if (url.endsWith("?") || url.endsWith("&"))
				newUrl = url + "auth=" + token;
			else
				newUrl = url + "&auth=" + token;
		}

		StringBuffer sb = new StringBuffer(newUrl);
		String ts = "/?" + System.currentTimeMillis();
		int position;
		if ((position = newUrl.indexOf("/#")) != -1) {
			sb = sb.insert(position, ts);
		} else {
			position = newUrl.indexOf("?");
			sb = sb.insert(position, "/#/");
		}

		return sb.toString();
	}

	/**
	 * 与业务指数页或活动页同协议、同主机的地址才是应用自己的页面
	 */
	private boolean isAppPage(String url) {
		if (StringUtils.isEmpty(url))
			return false;
		Uri page = Uri.parse(url);
		for (String appUrl : new String[]{BaseURLConfig.URLJYZS, URLConfig.URL_TOKER_AD}) {
			Uri app = Uri.parse(appUrl);
			if (app.getHost() != null && app.getHost().equalsIgnoreCase(page.getHost())
					&& app.getScheme() != null && app.getScheme().equalsIgnoreCase(page.getScheme()))
				return true;
		}
		return false;
	}

	@JavascriptInterface
	public void openMap() {
		startActivity(new Intent(this, StaffMapActivity.class));
	}

	@JavascriptInterface
	public void open(String url, String title) {
		// 新页面会在地址后带上token，只打开应用自己的页面
		if (!isAppPage(url))
			return;
        Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	@JavascriptInterface
	public void openContacts() {
		startActivity(new Intent(this, StaffListActivity.class));
	}

	@JavascriptInterface
	public void setTitle(final String title) {
		// A null title is ignored. The TextView is updated through runOnUiThread because this call
		// arrives off the UI thread.
		if (null == title)
			return;

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				headTitleTv.setText(title);
			}
		});
	}

	@JavascriptInterface
	public void invalidToken(String message) {
		// The message argument is not used; any call broadcasts a logout.
		LoginOutReceiver.sendLoginOutBroadcast(getApplicationContext());
	}

	@JavascriptInterface
	public void toast(String message) {
		ToastUtils.show(getApplicationContext(), message);
	}

	@JavascriptInterface
	public String getToken() {
		// Returns "" unless the page currently loading or shown passes isAppPage.
		if (!isAppPage(currentPageUrl))
			return "";
		return SharedUtils.getString("", getApplicationContext(),
				"Token");
	}

	@JavascriptInterface
	public String invokeNative(String protocol, String data) {
		Log.i("kobe", "protocol:" + protocol + " data:" + data);
		try {
			// A null protocol throws here, the exception is caught below and "" is returned. An
			// unknown protocol also returns "".
			if (protocol.equals("debugMode")) {
				DebugMode response = new DebugMode();
				// Returns the RuntimeMode.DEBUG flag serialized by Gson as a DebugMode object.
				response.setDebug(RuntimeMode.DEBUG);

				String result = new Gson().toJson(response);

				return result;
			} else if (protocol.equals("weChatShare")) {
				final WebShareBean webShareBean = new Gson().fromJson(data,
						WebShareBean.class);
				// The icon download and compression happen in run(), off the bridge thread.
				// postOnMain then receives the result and starts the share.
				TaskLoader.getInstance(context).submit(
						new TaskLoader.Task<ByteArrayOutputStream>() {
							@Override
							public ByteArrayOutputStream run() {
								HttpURLConnection conn = null;
								InputStream is = null;
								try {
									URL url = new URL(webShareBean.getIcon());
									conn = (HttpURLConnection) url
											.openConnection();
									conn.setRequestMethod("GET");
									conn.setRequestProperty("Content-Type",
											"application/octet-stream");
									conn.setDoInput(true);
									conn.setRequestProperty("Connection",
											"Keep-Alive");
									conn.connect();
									is = conn.getInputStream();

									ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
									// If the stream cannot be decoded, bm is null, and the
									// exception from compress is caught so the task returns null.
									Bitmap bm = BitmapFactory.decodeStream(is);
									bm.compress(Bitmap.CompressFormat.JPEG,
											100, byteArrayOutputStream);

									int quality = 100;
									// The check uses whole kilobytes, so any size up to 62463
									// bytes passes. A 150 KB image at quality 100 is re-encoded at
									// 100, 90, 80 and so on, and the loop stops at the first size
									// that fits or after quality 0.
									while (byteArrayOutputStream.toByteArray().length / 1024 > 60 && quality >= 0) { // 循环判断如果压缩后图片是否大于60kb,大于继续压缩
										byteArrayOutputStream.reset();
										bm.compress(Bitmap.CompressFormat.JPEG,
												quality,
												byteArrayOutputStream);
										quality -= 10;
									}
									// A thumbnail still over the limit after quality 0 is dropped
									// and null is returned.
									return byteArrayOutputStream.toByteArray().length / 1024 > 60 ? null : byteArrayOutputStream;
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									if (is != null) {
										try {
											is.close();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
									if (conn != null) {
										conn.disconnect();
									}
								}
								return null;
							}

							@Override
							public void postOnMain(ByteArrayOutputStream result) {
								WeChatWebShare.Builder builder = new WeChatWebShare.Builder()
										.setWebpageUrl(webShareBean.getUrl())
										.setDescription(webShareBean.getContent())
										.setTitle(webShareBean.getTitle());
								// With a null result the share goes out without a thumbnail.
								if (null != result) {
									byte[] bytes = result.toByteArray();
									builder.setThumbData(bytes);
								}
								// Type "1" becomes share type 0 and "2" becomes 1. Any other type
								// leaves the builder's default in place.
								if ("1".equals(webShareBean.getType())) { // 分享到会话
									builder.setShareType(0);
								} else if ("2".equals(webShareBean.getType())) { // 分享到朋友圈
									builder.setShareType(1);
								}
								ShareSdk.getInstance().share(builder.create(),
										1);
							}

						});
			} else if (protocol.equals("weChatPay")) {
				final WePayBean bean = new Gson().fromJson(data,
						WePayBean.class);
				// The payment data from the page goes straight to WetchatPayUtils without any
				// check here.
				WetchatPayUtils.pay(getApplicationContext(), bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Share and pay return "" at once; the share finishes later, after the download task.
		return "";
	}

}
