package com.kj.kdff.lbb;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.kj.kdff.lbb.app.activity.ShopQrCodeActivity;
import com.kj.kdff.lbb.app.activity.WebViewActivity2;
import com.kj.kdff.lbb.app.bean.WePayBean;
import com.kj.kdff.lbb.app.utils.H5FaceWeb.H5FaceWebChromeClient;
import com.kj.kdff.lbb.app.utils.WetchatPayUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import server.WebRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In-app web pages, pending tasks, shop QR code, paying from a page (issue 8). */
public class WebTest extends StandInTest {

    private Application app;

    @Before
    public void signInBoss() {
        app = RuntimeEnvironment.getApplication();
        signIn();
    }

    // ---------------------------------------------------------------- jobs

    /** Job 6: the screenshot is saved to the gallery; sharing without WeChat ends in the app's message. */
    @Test
    public void shopQrCodeSavesAndShares() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShopQrCodeActivity qr = Robolectric.buildActivity(ShopQrCodeActivity.class, new Intent(app, ShopQrCodeActivity.class)
                .putExtra("url", "http://activity.promo-host.example/#/wdbIntroduce")).setup().get();

        qr.findViewById(R.id.btn_save).performClick();
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());

        qr.findViewById(R.id.btn_share).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.pop_layout1).performClick();
        assertFalse(pop.isShowing());
        assertEquals("未检测到微信程序，无法分享。", ShadowToast.getTextOfLatestToast());
    }

    /** Job 7: the stand-in creates the consume order; without WeChat nothing pays it; a refusal is shown. */
    @Test
    public void payFromPageCreatesUnpaidOrder() {
        WePayBean bean = new Gson().fromJson("{\"OrderCode\":\"H5-20240001\",\"Amount\":\"29.90\"}", WePayBean.class);
        WetchatPayUtils.pay(app, bean);
        waitUntil("consume order", () -> WebRoutes.of(server).orders.containsKey("H5-20240001"));
        WebRoutes.Order order = WebRoutes.of(server).orders.get("H5-20240001");
        assertEquals(BOSS_PHONE, order.phone);
        assertEquals(new BigDecimal("29.90"), order.amount);
        assertEquals(app.getPackageName(), order.appPackage);
        assertEquals("ANDROID", order.appType);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse("nothing pays it", order.paid);

        WetchatPayUtils.pay(app, new Gson().fromJson("{\"OrderCode\":\"H5-20240002\",\"Amount\":\"0\"}", WePayBean.class));
        waitUntil("refusal shown", () -> "支付金额不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(WebRoutes.of(server).orders.containsKey("H5-20240002"));
    }

    /** Job 8: the AllinPay page loads the URL the Boss tab got; a video request is recorded by the camera app. */
    @Test
    public void allinPayPageLoadsUrlAndRecordsVideo() {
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
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Record";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(capture, camera);
        final Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> got[0] = value;
        assertTrue(chrome.onShowFileChooser(webView, callback, videoChooser()));
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, started.getAction());
        Uri video = Uri.parse("content://media/external/video/media/7");
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, new Intent().setData(video));
        assertNotNull(got[0]);
        assertEquals(video, got[0][0]);
    }

    // ---------------------------------------------------------------- helpers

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
