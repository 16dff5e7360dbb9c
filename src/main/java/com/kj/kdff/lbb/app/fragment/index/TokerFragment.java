/*
 * Hosts a WebView page inside a fragment that loads URLConfig.URL_TOKER_AD with the stored token,
 * express code and outlet name added as query parameters, and reloads it with a fresh URL each
 * time the fragment is shown again. The page calls back into the fragment through the JavaScript
 * bridge registered under JS_TAG. Those calls open native screens, return the token, or run
 * protocols such as debug info, WeChat sharing and payment. onPageStarted records currentPageUrl,
 * and the bridge methods that return data or open URLs first check it with isTokerPage so that
 * they act only while a page on the base URL's host and scheme is showing. Long-pressing an image
 * offers WeChat sharing of that image, and the image is decoded inline or downloaded on a
 * TaskLoader worker.
 */
package com.kj.kdff.lbb.app.fragment.index;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soldatra.myview.QrcodePop;
import com.soldatra.utils.ToastManager;
import com.google.gson.Gson;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.remotes.URLConfig;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.MainActivity;
import com.kj.kdff.lbb.app.activity.WebViewActivity;
import com.kj.kdff.lbb.app.activity.staff.StaffListActivity;
import com.kj.kdff.lbb.app.activity.staff.StaffMapActivity;
import com.kj.kdff.lbb.app.bean.WePayBean;
import com.kj.kdff.lbb.app.bean.WebShareBean;
import com.kj.kdff.lbb.app.consts.RuntimeMode;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.lbb.app.permission.PermissionManager;
import com.kj.kdff.lbb.app.utils.DonwloadSaveImg;
import com.kj.kdff.lbb.app.utils.ToastUtils;
import com.kj.kdff.lbb.app.utils.WetchatPayUtils;
import com.kj.kdff.lbb.app.webprotocol.DebugMode;
import com.kj.kdff.loader.TaskLoader;
import com.kj.kdff.share.ShareSdk;
import com.kj.kdff.share.entity.WeChatWebShare;
import com.kj.kdff.statistics.StatisticsSdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TokerFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "TokerFragment";
    public static final String JS_TAG = "Android";
    public static final String ACTION_REFRESH_DATA = "action_refresh_data";
    public static final String ACTION_REFRESH_DATA_UNREAD = "action_refresh_data_unread";
    private View rootView;
    private WebView mWebview;
    private Activity mActivity;
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private PermissionManager permissionManager;
    /**
     * Written by onPageStarted on the UI thread and read by the bridge methods, which the WebView
     * calls on its own background thread, so the field is volatile so that those threads see the
     * latest URL.
     */
    private volatile String currentPageUrl;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent; initView must run after this because it looks up
        // children of rootView.
        rootView = inflater.inflate(R.layout.fragment_toker, null);
        TextView titleView = (TextView) rootView.findViewById(R.id.tv_head_title);
        titleView.setText("拓客");
        initView();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged can fire before onCreateView has built the views, so the reload is
        // skipped until rootView and mWebview exist.
        if (rootView != null) {
            if (!hidden) {
                String expCode = LBBApplication.getInstance().getFriendExpCode();
                String outletName = LBBApplication.getInstance().getFriendOutletName();
                // Clears the cache, then loads a newly built URL, so the page is fetched again
                // with the token and friend details current at the moment the tab is shown.
                mWebview.clearCache(true);
                mWebview.reload();
                mWebview.loadUrl(getTokenAndNoCacheUrl(URLConfig.URL_TOKER_AD, expCode, outletName));
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        initRefreshLayout();

        // The cast assumes the fragment is hosted by MainActivity; any other host throws
        // ClassCastException here.
        permissionManager = PermissionManager.createPermissionManager((MainActivity) getActivity());

        rootView.findViewById(R.id.tv_back).setOnClickListener(this);

        mWebview = (WebView) rootView.findViewById(R.id.webView1);

        mWebview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                StatisticsSdk.getInstance().stat("longClickToSavePicture");
                // The hit test describes the element under the last touch. Only image types open
                // the share popup and consume the long press; other long presses return false and
                // keep the default handling.
                WebView.HitTestResult result = mWebview.getHitTestResult();
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    showShareDialog();
                    return true;
                }
                return false;
            }
        });

        //设置WebViewClient
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                if (Build.VERSION.SDK_INT < 26) {
                    webView.loadUrl(s);
                    return true;
                }
                return false;
            }
        });
        //设置WebViewClient
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Every navigation start updates the URL that isTokerPage checks before bridge
                // calls are allowed to act.
                currentPageUrl = s;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This older callback shows the network toast only below API 23; on newer devices
                // the request-based overload below reports errors instead.
                if (Build.VERSION.SDK_INT >= 23) {
                    return;
                }
                ToastUtils.show(mActivity, "网络不给力");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
                // Called for every resource the page loads, so the back button follows the WebView
                // history: it shows once there is a page to go back to and hides at the first
                // page.
                if (mWebview.canGoBack()) {
                    rootView.findViewById(R.id.tv_back).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.tv_back).setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= 21) {
                    // Only failures of the main document show the toast, so a broken image or
                    // script inside a loaded page does not report a network problem.
                    if (request.isForMainFrame()) {
                        ToastUtils.show(mActivity, "网络不给力");
                    }
                }
            }
        });

        WebSettings setting = mWebview.getSettings();
        // Together with clearCache in onHiddenChanged, this makes each load come from the network.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置支持JavaScript
        setting.setJavaScriptEnabled(true);
        setting.setDefaultTextEncodingName("utf-8");
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        String dir = mActivity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        setting.setGeolocationDatabasePath(dir);
        //设置UserAgent
        String ua = setting.getUserAgentString();
        // A suffix is added to the default user agent so the server can tell requests made from
        // this app's WebView.
        setting.setUserAgentString(ua + "/wbdsbplbb");
        // Registers this fragment under JS_TAG; this must happen before loadUrl so the first page
        // already sees the bridge.
        mWebview.addJavascriptInterface(TokerFragment.this, JS_TAG);
        String expCode = LBBApplication.getInstance().getFriendExpCode();
        String outletName = LBBApplication.getInstance().getFriendOutletName();
        mWebview.loadUrl(getTokenAndNoCacheUrl(URLConfig.URL_TOKER_AD, expCode, outletName));
    }

    private void showShareDialog() {
        // The first option calls share(0) and the second share(1), and that type is passed on to
        // the share builder.
        QrcodePop mPopWindow = new QrcodePop(context,
                "分享好友", "分享朋友圈",
                new QrcodePop.OnPopClickListener() {
                    @Override
                    public void onClickLayout1() {
                        share(0);
                    }

                    @Override
                    public void onClickLayout2() {
                        share(1);
                    }
                });
        mPopWindow.showAtLocation(rootView.findViewById(R.id.webView1), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Uses the image from the latest long press. If WeChat is missing, a toast is shown and
     * nothing more happens. An extra containing a comma is converted to a bitmap inline by
     * DonwloadSaveImg.stringToBitmap. Any other non-empty extra is downloaded on a TaskLoader
     * worker and shared from postOnMain. An empty extra falls through to the direct share with a
     * null bitmap. A null extra throws at contains, and the outer catch handles it.
     */
    private void share(int type) {
        if (!ShareSdk.getInstance().isWeChatAppInstalled(mActivity)) {
            ToastManager.makeToast(mActivity, "未检测到微信程序，无法分享。");
            return;
        }
        Bitmap drawable = null;
        try {
            WebView.HitTestResult result = mWebview.getHitTestResult();
            String imgUrl = result.getExtra();

            if (imgUrl.contains(",")) {
                drawable = DonwloadSaveImg.stringToBitmap(imgUrl);
            } else if(!TextUtils.isEmpty(imgUrl)){
                final String remoteUrl = imgUrl;
                // Copied into final locals because the anonymous task reads them later, after
                // share has returned.
                final int shareType = type;
                TaskLoader.getInstance(context).submit(new TaskLoader.Task<Bitmap>() {
                    @Override
                    public Bitmap run() {
                        InputStream in = null;
                        try {
                            in = new URL(remoteUrl).openStream();
                            // Runs off the main thread; any failure returns null, which postOnMain
                            // turns into a toast instead of a share.
                            return BitmapFactory.decodeStream(in);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void postOnMain(Bitmap bitmap) {
                        if (bitmap == null) {
                            ToastManager.makeToast(mActivity, "图片加载失败，无法分享。");
                            return;
                        }
                        WeChatWebShare.Builder shareBuilder = new WeChatWebShare.Builder()
                                .setThumbDrawable(new BitmapDrawable(bitmap));
                        shareBuilder.setShareType(shareType);
                        ShareSdk.getInstance().share(shareBuilder.create(), 1);
                    }
                });
                // Returns so the synchronous share below does not also run; the download task
                // posts its own share.
                return;
            }

            WeChatWebShare.Builder shareBuilder = new WeChatWebShare.Builder()
                    .setThumbDrawable(new BitmapDrawable(drawable));
            shareBuilder.setShareType(type);
            ShareSdk.getInstance().share(shareBuilder.create(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for storage permission requests. Denial of either kind points the user to the app
     * settings, and a grant asks for confirmation before saving.
     */
    private PermissionManager.OnRequestPermissionListener onRequestPermissionListener = new PermissionManager.OnRequestPermissionListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onDenied(String[] permissions) {
            showMissingPermissionDialog();
        }

        @Override
        public void onAlwaysDenied(String[] permissions) {
            showMissingPermissionDialog();
        }

        @Override
        public void onGranted(String[] permissions) {
            AlertDialog.Builder builderMsg = new AlertDialog.Builder(context);
            builderMsg.setTitle("提示");
            builderMsg.setMessage("保存图片到本地");
            builderMsg.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The hit test is read again when the user confirms, so the image saved is the
                    // one under the latest touch on the WebView.
                    WebView.HitTestResult result = mWebview.getHitTestResult();
                    String imgUrl = result.getExtra();
                    DonwloadSaveImg.donwloadImg(getContext(), imgUrl);
                }
            });
            builderMsg.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builderMsg.create().show();
        }
    };

    /*
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);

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

        // The dialog cannot be dismissed with back or an outside tap; the user must choose cancel
        // or settings.
        builder.setCancelable(false);

        builder.show();
    }

    /*
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI opens the details page of this app in the system settings.
        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        if (mWebview != null) {
            // Loads an empty document and clears history first, then detaches the WebView from its
            // parent before destroy, and the field is nulled so later calls can check for it.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();

            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }

        // super.onDestroy runs only after the WebView has been torn down.
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // The back button is visible only when canGoBack is true, as set in
                // onLoadResource, so goBack has a page to return to.
                mWebview.goBack();
                break;
        }
    }

    @JavascriptInterface
    public void openMap() {
        StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_BusinessIndex_SalesmanMap");

        Intent intent = new Intent(mActivity, StaffMapActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void open(String url, String title) {
        // Ignored unless the current page is on the base URL's host and scheme. The three known
        // titles each record their own statistic, and every accepted call opens WebViewActivity
        // with the given url and title.
        if (!isTokerPage()) {
            return;
        }
        if ("订单情况".equals(title)) {
            StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_BusinessIndex_OrderDetail");
        } else if ("店铺情况".equals(title)) {
            StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_BusinessIndex_ShopDetail");
        } else if ("客户情况".equals(title)) {
            StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_BusinessIndex_CustomerDetail");
        }
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @JavascriptInterface
    public void openContacts() {
        Intent intent = new Intent(mActivity, StaffListActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public String getToken() {
        // Returns an empty string to pages outside the base host and scheme, so only matching
        // pages receive the stored token.
        if (!isTokerPage()) {
            return "";
        }
        return SharedUtils.getString("", mActivity, "Token");
    }

    @JavascriptInterface
    public void toast(String msg) {
        ToastUtils.show(mActivity, msg);
    }

    /**
     * 提供给H5调用的本地接口
     */
    @JavascriptInterface
    public String invokeNative(String protocol, String jsonData) {
        Log.i("kobe", "protocol:" + protocol + " data:" + jsonData);
        if (!isTokerPage()) {
            return "";
        }
        try {
            if (protocol.equals("debugMode")) {
                DebugMode debugMode = new DebugMode();
                debugMode.setDebug(RuntimeMode.DEBUG);
                return new Gson().toJson(debugMode);
            } else if (protocol.equals("weChatShare")) {
                Gson gson = new Gson();
                // Parsed before the task is submitted so the worker and postOnMain share the same
                // bean.
                final WebShareBean webShareBean = gson.fromJson(jsonData, WebShareBean.class);
                TaskLoader.getInstance(context).submit(new TaskLoader.Task<ByteArrayOutputStream>() {
                    @Override
                    public ByteArrayOutputStream run() {
                        HttpURLConnection conn = null;
                        InputStream is = null;
                        try {
                            URL myFileUrl = new URL(webShareBean.getIcon());
                            conn = (HttpURLConnection) myFileUrl
                                    .openConnection();
                            conn.setRequestMethod("GET");
                            conn.setRequestProperty("Content-Type",
                                    "application/octet-stream");
                            conn.setDoInput(true);
                            conn.setRequestProperty("Connection", "Keep-Alive");
                            conn.connect();
                            is = conn.getInputStream();
                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            // Starts at quality 100 and drops by 10 while the integer size in KB
                            // is over 60. For example, 70000 bytes gives 68 KB, which is over 60,
                            // so it retries at 90, then 80, and so on. The last try is at quality
                            // 0. If 60 KB is still exceeded after that, null is returned.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                            int options = 90;
                            while (output.toByteArray().length / 1024 > 60 && options >= 0) { // 循环判断如果压缩后图片是否大于微信图片压缩后大小,大于继续压缩
                                output.reset(); // 重置output即清空output
                                bitmap.compress(Bitmap.CompressFormat.JPEG, options, output);// 这里压缩options%，把压缩后的数据存放到output中
                                options -= 10;// 每次都减少10
                            }
                            // A null result, whether from a failure or an oversized image, still
                            // leads to a share in postOnMain, only without thumbnail data.
                            return output.toByteArray().length / 1024 > 60 ? null : output;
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
                    public void postOnMain(ByteArrayOutputStream byteArrayOutputStream) {
                        WeChatWebShare.Builder shareBuilder = new WeChatWebShare.Builder()
                                .setWebpageUrl(webShareBean.getUrl())
                                .setDescription(webShareBean.getContent())
                                .setTitle(webShareBean.getTitle());
                        if (byteArrayOutputStream != null) {
                            shareBuilder.setThumbData(byteArrayOutputStream.toByteArray());
                        }
                        // Type "1" maps to share type 0 and type "2" to share type 1, matching the
                        // two popup buttons; any other value leaves the builder's default type.
                        if ("1".equals(webShareBean.getType())) {
                            shareBuilder.setShareType(0);
                        } else if ("2".equals(webShareBean.getType())) {
                            shareBuilder.setShareType(1);
                        }
                        ShareSdk.getInstance().share(shareBuilder.create(), 1);
                    }
                });
            } else if (protocol.equals("weChatPay")) {
                Gson gson = new Gson();
                WePayBean wePayBean = gson.fromJson(jsonData, WePayBean.class);
                WetchatPayUtils.pay(getContext(), wePayBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @JavascriptInterface
    public void invalidToken(String json) {

    }

    /**
     * Reloads the current page as it is, without building a new token URL the way onHiddenChanged
     * does.
     */
    public void refresh() {
        mWebview.reload();
    }

    /**
     * Adds auth, ExpCode and OutletName parameters, each encoded with Uri.encode. A URL without
     * "?" gets "?auth=token". One ending in "?" or "&" gets "auth=token" added directly. Otherwise
     * "&auth=token" is added. For example, "/a" becomes "/a?auth=T&ExpCode=E&OutletName=O" and
     * "/a?x=1" becomes "/a?x=1&auth=T&ExpCode=E&OutletName=O". An empty or null url is returned
     * unchanged.
     */
    private String getTokenAndNoCacheUrl(String url, String expCode, String outletName) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        String token = SharedUtils.getString("", mActivity, "Token");
        if (!url.contains("?")) {
            url = url + "?auth=" + Uri.encode(token);
        } else if (url.endsWith("?") || url.endsWith("&")) {
            url = url + "auth=" + Uri.encode(token);
        } else {
            url = url + "&auth=" + Uri.encode(token);
        }
        url = url + "&ExpCode=" + Uri.encode(expCode);
        url = url + "&OutletName=" + Uri.encode(outletName);
        return url;
    }

    private void initRefreshLayout() {

    }

    /**
     * Compares only host and scheme, ignoring case, so any path on the same host passes. It
     * returns false before the first onPageStarted, when the base URL is empty, or when the base
     * URL has no host or scheme.
     */
    private boolean isTokerPage() {
        String pageUrl = currentPageUrl;
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(URLConfig.URL_TOKER_AD)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(URLConfig.URL_TOKER_AD);
        String baseHost = base.getHost();
        String baseScheme = base.getScheme();
        return baseHost != null && baseHost.equalsIgnoreCase(page.getHost())
                && baseScheme != null && baseScheme.equalsIgnoreCase(page.getScheme());
    }

}
