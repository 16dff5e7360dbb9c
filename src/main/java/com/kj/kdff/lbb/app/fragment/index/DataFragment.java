/*
 * Shows a business-indicators web page inside a WebView and gives that page a JavaScript bridge
 * registered under the name "Android". The page is set up only when the application reports boss
 * status: a local broadcast receiver is registered, the refresh layout and WebView are built, and
 * the page URL is loaded with a token and cache-busting stamp added. Navigation callbacks record
 * the current page URL. The bridge methods that hand out the token or open new screens check that
 * URL, so they act only while a page on the app's own scheme and host is showing. Broadcasts and
 * swipe-to-refresh both reload the page, and a network error replaces the WebView with an error
 * layout whose button restores and reloads it.
 */
package com.kj.kdff.lbb.app.fragment.index;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.remotes.BaseURLConfig;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.RealTimeKanBanActivity;
import com.kj.kdff.lbb.app.activity.WebViewActivity;
import com.kj.kdff.lbb.app.activity.staff.StaffListActivity;
import com.kj.kdff.lbb.app.activity.staff.StaffMapActivity;
import com.kj.kdff.lbb.app.consts.RuntimeMode;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.lbb.app.utils.ToastUtils;
import com.kj.kdff.lbb.app.webprotocol.DebugMode;
import com.kj.kdff.statistics.StatisticsSdk;

/**
 * 经营指标
 *
 */
