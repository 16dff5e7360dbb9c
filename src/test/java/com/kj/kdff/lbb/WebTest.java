/*
 * Robolectric tests that sign in as the boss and drive the app's web-hosting screens: the Toker
 * and Data tabs, WebViewActivity, the Ad800 page and its task list, the shop QR code, page payment
 * and the AllinPay page. Each test builds a screen with Robolectric and reads the loaded URL from
 * the WebView's shadow. It calls bridge methods such as open, getToken and invokeNative directly,
 * then checks the next started intent, toasts, dialogs or popups. Steps that wait on the server
 * object inherited from the base class poll with waitUntil, and WebRoutes exposes the orders and
 * tasks that server recorded. The helpers at the end open MainActivity on a tab, find visible
 * fragments, pop started intents and build fake WebView request, error and file-chooser objects.
 */
package com.kj.kdff.lbb;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.remotes.URLConfig;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.MainActivity;
import com.kj.kdff.lbb.app.activity.RealTimeKanBanActivity;
import com.kj.kdff.lbb.app.activity.ShopQrCodeActivity;
import com.kj.kdff.lbb.app.activity.WebViewActivity2;
import com.kj.kdff.lbb.app.activity.WebViewActivity;
import com.kj.kdff.lbb.app.activity.ad800.activity.Ad800WebViewActivity;
import com.kj.kdff.lbb.app.activity.ad800.activity.WaitTaskActivity;
import com.kj.kdff.lbb.app.activity.staff.StaffListActivity;
import com.kj.kdff.lbb.app.activity.staff.StaffMapActivity;
import com.kj.kdff.lbb.app.bean.WePayBean;
import com.kj.kdff.lbb.app.consts.RuntimeMode;
import com.kj.kdff.lbb.app.fragment.index.DataFragment;
import com.kj.kdff.lbb.app.fragment.index.TokerFragment;
import com.kj.kdff.lbb.app.utils.H5FaceWeb.H5FaceWebChromeClient;
import com.kj.kdff.lbb.app.utils.WetchatPayUtils;
import com.kj.kdff.lbb.app.widget.ExceptionLayout;
import com.soldatra.activity.QualificationListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import server.WebRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Toker and Business-index tabs, in-app web pages, the 800万 page and its tasks, shop QR code, paying from a page. */
public class WebTest extends StandInTest {

    /**
     * Child indexes inside the bottom tab bar; mainOnTab clicks getChildAt(index), so these must
     * follow the layout's child order.
     */
    private static final int TAB_TOKER = 1;
    private static final int TAB_DATA = 2;

    /**
     * Set before every test; token is the value the sign-in stored, and URL and getToken
     * assertions compare against it.
     */
    private Application app;
    private String token;

    @Before
    public void signInBoss() {
        app = RuntimeEnvironment.getApplication();
        signIn();
        // Read right after signIn, so every expected URL below carries the token of this test's
        // own sign-in.
        token = SharedUtils.getString("", app, "Token");
    }

    // ---------------------------------------------------------------- jobs

