/*
 * Robolectric tests of the application object at start-up and of the user-status codes it derives.
 * The first test seeds a signed-in session: the stored token and account key, the user info, the
 * HTTP client's token and one tracked activity. It then sends the logout broadcast and checks that
 * the session is torn down, the account key survives and the login screen is started. The second
 * test feeds UserStatusModel flags to the application and checks its three status getters against
 * a table.
 */
package com.kj.kdff.lbb;

import android.app.Activity;

import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.model.UserInfoModel;
import com.caldeto.mylib.model.UserStatusModel;
import com.caldeto.mylib.remotes.OkhttpUtils;
import com.kj.kdff.lbb.app.AppManager;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.LoginActivity;
import com.kj.kdff.lbb.app.receiver.LoginOutReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The application start: LBBApplication, the logout broadcast, the user-status rules. */
public class AppStartTest extends StandInTest {

    @Test
    public void applicationStartsAndLogoutBroadcastEndsSession() {
        LBBApplication app = (LBBApplication) RuntimeEnvironment.getApplication();
        assertSame(app, LBBApplication.getInstance());

        SharedUtils.putString("", app, "Token", "tok-1");
        SharedUtils.putString("", app, "account_key", "13800000000");
        UserInfoModel user = new UserInfoModel();
        user.setUserID("u1");
        user.setRole("Boss");
        app.setUserInfo(user);
        OkhttpUtils.token = "tok-1";
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AppManager.getInstance().addActivity(screen);

        // The broadcast is delivered through the main looper, so idling it makes the receiver run
        // before the checks below.
        LoginOutReceiver.sendLoginOutBroadcast(app);
        shadowOf(app.getMainLooper()).idle();

        assertEquals("", SharedUtils.getString("", app, "Token"));
        // Logout clears the token but leaves the stored account key in place.
        assertEquals("13800000000", SharedUtils.getString("", app, "account_key"));
        assertNull(OkhttpUtils.token);
        assertNull(app.getUserInfo());
        assertTrue(screen.isFinishing());
        // getNextStartedActivity takes the first intent started from the application, and that
        // intent must be for the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userStatusRulesGiveDocumentedCodes() {
        LBBApplication app = LBBApplication.getInstance();
        // saved by an earlier run: the first read comes from the "UserStatus" preferences
        SharedUtils.putBoolean("UserStatus", app, "IsNormal", false);
        SharedUtils.putBoolean("UserStatus", app, "IsPointEnabled", false);
        assertEquals(6, app.getUserStatusType());
        assertEquals(6, app.getUserCenterStatusType());
        assertEquals(2, app.getCenterStatus());

        // {IsNormal, IsPointEnabled, IsPointCertificate, IsBind, IsBoss, IsBuy, RoleIDs,
        //  getUserStatusType, getUserCenterStatusType, getCenterStatus}
        Object[][] cases = {
                {false, true, false, false, false, false, "", 5, 5, 1},
                {false, true, true, false, false, false, "", 2, 2, 2},
                {false, true, true, true, false, false, "", 1, 4, 2},
                {false, true, true, true, false, false, "R_Quaestor", 1, 7, 0},
                {false, true, true, true, true, false, "", 3, 7, 0},
                {false, true, true, true, true, true, "", 4, 7, 0},
                {true, false, false, false, false, false, "", 0, 0, 0},
        };
        // Each row replaces the whole status model, so no flag carries over from the row before.
        // For example, the third row (bound, certified, not boss, no roles) expects 1, 4 and 2.
        // Adding R_Quaestor to the same flags changes only the centre codes, to 7 and 0.
        for (Object[] c : cases) {
            UserStatusModel status = new UserStatusModel();
            status.setNormal((Boolean) c[0]);
            status.setPointEnabled((Boolean) c[1]);
            status.setPointCertificate((Boolean) c[2]);
            status.setBind((Boolean) c[3]);
            status.setBoss((Boolean) c[4]);
            status.setBuy((Boolean) c[5]);
            status.set_RoleIDs((String) c[6]);
            app.setUserStatus(status);
            // The row text is the assertion message, so a failure names the case that broke.
            String row = Arrays.toString(c);
            assertEquals(row, c[7], app.getUserStatusType());
            assertEquals(row, c[8], app.getUserCenterStatusType());
            assertEquals(row, c[9], app.getCenterStatus());
        }
    }
}
