/*
 * Hosts an activity page in a WebView and connects it to native features: login-token lookup,
 * posters shared to WeChat friends or Moments, saving posters, WeChat payment and opening other
 * screens. onCreate reads the url and title extras, configures the WebView and registers the
 * activity itself as the JavaScript object "Android". Page scripts call the annotated bridge
 * methods, which run off the UI thread and so post UI work through runOnUiThread or a loader. A
 * poster request flows from getSyntheticPictures through the HTTP callback into one of three
 * paths: sharing, a share-choice popup, or a permission request that ends in a download. After a
 * certification screen returns, myHandler chains two network replies and then reloads the activity
 * page.
 */
package com.kj.kdff.lbb.app.activity.ad800.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.soldatra.activity.QualificationListActivity;
import com.soldatra.myview.HintDialog;
import com.soldatra.myview.QrcodePop;
import com.soldatra.utils.BitmapUtils;
import com.soldatra.utils.ToastManager;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.caldeto.mylib.business.LoginBusiness;
import com.caldeto.mylib.business.PublicBusiness;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.BindCurrentPointEntity;
import com.caldeto.mylib.entity.PictuersEntity;
import com.caldeto.mylib.entity.UserStatusEntity;
import com.caldeto.mylib.model.BindListModel;
import com.caldeto.mylib.model.UserStatusModel;
import com.caldeto.mylib.remotes.URLConfig;
import com.kj.kdff.http.HttpManager;
import com.kj.kdff.http.callback.HttpResponseCallback;
import com.kj.kdff.http.model.HttpRequest;
import com.kj.kdff.http.model.HttpResponse;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.AppManager;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.MainActivity;
import com.kj.kdff.lbb.app.activity.base.BaseFragmentActivity;
import com.kj.kdff.lbb.app.bean.WePayBean;
import com.kj.kdff.lbb.app.bean.WebShareBean;
import com.kj.kdff.lbb.app.consts.RuntimeMode;
import com.kj.kdff.lbb.app.permission.PermissionManager;
import com.kj.kdff.lbb.app.receiver.LoginOutReceiver;
import com.kj.kdff.lbb.app.utils.DonwloadSaveImg;
import com.kj.kdff.lbb.app.utils.ToastUtils;
import com.kj.kdff.lbb.app.utils.WetchatPayUtils;
import com.kj.kdff.lbb.app.webprotocol.DebugMode;
import com.kj.kdff.lbb.app.widget.UIUtils;
import com.kj.kdff.loader.TaskLoader;
import com.kj.kdff.share.ShareSdk;
import com.kj.kdff.share.entity.WeChatWebShare;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 活动Web
 */