public class DataFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "DataFragment";
    public static final String JS_TAG = "Android";

    /**
     * Local broadcast actions handled by broadcastReceiver: the first reloads the page, the second
     * re-syncs the unread dot with the application's read-message state.
     */
    public static final String ACTION_REFRESH_DATA = "action_refresh_data";
    public static final String ACTION_REFRESH_DATA_UNREAD = "action_refresh_data_unread";

    private WebView mWebview;
    private Activity mActivity;
    private View rootView;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Written in onPageStarted on the UI thread and read by the JavascriptInterface methods, which
     * the WebView runs on its own background thread, so the field is volatile for cross-thread
     * visibility.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_data, null);
        rootView.findViewById(R.id.networkErrorBtn).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.tv_head_title)).setText("经营指数");
        // For other users no receiver is registered and mWebview, refreshLayout, exceptionLayout
        // and iv_home_dian stay null; only the title and error button are set up.
        if (LBBApplication.getInstance().getUserStatusBoss()) {
            registerBrodcast();
            initView();
        }
        return rootView;
    }

    private View exceptionLayout;

    private ImageView iv_home_dian;

    @SuppressLint("JavascriptInterface")
    private void initView() {
        initRefreshLayout();
        exceptionLayout = rootView.findViewById(R.id.exceptionLayout);
        rootView.findViewById(R.id.tv_back).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.iv_home).setOnClickListener(this);
        iv_home_dian = rootView.findViewById(R.id.iv_home_dian);

        // Sets the dot's starting state; later changes arrive through the
        // ACTION_REFRESH_DATA_UNREAD broadcast.
        if (LBBApplication.getInstance().isReadMessage()) {
            iv_home_dian.setVisibility(View.INVISIBLE);
        } else {
            iv_home_dian.setVisibility(View.VISIBLE);
        }

        mWebview = rootView.findViewById(R.id.webView1);


        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // A WebView holds one client, so this one replaces the client set just above and is the
        // one in effect.
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load same-origin pages itself. Other http or
                // https links are handed to an external app through ACTION_VIEW, and links with
                // any other scheme are consumed with no action.
                if (isAppPage(url)) {
                    return false;
                }
                String scheme = Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records each page as it starts, so open() and getToken() judge the page
                // currently loading, not the initial URL.
                currentPageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                refreshLayout.setRefreshing(false);
                // The legacy error callback shows the error view only below API 23; from API 21
                // the request-based callback below handles main-frame failures, so failing
                // sub-resources such as images do not hide the page.
                if (Build.VERSION.SDK_INT >= 23) return;
                exceptionLayout.setVisibility(View.VISIBLE);
                mWebview.setVisibility(View.GONE);
                ToastUtils.show(mActivity, "网络不给力");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                refreshLayout.setRefreshing(false);
                if (Build.VERSION.SDK_INT < 21) return;
                if (request.isForMainFrame()) {
                    exceptionLayout.setVisibility(View.VISIBLE);
                    mWebview.setVisibility(View.GONE);
                    ToastUtils.show(mActivity, "网络不给力");
                }
            }
        });


        WebSettings webSettings = mWebview.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        //support database api
        webSettings.setDomStorageEnabled(true);
        //Enable database
        webSettings.setDatabaseEnabled(true);
        //Set openDatabase params
        String dir = mActivity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // Geolocation data is kept in the app-private "database" directory.
        webSettings.setGeolocationDatabasePath(dir);


        //注册供网页调用的JS接口
        mWebview.addJavascriptInterface(this, JS_TAG);
        // Loads the page only after the client, settings and bridge are in place, so the first
        // page load already has the bridge and origin checks.
        mWebview.loadUrl(getTokenAndNoCacheUrl(BaseURLConfig.URLJYZS));


    }

    private void initRefreshLayout() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Called only from onCreateView for boss users; onDestroy unregisters the same receiver
     * instance.
     */
    public void registerBrodcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_REFRESH_DATA);
        intentFilter.addAction(ACTION_REFRESH_DATA_UNREAD);
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(broadcastReceiver, intentFilter);
    }


    /**
     * 清理WebView并注销广播
     */
    @Override
    public void onDestroy() {
        // Loading empty content and clearing history stops the current page, and the view is
        // detached from its parent before destroy(). The field is set to null so a second teardown
        // skips this block.
        if (mWebview != null) {
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();

            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home:
                StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_BusinessIndex_RealtimeKanban");
                Intent realTimeKanbanActivity = new Intent(mActivity, RealTimeKanBanActivity.class);
                startActivity(realTimeKanbanActivity);
                break;
            case R.id.networkErrorBtn:
                // Undoes the error state set in onReceivedError and retries the page that failed.
                exceptionLayout.setVisibility(View.GONE);
                mWebview.setVisibility(View.VISIBLE);
                mWebview.reload();
                break;
            default:
                break;
        }
    }

    @JavascriptInterface
    public void openMap() {
        StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_BusinessIndex_SalesmanMap");
        Intent homeActivity = new Intent(mActivity, StaffMapActivity.class);
        startActivity(homeActivity);
    }

    /**
     * Called from page script. Does nothing unless the showing page passes isAppPage; otherwise it
     * logs a statistics event for the three known titles and opens WebViewActivity with the given
     * url and title.
     */
    @JavascriptInterface
    public void open(String url, String title) {
        if (!isAppPage(currentPageUrl)) {
            return;
        }
        if ("订单情况".equals(title)) {
            StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_BusinessIndex_OrderDetail");
        } else if ("店铺情况".equals(title)) {
            StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_BusinessIndex_ShopDetail");
        } else if ("客户情况".equals(title)) {
            StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_BusinessIndex_CustomerDetail");
        }
        Intent intent1 = new Intent(mActivity, WebViewActivity.class);
        intent1.putExtra("url", url);
        intent1.putExtra("title", title);
        startActivity(intent1);
    }

    @JavascriptInterface
    public void openContacts() {
        Intent homeActivity = new Intent(mActivity, StaffListActivity.class);
        startActivity(homeActivity);
    }

    /**
     * Returns the stored token only to a page on the app's own origin; any other page gets an
     * empty string.
     */
    @JavascriptInterface
    public String getToken() {
        if (!isAppPage(currentPageUrl)) {
            return "";
        }
        return SharedUtils.getString("", mActivity, "Token");
    }

    private boolean isAppPage(String url) {
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(BaseURLConfig.URLJYZS))
            return false;
        Uri page = Uri.parse(url);
        Uri app = Uri.parse(BaseURLConfig.URLJYZS);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(app.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(app.getScheme());
    }

    @JavascriptInterface
    public void toast(String msg) {
        ToastUtils.show(mActivity, msg);
    }

    /**
     * The only recognised key is "debugMode", which returns a DebugMode object serialised by Gson
     * with its debug field set to RuntimeMode.DEBUG. Every other key returns an empty string, and
     * param is not read.
     */
    @JavascriptInterface
    public String invokeNative(String key, String param) {

        if (key.equals("debugMode")) {
            //Debug Mode
            DebugMode mode = new DebugMode();
            mode.setDebug(RuntimeMode.DEBUG);
            return new Gson().toJson(mode);
        }
        return "";
    }

    @JavascriptInterface
    public void invalidToken(String s) {

    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_REFRESH_DATA.equals(intent.getAction())) {
                refresh();
            } else if (ACTION_REFRESH_DATA_UNREAD.equals(intent.getAction())) {
                if (LBBApplication.getInstance().isReadMessage()) {
                    iv_home_dian.setVisibility(View.INVISIBLE);
                } else {
                    iv_home_dian.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Reloads whatever page is current, which can differ from the initial URL if the user has
     * navigated within the app's origin.
     */
    public void refresh() {
        mWebview.reload();
    }

    /**
     * 获取带token和清缓存的url
     */
    private String getTokenAndNoCacheUrl(String url) {
        // An empty or null URL is returned unchanged, with no token added.
        if (StringUtils.isEmpty(url))
            return url;
        String token = SharedUtils.getString("", mActivity, "Token");
        // The token is joined with "?", nothing or "&" depending on whether a query exists and how
        // the URL ends; "a?" and "a?x=1&" both get "token=" with no extra separator.
        if (!url.contains("?")) {
            url += "?token=" + token;
        } else if (url.endsWith("?") || url.endsWith("&")) {
            url += "token=" + token;
        } else {
            url += "&token=" + token;
        }
        StringBuffer sb = new StringBuffer(url);
        String temp = "/?" + System.currentTimeMillis();
        int num = url.indexOf("/#");
        if (num == -1) {
        } else {
            url = sb.insert(num, temp).toString();
        }
        return url;
    }
}