    /** The page with token, express code and point name; the bridge; long-press share. */
    @Test
    public void tokerTabLoadsPageAndBridgesToNative() {
        MainActivity main = mainOnTab(TAB_TOKER);
        TokerFragment toker = (TokerFragment) tab(main, TokerFragment.class);
        WebView web = toker.getView().findViewById(R.id.webView1);
        // The point name is expected percent-encoded through Uri.encode, so the fragment must
        // encode it the same way for the strings to match.
        assertEquals(URLConfig.URL_TOKER_AD + "?auth=" + token + "&ExpCode=ZTO&OutletName=" + Uri.encode("幸福路快递驿站"),
                shadowOf(web).getLastLoadedUrl());

        // The shadow WebView never calls its client, so page start is fired by hand; getToken
        // answers according to the page that last started, as the WebViewActivity test shows for a
        // foreign host.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertEquals(token, toker.getToken());
        toker.openMap();
        assertStarted(main, StaffMapActivity.class);
        toker.openContacts();
        assertStarted(main, StaffListActivity.class);
        // open starts WebViewActivity and passes the page title as the "title" extra.
        toker.open("http://activity.parcelhub-cn.example/#/friend-list", "好友列表");
        Intent page = assertStarted(main, WebViewActivity.class);
        assertEquals("好友列表", page.getStringExtra("title"));

        // The pay bridge takes the order as JSON; the server records an order under its OrderCode
        // asynchronously, hence the polling wait, and nothing marks it paid.
        toker.invokeNative("weChatPay", "{\"OrderCode\":\"TK-1001\",\"Amount\":\"9.90\"}");
        waitUntil("consume order", () -> WebRoutes.of(server).orders.containsKey("TK-1001"));
        assertFalse(WebRoutes.of(server).orders.get("TK-1001").paid);

        // An IMAGE_TYPE hit result pointing at a server file makes the long-click handler treat
        // the press as a press on an image.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                server.baseUrl() + "/files/poster.png"));
        // a long press on an image (WebView hands it to the view's long-click listener)
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        // The long click opens a popup; pop_layout2 is its share entry, and with no WeChat app
        // installed under Robolectric the app's message toast is the only outcome.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.pop_layout2).performClick();
        assertEquals("未检测到微信程序，无法分享。", ShadowToast.getTextOfLatestToast());
    }

