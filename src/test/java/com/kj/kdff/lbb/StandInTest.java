package com.kj.kdff.lbb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldeto.mylib.business.LoginBusiness;
import com.caldeto.mylib.business.PublicBusiness;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.entity.BindCurrentPointEntity;
import com.caldeto.mylib.entity.BindListEntity;
import com.caldeto.mylib.entity.LoginEntity;
import com.caldeto.mylib.entity.UserInfoEntity;
import com.caldeto.mylib.entity.UserStatusEntity;
import com.caldeto.mylib.model.BindListModel;
import com.caldeto.mylib.model.LoginModel;
import com.caldeto.mylib.remotes.OkhttpUtils;
import com.google.gson.Gson;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.share.ShareSdk;
import com.squareup.picasso.PicassoProvider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.soldatra.entity.BossBean;
import com.soldatra.entity.HttpParams;
import com.soldatra.utils.FundManager;
import com.soldatra.utils.MyDataUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run against the stand-in server: one server per test class on a free
 * port, with the app pointed at it through the system property lbb.server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    /** The seeded boss (stubs/server/seed.json). */
    protected static final String BOSS_PHONE = "13912345678";
    protected static final String BOSS_PASSWORD = "lbb123456";

    private static final long WAIT_MILLIS = 10000;
    private static final long STEP_MILLIS = 10;

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = new StandInServer(0);
        server.start();
        System.setProperty("lbb.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("lbb.server");
        server.stop();
        server = null;
    }

    /** The merged manifest of a device build declares Picasso's provider; Robolectric starts none. */
    @Before
    public void startProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Each test is a fresh app process, but static fields outlive it here: drop the share SDK's
     * one-time init so that the next LBBApplication.onCreate can run it again, and the session
     * tokens held in memory.
     */
    @After
    public void endProcess() throws Exception {
        // calls still under way belong to this test: stop them before the next one starts (a late
        // 401 from them would log the next test's user out)
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        calls.cancelAll();
        for (int i = 0; i < 200 && calls.runningCallsCount() > 0; i++) {
            Thread.sleep(STEP_MILLIS);
        }
        // the screens of this test never unregister from the process-wide local broadcasts
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        Field shareSdk = ShareSdk.class.getDeclaredField("sShareSdk");
        shareSdk.setAccessible(true);
        shareSdk.set(null, null);
        OkhttpUtils.token = null;
        MyDataUtils.token = "";
        MyDataUtils.httpParams = new HttpParams();
    }

    /**
     * Runs the main looper (its clock moving along) until cond holds; fails after about 10 s.
     */
    protected static void waitUntil(String what, Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
                if (Boolean.TRUE.equals(cond.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for: " + what);
                }
                Thread.sleep(STEP_MILLIS);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    /**
     * Logs the seeded boss in through the app's own login chain (LoginByPwd, GetBindList,
     * BindCurrentPoint, GetStafferState, GetUserInfoWithBind) and stores the session as the login
     * screen, LBBApplication and BossFragment do.
     */
    protected static void signIn() {
        Context context = RuntimeEnvironment.getApplication();
        LBBApplication app = LBBApplication.getInstance();
        Gson gson = new Gson();

        final LoginModel login = gson.fromJson(ok(answer("LoginByPwd", h -> LoginBusiness.login(h, BOSS_PHONE, BOSS_PASSWORD,
                SharedUtils.getString("", context, "Token")))), LoginEntity.class).getResult();
        final String token = login.getToken();
        List<BindListModel> points = gson.fromJson(ok(answer("GetBindList", h -> LoginBusiness.getNetworkList(h, token))),
                BindListEntity.class).getResult();
        final BindListModel first = points.get(0);
        BindListModel point = gson.fromJson(ok(answer("BindCurrentPoint", h -> LoginBusiness.BindCurrentPoint(h, first.getStaffId(),
                first.getStippleGuid(), token))), BindCurrentPointEntity.class).getResult();
        app.setFriendExpCode(point.getExpCode());
        app.setFriendOutletName(point.getPointName());
        app.setStaffId(point.getStaffId());
        app.setUserStatus(gson.fromJson(ok(answer("GetStafferState", h -> PublicBusiness.GetStafferState(h, point.getStaffId(),
                point.getStippleGuid(), token))), UserStatusEntity.class).getResult());
        app.setUserInfo(gson.fromJson(ok(answer("GetUserInfoWithBind", h -> PublicBusiness.getUserInfo(h, token))),
                UserInfoEntity.class).getResult());
        SharedUtils.putString("", context, "account_key", BOSS_PHONE);
        SharedUtils.putString("", context, "Token", token);
        SharedUtils.putString("", context, "ExpriedTime", login.getExpriedTime());
        OkhttpUtils.token = token;

        BossBean bean = new BossBean();
        bean.setUserId(app.getUserInfo().getUserID());
        bean.setStafferId(app.getUserInfo().getStippleGuid());
        bean.setType(0);
        bean.setToken(token);
        bean.setTel(BOSS_PHONE);
        FundManager.initMyDataHttpParams(bean);
    }

    /** Sends a RemoteUtil request with a Handler on the main looper and waits for its message. */
    protected static Message answer(String what, java.util.function.Consumer<Handler> request) {
        final List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        };
        request.accept(handler);
        waitUntil(what, () -> !got.isEmpty());
        return got.get(0);
    }

    private static String ok(Message message) {
        assertTrue("not a ResultMessage: " + message.obj, message.obj instanceof ResultMessage);
        ResultMessage result = (ResultMessage) message.obj;
        assertTrue("refused: " + result.getMessage(), result.isFlag());
        return result.getMessage();
    }
}
