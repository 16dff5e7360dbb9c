/*
 * Runs three ways of calling the HTTP server against the shared `server` from StandInTest:
 * PublicBusiness answered through a Message, HttpManager with typed callbacks, and HttpCommom with
 * string listeners. Each test starts requests that answer asynchronously. Their callbacks only
 * append to lists, and `waitUntil` polls those lists until the expected count has arrived. Only
 * then do the asserts read what was collected.
 */
package com.kj.kdff.lbb;

import android.app.Application;
import android.content.Intent;
import android.os.Message;

import com.caldeto.mylib.business.PublicBusiness;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.entity.UserInfoEntity;
import com.kj.kdff.http.HttpManager;
import com.kj.kdff.http.callback.HttpResponseCallback;
import com.kj.kdff.http.model.HttpRequest;
import com.kj.kdff.http.model.HttpResponse;
import com.soldatra.entity.CommomEntity;
import com.soldatra.httputils.ApiConfig;
import com.soldatra.httputils.HttpCommom;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three HTTP layers against the stand-in. */
public class HttpLayersTest extends StandInTest {

    // ---------------------------------------------------------------- RemoteUtil

    @Test
    public void unknownTokenEndsTheSession() {
        // The token matches no signed-in user. The outcome is read from the Message that `answer`
        // returns for the call rather than from a callback.
        Message message = answer("GetUserInfoWithBind", h -> PublicBusiness.getUserInfo(h, "no-such-token"));
        assertEquals(2, message.what);
        assertEquals("您的登录已过期,请重新登录！", message.obj);
        // Scans every broadcast the application has sent. `|=` keeps the flag true once any intent
        // carries the logout action, wherever it sits among the others.
        boolean loggedOut = false;
        for (Intent intent : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            loggedOut |= "action_login_out".equals(intent.getAction());
        }
        assertTrue(loggedOut);
    }

    // ---------------------------------------------------------------- HttpManager

    @Test
    public void relativeAndAbsoluteUrlsReachStandIn() {
        signIn();
        // Reads the token `signIn` is expected to have stored under the Token key. The empty
        // string is only the default for an absent key.
        String token = SharedUtils.getString("", RuntimeEnvironment.getApplication(), "Token");
        final List<HttpResponse<UserInfoEntity>> info = new ArrayList<>();
        // One request gives just a path and the other the `ApiConfig.SendSms` constant, so both
        // URL forms pass through the same HttpManager. Both start before any wait, so their
        // callbacks may return in either order.
        HttpManager.newInstance().execute(new HttpRequest.Builder().setUrl("/NetworkBoss/User/GetUserInfoWithBind")
                .addHeader("auth", token).build(), UserInfoEntity.class, collect(info));
        Map<String, String> sms = new HashMap<>();
        sms.put("Phone", "13500002222");
        sms.put("ValidateType", "205");
        final List<HttpResponse<CommomEntity>> sent = new ArrayList<>();
        HttpManager.newInstance().execute(new HttpRequest.Builder().setUrl(ApiConfig.SendSms).setModel(sms)
                .addHeader("auth", token).build(), CommomEntity.class, collect(sent));
        // Each list takes one response from either success or failure, so this wait ends either
        // way. The status and Code asserts then decide which it was.
        waitUntil("both answers", () -> info.size() == 1 && sent.size() == 1);

        assertEquals(200, info.get(0).getStatusCode());
        assertTrue(info.get(0).getBody().contains("\"Code\":0"));
        assertEquals("10086", info.get(0).getModel().getResult().getUserID());
        assertEquals("0", sent.get(0).getModel().getCode());
        // The server must also have recorded a code for the phone, which shows that the SMS
        // request arrived with its model fields.
        assertNotNull(server.lastSmsCode("13500002222"));
    }

    /**
     * Appends the response from `onSuccess` and from `onFailue` alike, so a failed call still ends
     * the caller's wait instead of letting it time out.
     */
    private static <T> HttpResponseCallback<T> collect(final List<HttpResponse<T>> into) {
        return new HttpResponseCallback<T>() {
            @Override
            public void onSuccess(HttpResponse<T> response) {
                into.add(response);
            }

            @Override
            public void onFailue(HttpResponse<T> response) {
                into.add(response);
            }
        };
    }

    // ---------------------------------------------------------------- HttpCommom

    @Test
    public void authHeaderReachesStandInAndRefusalGivesFailure() {
        signIn();
        final List<String> success = new ArrayList<>();
        HttpCommom.processCommom(RuntimeEnvironment.getApplication(), false, "/NetworkBoss/User/GetUserInfoWithBind",
                new HashMap<String, String>(), listener(success, null));
        waitUntil("user info", () -> success.size() == 1);
        assertTrue(success.get(0).contains("\"UserID\":\"10086\""));

        // A wrong password makes the server refuse the login. The same reason text must reach both
        // `onFailed` and the latest toast.
        Map<String, String> params = new HashMap<>();
        params.put("UserName", BOSS_PHONE);
        params.put("Pwd", "wrong");
        final List<String> failed = new ArrayList<>();
        HttpCommom.processCommom(RuntimeEnvironment.getApplication(), false, "/Account/UserInfo/LoginByPwd",
                params, listener(null, failed));
        waitUntil("refusal", () -> failed.size() == 1);
        assertEquals("账号或密码错误", failed.get(0));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Forwards each outcome to its own list. A test passes only the list for the outcome it
     * expects.
     */
    private static HttpCommom.HttpResponseListener listener(final List<String> success, final List<String> failed) {
        return new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String result) {
                success.add(result);
            }

            @Override
            public void onFailed(String reason) {
                failed.add(reason);
            }
        };
    }
}