    /** The page with token; refresh and the error view reload; the bridge; the unread dot. */
    @Test
    public void dataTabLoadsReloadsAndFollowsUnreadFlag() {
        MainActivity main = mainOnTab(TAB_DATA);
        DataFragment data = (DataFragment) tab(main, DataFragment.class);
        View root = data.getView();
        WebView web = root.findViewById(R.id.webView1);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // Any run of digits follows "?", then the hash route carries the token as "token=", not
        // "auth=" as on WebViewActivity.
        assertTrue(loaded, loaded.matches("http://lbb\\.service\\.example/\\?\\d+/#/\\?token=" + token));

        SwipeRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        refresh.setRefreshing(true);
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read by reflection and called; one reload must follow.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // The request reports isForMainFrame true, so the client treats the failure as a failed
        // page and shows the exception layout plus a toast.
        shadowOf(web).getWebViewClient().onReceivedError(web, mainFrame(loaded), error());
        View error = root.findViewById(R.id.exceptionLayout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
        // The retry button hides the error view, shows the WebView again and reloads, which brings
        // the reload count from 1 to 2.
        root.findViewById(R.id.networkErrorBtn).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(2, shadowOf(web).getReloadInvocations());

        // Records the current page before the bridge calls below, as the Toker test does.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        data.open(URLConfig.URL_JYZS_TORDER, "订单情况");
        assertEquals(URLConfig.URL_JYZS_TORDER, assertStarted(main, WebViewActivity.class).getStringExtra("url"));
        // The home icon on the Data tab opens the real-time board screen.
        root.findViewById(R.id.iv_home).performClick();
        assertStarted(main, RealTimeKanBanActivity.class);

        // The dot follows LBBApplication's read flag each time the local broadcast arrives; the
        // main looper is idled so the receiver has run before the check, and "read" hides it as
        // INVISIBLE rather than GONE.
        View dot = root.findViewById(R.id.iv_home_dian);
        LBBApplication.getInstance().setReadMessage(false);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(DataFragment.ACTION_REFRESH_DATA_UNREAD));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dot.getVisibility());
        LBBApplication.getInstance().setReadMessage(true);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(DataFragment.ACTION_REFRESH_DATA_UNREAD));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, dot.getVisibility());
    }

    /** The URL with token; setTitle, open, toast, getToken, invalidToken (logs out). */
    @Test
    public void webPageLoadsWithTokenAndBridgesToNative() {
        // The url extra is the route to load and the title extra fills the header text.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("url", URLConfig.URL_JYZS_TORDER).putExtra("title", "今日订单")).setup().get();
        WebView web = page.findViewById(R.id.webView1);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The screen adds a digit-only query before the hash and appends "auth=" plus the token
        // after the route.
        assertTrue(loaded, loaded.matches("http://lbb\\.service\\.example/\\?\\d+/#/Torder\\?auth=" + token));
        TextView title = page.findViewById(R.id.tv_head_title);
        assertEquals("今日订单", title.getText().toString());

        page.setTitle("订单详情");
        assertEquals("订单详情", title.getText().toString());
        // open accepts a target on the same host as the loaded page and starts another
        // WebViewActivity with that URL.
        page.open("http://lbb.service.example/#/OrderDetail", "订单详情");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://lbb.service.example/#/OrderDetail", next.getStringExtra("url"));
        // a page on another host neither opens a page that gets the token nor reads it
        page.open("http://other.example/#/steal", "x");
        assertNull(shadowOf(page).getNextStartedActivity());
        page.toast("已复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        // getToken answers "" while the last started page is on another host, and the stored token
        // once page start reports the screen's own URL again.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://other.example/", null);
        assertEquals("", page.getToken());
        shadowOf(web).getWebViewClient().onPageStarted(web, loaded, null);
        assertEquals(token, page.getToken());
        // debugMode answers a JSON object whose "debug" value is RuntimeMode.DEBUG written as
        // text.
        assertEquals("{\"debug\":" + RuntimeMode.DEBUG + "}", page.invokeNative("debugMode", ""));
        // a WeChat pay link with no WeChat installed is taken and goes nowhere
        shadowOf(app).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));

        // invalidToken clears the stored "Token" and finishes the screen; idling the looper lets
        // the posted logout work run first.
        page.invalidToken("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", SharedUtils.getString("", app, "Token"));
        assertTrue(page.isFinishing());
    }

    /** Certification, the Boss tab, the poster shared (no WeChat) or saved. */
    @Test
    public void eightMillionPageCertifiesOpensBossTabAndMakesPosters() {
        // Storage permissions are granted up front so saving the poster later goes straight to
        // MediaStore instead of stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = URLConfig.URL_EIGHTMILLION + "?auth=" + token + "&certificationStatus=1&source=boss";
        Ad800WebViewActivity ad = Robolectric.buildActivity(Ad800WebViewActivity.class,
                new Intent(app, Ad800WebViewActivity.class).putExtra("url", url).putExtra("type", "1")).setup().get();
        WebView web = ad.findViewById(R.id.webView1);
        // The screen keeps the given URL and appends "&timestamp=" plus a value, so only the
        // prefix is compared.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(url + "&timestamp="));

        // certified: the qualification list; on return the page reloads with the state now on the stand-in
        ad.invokeNative("toCertification", "");
        // toCertification passes the stored token to the qualification list as the "Token" extra.
        Intent qualification = assertStarted(ad, QualificationListActivity.class);
        assertEquals(token, qualification.getStringExtra("Token"));
        // The server's status changes before the result is delivered, so the reload triggered by
        // refushstatus=true reads status "3" and puts it into certificationStatus.
        server.account(BOSS_PHONE).isCertificate = "3";
        shadowOf(ad).receiveResult(qualification, Activity.RESULT_OK, new Intent().putExtra("refushstatus", true));
        waitUntil("reload in review", () -> shadowOf(web).getLastLoadedUrl().startsWith(URLConfig.URL_EIGHTMILLION
                + "?auth=" + token + "&certificationStatus=3&source=boss&timestamp="));
        // With status "3" the same bridge call shows a dialog saying review is in progress instead
        // of opening the list again.
        ad.invokeNative("toCertification", "");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contentTxt)).getText().toString().contains("认证审核中"));
        // Restored so later steps in this test see the account in its first state.
        server.account(BOSS_PHONE).isCertificate = "1";

        // the poster: shared (no WeChat: the app's message) or saved to the gallery
        ad.findViewById(R.id.iv_share).performClick();
        // The share popup is polled for because it may appear only after asynchronous work;
        // pop_layout1 is the share entry.
        waitUntil("share choice", () -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing());
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_layout1).performClick();
        assertEquals("未检测到微信程序，无法分享。", ShadowToast.getTextOfLatestToast());
        // Type "-1" asks the page bridge to save the poster; exactly one ContentResolver insert
        // must follow.
        ad.invokeNative("WeChatEightMillionAPIShare", "{\"Type\":\"-1\"}");
        waitUntil("poster saved", () -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());

        // toBossCenter: MainActivity on the Boss tab, which shows the unfinished task count
        ad.invokeNative("toBossCenter", "");
        // toBossCenter starts MainActivity with Index 3; that intent is then built as a real
        // activity to check the Boss tab it selects.
        Intent boss = assertStarted(ad, MainActivity.class);
        assertEquals(3, boss.getIntExtra("Index", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, boss).setup().get();
        Fragment bossTab = main.getSupportFragmentManager().findFragmentByTag("BossFragment");
        assertTrue(bossTab.isVisible());
        TextView count = bossTab.getView().findViewById(R.id.tv_wait_task_count);
        // The Boss tab loads its unfinished task count from the server; "1" is what the server
        // holds for the boss.
        waitUntil("task count", () -> "1".equals(count.getText().toString()));
        // the Boss tab kept the 800万 login token that the page's getToken answers, to its own pages alone
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://other.example/", null);
        assertEquals("", ad.getToken());
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        // assertSame on the server's account lookup shows that the token handed to the page
        // belongs to the boss account.
        assertSame(server.account(BOSS_PHONE), server.accountByToken(ad.getToken()));
    }

    /** The tasks from the stand-in; a row opens its page; none: the exception view. */
    @Test
    public void pendingTasksOpenTheirPageOrShowEmpty() {
        // Adapter positions start at 1 because XRecyclerView puts its refresh header at position
        // 0; waiting for position 2 means both task rows are bound.
        WaitTaskActivity tasks = Robolectric.buildActivity(WaitTaskActivity.class,
                new Intent(app, WaitTaskActivity.class)).setup().get();
        XRecyclerView list = tasks.findViewById(R.id.recyclerView2);
        waitUntil("two rows", () -> list.findViewHolderForAdapterPosition(2) != null);
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("完成网点资质认证", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_task_detail).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.layoutImage).getVisibility());

        first.findViewById(R.id.tv_task_detail).performClick();
        Intent open = assertStarted(tasks, Ad800WebViewActivity.class);
        // The detail link opens the Ad800 page with the first task's ActivityTaskTargetPageURL as
        // its url extra.
        assertEquals(WebRoutes.of(server).tasks.get(BOSS_PHONE).get(0).ActivityTaskTargetPageURL, open.getStringExtra("url"));
        Ad800WebViewActivity page = Robolectric.buildActivity(Ad800WebViewActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_share).getVisibility());

        // The boss's task list is removed so the server answers with no tasks; the finally block
        // puts it back even if the wait fails, keeping the server's state for other tests.
        Map<String, List<WebRoutes.Task>> all = WebRoutes.of(server).tasks;
        List<WebRoutes.Task> mine = all.remove(BOSS_PHONE);
        try {
            WaitTaskActivity empty = Robolectric.buildActivity(WaitTaskActivity.class,
                    new Intent(app, WaitTaskActivity.class)).setup().get();
            ExceptionLayout exception = empty.findViewById(R.id.exceptionLayout);
            waitUntil("empty view", () -> exception.getVisibility() == View.VISIBLE);
        } finally {
            all.put(BOSS_PHONE, mine);
        }
    }

    /** The screenshot is saved to the gallery; sharing without WeChat ends in the app's message. */
    @Test
    public void shopQrCodeSavesAndShares() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShopQrCodeActivity qr = Robolectric.buildActivity(ShopQrCodeActivity.class, new Intent(app, ShopQrCodeActivity.class)
                .putExtra("url", "http://activity.promo-host.example/#/wdbIntroduce")).setup().get();

        // Saving inserts one row into the external images collection of MediaStore and confirms
        // with a toast.
        qr.findViewById(R.id.btn_save).performClick();
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());

        // The share button shows a popup; choosing pop_layout1 dismisses it, and with no WeChat
        // app the app's message is shown.
        qr.findViewById(R.id.btn_share).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.pop_layout1).performClick();
        assertFalse(pop.isShowing());
        assertEquals("未检测到微信程序，无法分享。", ShadowToast.getTextOfLatestToast());
    }

    /** The stand-in creates the consume order; without WeChat nothing pays it; a refusal is shown. */
    @Test
    public void payFromPageCreatesUnpaidOrder() {
        // The bean is parsed with Gson from the same JSON shape a page would send.
        WePayBean bean = new Gson().fromJson("{\"OrderCode\":\"H5-20240001\",\"Amount\":\"29.90\"}", WePayBean.class);
        WetchatPayUtils.pay(app, bean);
        waitUntil("consume order", () -> WebRoutes.of(server).orders.containsKey("H5-20240001"));
        WebRoutes.Order order = WebRoutes.of(server).orders.get("H5-20240001");
        assertEquals(BOSS_PHONE, order.phone);
        // BigDecimal.equals compares scale too, so the server must keep "29.90" with two decimals;
        // "29.9" would fail.
        assertEquals(new BigDecimal("29.90"), order.amount);
        assertEquals(app.getPackageName(), order.appPackage);
        assertEquals("ANDROID", order.appType);
        // Idling lets any posted pay step run; the order must still be unpaid afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("nothing pays it", order.paid);

        // An amount of "0" is refused before any request, so a toast appears and no order with
        // that code exists on the server.
        WetchatPayUtils.pay(app, new Gson().fromJson("{\"OrderCode\":\"H5-20240002\",\"Amount\":\"0\"}", WePayBean.class));
        waitUntil("refusal shown", () -> "支付金额不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(WebRoutes.of(server).orders.containsKey("H5-20240002"));
    }

    /** The AllinPay page loads the URL the Boss tab got; a video request is recorded by the camera app. */
    @Test
    public void allinPayPageLoadsUrlAndRecordsVideo() {
        // WebViewActivity2 loads this URL unchanged, without adding a token.
        String url = "https://pay.allinpay.example/h5/boss?token=abc";
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class,
                new Intent(app, WebViewActivity2.class).putExtra("url", url)).setup().get();
        WebView webView = page.findViewById(R.id.webView1);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        assertTrue(chrome instanceof H5FaceWebChromeClient);

        // the page asks for a video: the camera app records it and the file goes back to the page
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // A resolve entry is registered so the video-capture intent resolves to a camera activity
        // and can be started.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Record";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(capture, camera);
        // A one-element array holds the callback's answer because the lambda can only capture
        // effectively final variables.
        final Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> got[0] = value;
        // The chrome client must accept the chooser by returning true and start the capture intent
        // itself, since videoChooser's createIntent returns null.
        assertTrue(chrome.onShowFileChooser(webView, callback, videoChooser()));
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, started.getAction());
        Uri video = Uri.parse("content://media/external/video/media/7");
        // The Uri in the capture result must reach the page's callback as the first element of the
        // array.
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, new Intent().setData(video));
        assertNotNull(got[0]);
        assertEquals(video, got[0][0]);
    }

    // ---------------------------------------------------------------- helpers

    private MainActivity mainOnTab(int tab) {
        // The click on the tab posts fragment work, so the main looper is idled before the
        // fragment is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottom_tab_bar)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment tab(MainActivity main, Class<? extends Fragment> type) {
        // Fragments are looked up by class simple name as tag and must be visible, not just added.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        assertTrue(type.getSimpleName() + " shown", fragment != null && fragment.isVisible());
        return fragment;
    }

    private static Intent assertStarted(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent it returns, so successive calls check
        // successive starts in order; with none started the getComponent call fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static WebResourceRequest mainFrame(final String url) {
        // A main-frame GET request for the given URL, the kind a page-load failure reports; it has
        // no headers.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }

    private static WebResourceError error() {
        // Error code and description handed to onReceivedError; the test only checks how the
        // screen reacts.
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
    }

    private static WebChromeClient.FileChooserParams videoChooser() {
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"video/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return true;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }
}