public class Ad800WebViewActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Used as the log tag for this screen, including the URL logged before the first load and each
     * URL seen in shouldOverrideUrlLoading.
     */
    public static final String TAG = "Ad800WebViewActivity";

    // 分享类型好友
    private static final int SHARE_TYPE_FRIEND = 1;
    // 分享类型朋友圈
    private static final int SHARE_TYPE_RUOND = 2;
    // 分享类型全部
    private static final int SHARE_TYPE_ALL = 3;
    // 分享类型下载
    private static final int SHARE_TYPE_DOWM = 4;

    /**
     * Set in onCreate and set to null in onDestroy; onKeyDown checks for null because a key event
     * can arrive after teardown.
     */
    private WebView mWebview;
    /**
     * Stays null when the intent title is blank or contains "http". In that case onLoadResource
     * keeps replacing the header with the page's own title.
     */
    private String title;
    /**
     * Absolute poster address, built by both the download path and shareWeChatPic. The permission
     * callback and the sharing thread read it later, so it holds whichever poster URL was written
     * most recently.
     */
    private String downImgUrl = "";
    /**
     * Entry URL from the intent. It is loaded with a timestamp appended and is also used as the
     * link target in poster shares.
     */
    private String url;
    /**
     * Close button, shown only while the WebView has back history, so one tap can leave the screen
     * from a nested page.
     */
    private TextView tv_close;
    /**
     * Error view that replaces the WebView when the main page fails to load; its retry button
     * reverses the swap and reloads.
     */
    private View exceptionLayout;
    // 当前页面地址：UI线程写入，JS桥线程读取
    private volatile String currentPageUrl;
    /**
     * Header title. It can be set from the intent, the page title, the setTitle bridge call, or
     * restored after going back to the first page.
     */
    private TextView headTitleTv;
    /**
     * Created in onCreate. It receives the system permission results forwarded from
     * onRequestPermissionsResult and reports them to onRequestPermissionListener.
     */
    private PermissionManager permissionManager;
    /**
     * The name page scripts use to reach the bridge methods, for example Android.getToken().
     */
    public static final String JS_TAG = "Android";

    // 加载对话框
    private ProgressDialog pd2;
    /**
     * Storage permissions requested only on the poster download path, before the image is saved
     * locally.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
            .WRITE_EXTERNAL_STORAGE};
    /**
     * Reacts to the storage permission request. Grant starts the download of downImgUrl. Denial,
     * whether once or permanent, shows a dialog that can open the app's system settings.
     */
    private PermissionManager.OnRequestPermissionListener onRequestPermissionListener = new PermissionManager
            .OnRequestPermissionListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onGranted(String[] grantedPermissions) {

            // Does nothing if the poster URL was never filled in, for example when the server
            // returned a poster path that was empty after the earlier checks.
            if (!StringUtils.isEmpty(downImgUrl)) {
                // 保存到本地
                DonwloadSaveImg.donwloadImg(Ad800WebViewActivity.this, downImgUrl);
            }
        }

        @Override
        public void onDenied(String[] deniedPermissions) {
            showMissingPermissionDialog();
        }

        @Override
        public void onAlwaysDenied(String[] alwaysDeniedPermissions) {
            showMissingPermissionDialog();
        }
    };

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this screen with the app-wide activity list; onDestroy removes it with
        // killActivity.
        AppManager.getInstance().addActivity(this);
        permissionManager = PermissionManager.createPermissionManager(this);

        // Runs before the layout is inflated so that the title is known when the header is filled
        // in below.
        initIntentData();

        setContentView(R.layout.activity_h5_800);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_boss_top_bg), false);
        exceptionLayout = findViewById(R.id.exceptionLayout);
        findViewById(R.id.networkErrorBtn).setOnClickListener(this);
        headTitleTv = (TextView) findViewById(R.id.tv_head_title);

        // title is non-null only when initIntentData accepted it; otherwise the app name is shown
        // until the page supplies its own title.
        if (title != null) {
            headTitleTv.setText(title);
        } else {
            headTitleTv.setText(R.string.app_name);
        }

        tv_close = (TextView) findViewById(R.id.tv_close);
        // INVISIBLE rather than GONE, so the button keeps its space in the header while hidden.
        tv_close.setVisibility(View.INVISIBLE);
        tv_close.setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);

        findViewById(R.id.iv_share).setOnClickListener(this);

        // The view for iv_share is looked up again here so it can be shown only when the intent
        // carries type "1"; otherwise it keeps its visibility from the layout.
        TextView txtRightOne = (TextView) findViewById(R.id.iv_share);
        String type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {

            txtRightOne.setVisibility(View.VISIBLE);

        }

        mWebview = (WebView) findViewById(R.id.webView1);
        mWebview.setWebChromeClient(new WebChromeClient());
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records every navigation start. getToken compares this URL's scheme and host
                // against the activity site before it hands out the login token.
                currentPageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Runs on every resource load, so pages without an intent title keep the header in
                // sync with document.title as it changes.
                if (StringUtils.isEmpty(title)) {// 没有标题用网页的
                    headTitleTv.setText(view.getTitle());
                }
                // Visibility of the close button follows the back history. Example: first page
                // hides it; after one link it shows; after going back to the root it hides again.
                if (!mWebview.canGoBack()) {
                    tv_close.setVisibility(View.INVISIBLE);
                } else {
                    tv_close.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // This older callback is acted on only below API 23. There the newer overload,
                // which checks main-frame requests, is not available, so every reported error here
                // switches to the error view.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    exceptionLayout.setVisibility(View.VISIBLE);
                    mWebview.setVisibility(View.GONE);
                    ToastUtils.show(getApplicationContext(), "网络不给力");
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Only main-frame failures swap in the error view. A failed image or script in an
                // otherwise loaded page leaves the page visible.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.isForMainFrame()) {
                    exceptionLayout.setVisibility(View.VISIBLE);
                    mWebview.setVisibility(View.GONE);
                    ToastUtils.show(getApplicationContext(), "网络不给力");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.e(TAG, "reload url :" + url);
                //这里对微信支付进行拦截操作
                if (url.startsWith("weixin://wap/pay?")) {

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // If no app can handle the scheme, the exception is only logged. true is still
                    // returned, so the WebView does not try to load the scheme itself.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                // Returning the default lets the WebView load every other URL in place, which
                // keeps the back history that tv_back and the back key depend on.
                return super.shouldOverrideUrlLoading(view, url);
            }

        });

        WebSettings settings = mWebview.getSettings();
        // JavaScript and DOM storage are needed for the activity page and for the bridge
        // registered below.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Uses an app-private "database" directory, created on demand by getDir, as the
        // geolocation database location.
        String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationDatabasePath(cacheDirPath);

        // 设置UserAgent
        String currentUA = settings.getUserAgentString();
        // Appends a fixed suffix to the default user agent, letting the server recognise requests
        // from this screen.
        settings.setUserAgentString(currentUA + "/wbdsbplbb");

        // Exposes this activity's @JavascriptInterface methods to every page loaded here under the
        // name in JS_TAG.
        mWebview.addJavascriptInterface(this, JS_TAG);

        Log.i(TAG, url);
        // A timestamp is appended so the page is fetched fresh instead of served from cache.
        mWebview.loadUrl(getTokenAndNoCacheUrl(url));

    }

    private void initIntentData() {

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String tmpTitle = intent.getStringExtra("title");
        if (StringUtils.empty(tmpTitle) || tmpTitle.contains("http")) {
        } else {
            title = tmpTitle;
        }
    }

    private void showMissingPermissionDialog() {
        // Non-cancelable, so the user must pick either cancel, which does nothing, or settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);

        // 拒绝
        builder.setNegativeButton(R.string.about_code_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });

        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {

        // Opens this package's app-details page, where storage permission can be granted by hand
        // after a permanent denial.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {

        // Loading empty content and clearing history stops page scripts and timers. The view is
        // then detached from its parent before destroy, and the field is cleared so later
        // callbacks see null.
        if (mWebview != null) {
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();

            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }

        super.onDestroy();
        // Called after super.onDestroy to remove the activity from AppManager's list.
        AppManager.getInstance().killActivity(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_back:

                // Back goes through page history first and finishes the activity only from the
                // first page.
                if (!mWebview.canGoBack()) {
                    finish();
                } else {
                    mWebview.goBack();// 返回前一个页面
                    // After stepping back to the first page, the header returns to the intent
                    // title. This is null when no usable title was passed.
                    if (!mWebview.canGoBack()) {
                        headTitleTv.setText(title);
                    }
                }

                break;
            case R.id.tv_close:

                finish();

                break;
            case R.id.networkErrorBtn:// 刷新
                // Retry reverses the error swap from onReceivedError and reloads the page that
                // failed.
                exceptionLayout.setVisibility(View.GONE);
                mWebview.setVisibility(View.VISIBLE);
                mWebview.reload();
                break;
            case R.id.iv_share:// 合成海报

                // The header share button always asks for the poster and then offers the friend or
                // Moments choice popup.
                getSyntheticPictures(SHARE_TYPE_ALL);
                break;

            default:
                break;
        }
    }

    /**
     * 获取合成的图片
     *
     * @param shareType 分享类型
     */
    public void getSyntheticPictures(final int shareType) {

        // pd2 is shared with the certification refresh in onActivityResult; either flow's dialog
        // is closed by dismissPdDialog.
        pd2 = UIUtils.loadDialog(this, "提示", "正在获取海报");
        pd2.show();

        // Empty string when no token is stored; it is still sent as the auth header.
        final String token = SharedUtils.getString("", this, "Token");
        Map<String, String> model = new HashMap<>();
        model.put("PicType", "0");

        // POST body is a single field, PicType "0". The response is parsed into PictuersEntity.
        HttpRequest request = new HttpRequest.Builder()
                .setUrl("http://api.activity.example/EightMillion/SyntheticPictures")
                .addHeader("auth", token)
                .setModel(model)// post需要传递的参数
                .build();

        HttpManager.newInstance().setDebugMode(true).execute(request, PictuersEntity.class, new HttpResponseCallback<PictuersEntity>() {

            @Override
            public void onSuccess(HttpResponse<PictuersEntity> response) {
                // The dialog is closed first on both success and failure, before any follow-up
                // share, download or toast.
                dismissPdDialog();
                try {
                    // If the model is not a PictuersEntity, nothing happens after the dialog
                    // closes: no toast and no share.
                    if (response.getModel() instanceof PictuersEntity) {
                        PictuersEntity picturesEntity = response.getModel();

                        if (picturesEntity != null) {
                            PictuersEntity.PicturesInfo picturesInfo = picturesEntity.getResult();

                            // A poster counts only when the result exists, reports success and has
                            // a non-empty image path; anything else shows the failure toast.
                            if (picturesInfo != null && picturesInfo.isSuccess() && !StringUtils.isEmpty(picturesInfo.getImageUrl())) {
                                switch (shareType) {
                                    case SHARE_TYPE_DOWM:// 下载

                                        if (picturesInfo.getImageUrl() != null && !TextUtils.isEmpty(picturesInfo.getImageUrl())) {

                                            // Joins the host prefix with the returned relative
                                            // path, turning backslashes into slashes. Example:
                                            // "Upload\\p\\1.jpg" becomes ".../Upload/p/1.jpg".
                                            downImgUrl = "http://api.activity.example/" + picturesInfo.getImageUrl().replaceAll("\\\\", "/");
                                        }
                                        // The download itself happens in
                                        // onRequestPermissionListener.onGranted after the
                                        // permissions come back.
                                        permissionManager.requestPermissions(onRequestPermissionListener, permissions);
                                        break;
                                    case SHARE_TYPE_FRIEND:// 好友

                                        // Relative image path is passed on; shareWeChatPic builds
                                        // the absolute URL itself. 0 means friend, 1 means
                                        // Moments.
                                        shareWeChatPic(picturesInfo.getImageUrl(), 0);
                                        break;
                                    case SHARE_TYPE_RUOND:// 朋友圈

                                        shareWeChatPic(picturesInfo.getImageUrl(), 1);
                                        break;
                                    case SHARE_TYPE_ALL:// 全部

                                        showWeChatAlert(picturesInfo.getImageUrl());
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                // Covers a missing result, success=false and an empty image path
                                // alike.
                                showErrorPicToast();
                            }
                        } else {
                            showErrorPicToast();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorPicToast();
                }
            }

            @Override
            public void onFailue(HttpResponse<PictuersEntity> response) {
                dismissPdDialog();
                showErrorPicToast();
            }
        });
    }

    private void showErrorPicToast() {

        // Posted to the UI thread, so it can be called from HTTP callbacks or the bridge thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ToastManager.makeToast(context, "生成海报失败");
            }
        });
    }

    private void dismissPdDialog() {

        // Safe to call repeatedly or before any dialog was created; only a dialog that is still
        // showing is dismissed.
        if (pd2 != null && pd2.isShowing()) {
            pd2.dismiss();
        }
    }

    private void showWeChatAlert(final String url) {

        // Both popup options share the same poster path and differ only in the share type. The
        // popup is anchored to the share button at the bottom.
        new QrcodePop(getApplicationContext(), "分享好友", "分享朋友圈", new QrcodePop.OnPopClickListener() {

            @Override
            public void onClickLayout1() {
                shareWeChatPic(url, 0);
            }

            @Override
            public void onClickLayout2() {
                shareWeChatPic(url, 1);
            }
        }).showAtLocation(findViewById(R.id.iv_share), Gravity.BOTTOM, 0, 0);

    }

    /**
     * 分享预览图
     *
     * @param url       图片URL
     * @param shareType 分享类型：0.微信好友  1.微信朋友圈
     */
    private void shareWeChatPic(String url, int shareType) {

        // Checks that the WeChat app is installed; otherwise it shows a toast and stops before any
        // download.
        if (!ShareSdk.getInstance().isWeChatAppInstalled(context)) {// 未安装微信，不能分享

            ToastManager.makeToast(context, "未检测到微信程序，无法分享。");
            return;
        }

        if (url != null && !TextUtils.isEmpty(url)) {
            // Overwrites the shared downImgUrl field with the absolute poster address. The
            // background thread below reads that field, not a local copy.
            downImgUrl = "http://api.activity.example/" + url.replaceAll("\\\\", "/");

            // Download, decode and compression run on a new thread because network access is not
            // allowed on the UI thread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    InputStream is = null;
                    Bitmap shardBit = null;
                    Bitmap thumbBit = null;

                    try {
                        if (downImgUrl != null && !StringUtils.isEmpty(downImgUrl)) {

                            is = new URL(downImgUrl).openStream();
                            // decodeStream returns null for content that is not an image. The run
                            // then returns early, and the finally block still closes the stream.
                            shardBit = BitmapFactory.decodeStream(is);

                            if (shardBit != null) {
                                // 100
                                shardBit = BitmapUtils.compressImageToBitmap(shardBit, 100);
                                // 缩略图
                                thumbBit = BitmapUtils.compressImageToBitmap(shardBit, 10);
                            } else {
                                return;
                            }

                            WebShareBean webShareBean = new WebShareBean();

                            // 老板喊你学习使用网点宝
                            webShareBean.setTitle("老板喊你学习使用网点宝");
                            // The share links to this screen's entry URL, with the poster as the
                            // image; title and description are fixed texts.
                            webShareBean.setUrl(Ad800WebViewActivity.this.url);

                            // 学会使用网点宝，网点业绩飞涨，员工工作更轻松！
                            webShareBean.setContent("学会使用网点宝，网点业绩飞涨，员工工作更轻松！");

                            WeChatWebShare.Builder builder = new WeChatWebShare.Builder()
                                    .setWebpageUrl(webShareBean.getUrl())
                                    .setDescription(webShareBean.getContent())
                                    .setTitle(webShareBean.getTitle())
                                    .setBitmap(shardBit)
                                    .setThumbDrawable(new BitmapDrawable(thumbBit));

                            builder.setShareType(shareType);
                            // Runs on the worker thread; the bitmaps are recycled in finally once
                            // share returns.
                            ShareSdk.getInstance().share(builder.create(), 1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Cleanup runs on success, on early return and after an error. A close
                        // failure is only logged.
                        try {
                            if (is != null) {
                                is.close();
                            }

                            if (shardBit != null) {
                                shardBit.recycle();
                            }

                            if (thumbBit != null) {
                                thumbBit.recycle();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    /*********************************************** Js Bridge ***********************************************/

    /**
     * 这个方法用于client打开local/other的网页页面.
     */
    @JavascriptInterface
    public void open(String url, String title) {
        // Opens a new instance of this screen instead of navigating in place, so the new page gets
        // its own back stack. initIntentData drops a title that contains "http".
        Intent intent = new Intent(this, Ad800WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * 这个方法用于提供js一个设置标题的方法.
     */
    @JavascriptInterface
    public void setTitle(final String title) {
        // A null title is ignored. The update is posted to the UI thread because bridge calls
        // arrive on a WebView background thread.
        if (title != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    headTitleTv.setText(title);
                }
            });
        }
    }

    /**
     * 方便错误token登陆超时的情况.
     */
    @JavascriptInterface
    public void invalidToken(String token) {
        // The token argument is not used; any call broadcasts a logout to the app.
        LoginOutReceiver.sendLoginOutBroadcast(getApplicationContext());
    }

    /**
     * 提供js一个Toast信息的接口.
     */
    @JavascriptInterface
    public void toast(String message) {
        ToastUtils.show(getApplicationContext(), message);
    }

    /**
     * 提供js一个获取当前token的接口，只给与活动页同协议、同主机的页面.
     */
    @JavascriptInterface
    public String getToken() {
        // Reads the volatile field once, so the checks and the result refer to the same URL even
        // if a navigation starts meanwhile.
        String pageUrl = currentPageUrl;
        if (StringUtils.isEmpty(pageUrl)) {
            return "";
        }
        Uri page = Uri.parse(pageUrl);
        Uri app = Uri.parse(URLConfig.URL_EIGHTMILLION);
        if (app.getHost() == null || !app.getHost().equalsIgnoreCase(page.getHost())
                || app.getScheme() == null || !app.getScheme().equalsIgnoreCase(page.getScheme())) {
            return "";
        }
        return SharedUtils.getString("", getApplicationContext(), "LoginToken");
    }

    /**
     * 供js调用native
     *
     * @return json字符串
     */
    @JavascriptInterface
    public String invokeNative(final String method, String data) {
        // Logs every protocol name together with its raw payload.
        Log.i("kobe", "protocol:" + method + " data:" + data);
        // A null or unknown method, or a parse error, falls through to return "". Only debugMode
        // returns real JSON.
        try {
            if (method.equals("debugMode")) {
                DebugMode debugMode = new DebugMode();
                debugMode.setDebug(RuntimeMode.DEBUG);
                String debug = new Gson().toJson(debugMode);
                return debug;
            } else if (method.equals("weChatShare")) {
                final WebShareBean webShareBean = new Gson().fromJson(data, WebShareBean.class);
                // TaskLoader runs run() and then hands its result to postOnMain, so the icon
                // download stays off the main thread and the share is built on the main thread.
                TaskLoader.getInstance(context).submit(new TaskLoader.Task<ByteArrayOutputStream>() {
                    @Override
                    public ByteArrayOutputStream run() {
                        HttpURLConnection conn = null;
                        InputStream inputStream = null;
                        try {
                            // Downloads the icon URL from the page payload. An invalid URL or a
                            // decode failure is caught and gives null, and the share then goes out
                            // without a thumbnail.
                            URL url = new URL(webShareBean.getIcon());
                            conn = (HttpURLConnection) url.openConnection();
                            conn.setRequestMethod("GET");
                            conn.setRequestProperty("Content-Type", "application/octet-stream");
                            conn.setDoInput(true);
                            conn.setRequestProperty("Connection", "Keep-Alive");
                            conn.connect();
                            inputStream = conn.getInputStream();
                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                            Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                            int options = 100;
                            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
                            // Re-encodes as JPEG with quality falling by 10 until it fits in 60
                            // KB. Example: 100 gives 90 KB, so the loop encodes again at 100, then
                            // at 90, 80 and so on, stopping once the output is 60 KB or less.
                            while (output.toByteArray().length / 1024 > 60 && options >= 0) {
                                output.reset();
                                bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
                                options -= 10;
                            }
                            // null when even the lowest quality tried is still over 60 KB, so an
                            // oversized thumbnail is never attached.
                            return output.toByteArray().length / 1024 > 60 ? null : output;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (conn != null) {
                                conn.disconnect();
                            }
                        }
                    }

                    @Override
                    public void postOnMain(ByteArrayOutputStream output) {
                        WeChatWebShare.Builder builder = new WeChatWebShare
                                .Builder()
                                .setWebpageUrl(webShareBean.getUrl())
                                .setDescription(webShareBean.getContent())
                                .setTitle(webShareBean.getTitle());
                        if (output != null) {
                            builder.setThumbData(output.toByteArray());
                        }
                        // Page type "1" maps to friend (0) and "2" to Moments (1). Any other value
                        // leaves the builder's default share type.
                        if ("1".equals(webShareBean.getType())) {
                            builder.setShareType(0);
                        } else if ("2".equals(webShareBean.getType())) {
                            builder.setShareType(1);
                        }
                        ShareSdk.getInstance().share(builder.create(), 1);
                    }
                });
            } else if (method.equals("weChatPay")) {
                WePayBean wePayBean = new Gson().fromJson(data, WePayBean.class);
                // Payment parameters come straight from the page JSON and are passed on to
                // WetchatPayUtils.pay.
                WetchatPayUtils.pay(getApplicationContext(), wePayBean);
            } else if (method.equals("toBossCenter")) {

                Intent intent = new Intent(this, MainActivity.class);
                // Index 3 selects the tab that MainActivity opens to.
                intent.putExtra("Index", 3);
                startActivity(intent);

            } else if (method.equals("toCertification")) {// 跳到认证资料

                // Status "3" is treated as under review: a dialog is shown on the UI thread and
                // the certification screen is not opened.
                if ("3".equals(LBBApplication.getInstance().getUserStatus().get_IsCertificate())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HintDialog dialog = new HintDialog(Ad800WebViewActivity.this, "提示", "当前网点正在认证审核中，请等待", "我知道了", true, new HintDialog.DialogClickListener() {

                                @Override
                                public void Close() {

                                }

                                @Override
                                public void onSure() {
                                }
                            });
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    });
                } else {

                    Intent certification = new Intent(Ad800WebViewActivity.this, QualificationListActivity.class);
                    certification.putExtra("Token", SharedUtils.getString("", getApplicationContext(), "Token"));
                    certification.putExtra("CompanyGuid", LBBApplication.getInstance().getUserInfo().getCompanyGuid());
                    certification.putExtra("StippleGuid", LBBApplication.getInstance().getUserInfo().getStippleGuid());

                    // Request code 222 is matched in onActivityResult to refresh the status after
                    // certification.
                    startActivityForResult(certification, 222);
                }

            } else if (method.equals("WeChatEightMillionAPIShare")) {//新分享本地获取

                final WebShareBean bean = new Gson().fromJson(data, WebShareBean.class);
                // A missing payload or empty type shows the poster failure toast and returns
                // without requesting a poster.
                if(bean == null || StringUtils.isEmpty(bean.getType())){
                    showErrorPicToast();
                    return "";
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Maps "1" to friend, "2" to Moments and "-1" to download. Other values do
                        // nothing.
                        if ("1".equals(bean.getType())) {
                            getSyntheticPictures(SHARE_TYPE_FRIEND);
                        } else if ("2".equals(bean.getType())) {
                            getSyntheticPictures(SHARE_TYPE_RUOND);
                        } else if ("-1".equals(bean.getType())) {
                            getSyntheticPictures(SHARE_TYPE_DOWM);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards system results to PermissionManager; without this, onRequestPermissionListener
        // would never be called.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refreshes only for code 222 with RESULT_OK and the "refushstatus" flag set; otherwise
        // the page is left as it is.
        if (requestCode == 222 && resultCode == RESULT_OK) {

            if (data != null) {
                boolean ifReFresh = data.getBooleanExtra("refushstatus", false);

                if (ifReFresh) {// 刷新状态
                    final String staffId = LBBApplication.getInstance().getStaffId();
                    final String stippleGuid = LBBApplication.getInstance().getUserInfo().getStippleGuid();
                    String token = SharedUtils.getString("", Ad800WebViewActivity.this, "Token");

                    pd2 = UIUtils.loadDialog(this, "提示", "正在刷新数据…");
                    pd2.show();
                    // Starts the refresh chain. The reply arrives in myHandler as what 12, which
                    // then asks for the staff state, and that arrives as what 14.
                    LoginBusiness.BindCurrentPoint(myHandler, staffId, stippleGuid, token);
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Dismissed on every message, so the loading dialog closes after the first reply even
            // though a second request follows.
            dismissPdDialog();

            ResultMessage resultMessage = null;

            switch (msg.what) {

                case 12:// 绑定当前网点

                    resultMessage = (ResultMessage) msg.obj;
                    if (resultMessage.isFlag()) {

                        try {

                            Gson gson = new Gson();
                            BindCurrentPointEntity result = gson.fromJson(resultMessage
                                    .getMessage(), BindCurrentPointEntity.class);

                            // Updates the app-wide outlet code, name and staff id from the bound
                            // outlet before asking for the staff state with the new ids.
                            BindListModel bindListModel = result.getResult();

                            LBBApplication.getInstance().setFriendExpCode(bindListModel.getExpCode());
                            LBBApplication.getInstance().setFriendOutletName(bindListModel.getPointName());

                            LBBApplication.getInstance().setStaffId(bindListModel.getStaffId());

                            String Token = SharedUtils.getString("", Ad800WebViewActivity.this, "Token");

                            PublicBusiness.GetStafferState(myHandler, bindListModel.getStaffId(), bindListModel
                                    .getStippleGuid(), Token);

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        ToastUtils.centerShow(Ad800WebViewActivity.this, resultMessage.getMessage());
                    }
                    break;

                case 14:// 员工状态

                    resultMessage = (ResultMessage) msg.obj;
                    if (resultMessage.isFlag()) {

                        try {

                            String certificationStatus;

                            Gson gson = new Gson();
                            UserStatusEntity result = gson.fromJson(resultMessage.getMessage(), UserStatusEntity.class);

                            UserStatusModel userStatus = result.getResult();
                            // The new status is stored app-wide, so a later toCertification call
                            // sees it.
                            LBBApplication.getInstance().setUserStatus(userStatus);

                            certificationStatus = LBBApplication.getInstance().getUserStatus().get_IsCertificate();

                            // A missing or empty certification status is sent as "0". The page is
                            // reloaded with auth, status and source=boss, plus a timestamp.
                            if (certificationStatus != null && !StringUtils.isEmpty(certificationStatus)) {

                                String url = URLConfig.URL_EIGHTMILLION + "?auth=" + SharedUtils.getString("",
                                        Ad800WebViewActivity.this, "Token") + "&certificationStatus=" +
                                        certificationStatus + "&source=boss";
                                mWebview.loadUrl(getTokenAndNoCacheUrl(url));

                            } else {

                                String url = URLConfig.URL_EIGHTMILLION + "?auth=" + SharedUtils.getString("",
                                        Ad800WebViewActivity.this, "Token") + "&certificationStatus=0" +
                                        "&source=boss";
                                mWebview.loadUrl(getTokenAndNoCacheUrl(url));

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.centerShow(Ad800WebViewActivity.this, resultMessage.getMessage());
                    }

                    break;

                default:
                    break;
            }

        }
    };

    /**
     * 给url添加时间戳，禁止缓存
     */
    private String getTokenAndNoCacheUrl(String url) {
        // null or empty input is returned unchanged, with no timestamp added.
        if (StringUtils.isEmpty(url)) {
            return url;
        } else {
            String timestamp = System.currentTimeMillis() + "";
            // Chooses the separator from where "?" sits. Example: "a" becomes "a?timestamp=T",
            // "a?" becomes "a?timestamp=T", and "a?x=1" becomes "a?x=1&timestamp=T".
            int questionMarkIndex = url.indexOf("?");
            if (questionMarkIndex == -1) {
                url = url + "?timestamp=" + timestamp;
            } else {
                if (questionMarkIndex == url.length() - 1) {
                    url = url + "timestamp=" + timestamp;
                } else {
                    url = url + "&timestamp=" + timestamp;
                }
            }
        }
        return url;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key follows page history like tv_back. From the first page, or after
        // teardown, it falls through to default handling, which closes the screen.
        if (mWebview != null && keyCode == KeyEvent.KEYCODE_BACK) {

            if (mWebview.canGoBack()) {
                mWebview.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
