/*
 * Opens the URL from the "url" extra in a WebView that uses H5FaceWebChromeClient, with
 * JavaScript, DOM storage and autoplay turned on. Camera and microphone permission is requested at
 * start while the page loads alongside it, not after the grant. Activity results are passed to
 * WBH5FaceVerifySDK so that a recording the page asked for reaches it. The back button walks the
 * WebView history before closing, and onDestroy tears the WebView down before the activity.
 */
package com.kj.kdff.lbb.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.githang.statusbar.StatusBarCompat;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.AppManager;
import com.kj.kdff.lbb.app.activity.base.BaseFragmentActivity;
import com.kj.kdff.lbb.app.utils.H5FaceWeb.H5FaceWebChromeClient;
import com.kj.kdff.lbb.app.utils.H5FaceWeb.WBH5FaceVerifySDK;

/**
 * 通联(随用)H5页面：页面内的人脸核身需要录像，由H5FaceWebChromeClient交给相机
 */
public class WebViewActivity2 extends BaseFragmentActivity implements View.OnClickListener {

	private WebView mWebview;
	private TextView headTitleTv;

	private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_h5);
		StatusBarCompat.setStatusBarColor(this,
				getResources().getColor(R.color.color_boss_top_bg), false);

		headTitleTv = (TextView) findViewById(R.id.tv_head_title);
		findViewById(R.id.tv_back).setOnClickListener(this);
		findViewById(R.id.rl_home).setVisibility(View.GONE);

		mWebview = (WebView) findViewById(R.id.webView1);
		mWebview.setWebChromeClient(new H5FaceWebChromeClient(this));
		mWebview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// The header shows each loaded page's title after it finishes, back navigations
				// included.
				headTitleTv.setText(view.getTitle());
			}
		});
		WebSettings settings = mWebview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setDomStorageEnabled(true);
		// Media in the page may start without a user tap.
		settings.setMediaPlaybackRequiresUserGesture(false);

		// 核身录像要用相机和麦克风，进页面先申请
		ActivityCompat.requestPermissions(this, permissions, 1);
		mWebview.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request and result codes are passed through unfiltered, and the SDK works with whatever
		// it receives.
		WBH5FaceVerifySDK.getInstance().receiveVideoRequestResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_back) {
			if (mWebview.canGoBack()) {
				mWebview.goBack();
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (mWebview != null) {
			// The WebView is emptied, its history cleared, detached from its parent and destroyed
			// before super.onDestroy(); the field is then nulled so the check above skips a second
			// teardown.
			mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			mWebview.clearHistory();
			((ViewGroup) mWebview.getParent()).removeView(mWebview);
			mWebview.destroy();
			mWebview = null;
		}
		super.onDestroy();
		AppManager.getInstance().killActivity(this);
	}
}
