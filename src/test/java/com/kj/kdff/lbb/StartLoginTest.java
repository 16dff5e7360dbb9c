/*
 * Drives the app's start, login, registration, main-tab and logout flows through its real
 * activities against the test server, one fresh app per test. Robolectric only records the
 * activities the app starts. started drains that queue until an Intent names the wanted class,
 * assertNotStarted drains it checking that none does, and open builds the found Intent's activity
 * by hand. Toasts and dialogs are polled through toast and hint. Tests that change the server's
 * shared points or staff restore them in finally blocks.
 */
package com.kj.kdff.lbb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.caldeto.mylib.common.SharedUtils;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.LoginActivity;
import com.kj.kdff.lbb.app.activity.MainActivity;
import com.kj.kdff.lbb.app.activity.RegisterActivity;
import com.kj.kdff.lbb.app.activity.SettingActivity;
import com.kj.kdff.lbb.app.activity.ad800.activity.ToOpenActivity;
import com.kj.kdff.lbb.app.activity.startpage.GuideActivity;
import com.kj.kdff.lbb.app.activity.startpage.SplashActivity;
import com.kj.kdff.lbb.app.fragment.index.BossFragment;
import com.kj.kdff.lbb.app.fragment.index.DataFragment;
import com.kj.kdff.lbb.app.fragment.index.HomeFragment;
import com.kj.kdff.lbb.app.fragment.index.TokerFragment;
import com.kj.kdff.lbb.app.widget.bottomtab.BottomTabBar;
import com.soldatra.entity.DotDate;
import com.soldatra.myview.HintDialog;
import com.soldatra.myview.ListviewDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, log in, register, the main screen and its tabs, log out, all from SplashActivity. */
public class StartLoginTest extends StandInTest {

    private Application app;

    @Before
    public void setUp() {
        // No sign-in here, unlike StaffTest: each test chooses whether it starts signed out or
        // signed in.
        app = RuntimeEnvironment.getApplication();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void firstLaunchShowsGuideWhoseLastPageOpensLogin() {
        // With a fresh store the "count" key is unset, so this launch is the first one and the
        // splash opens the guide.
        launch();
        GuideActivity guide = open(started(GuideActivity.class));
        // The launch count kept under "count" in "kdfafa_lbb" reads 1 after the first launch; the
        // next test shows a preset 1 becoming 2.
        assertEquals(1, SharedUtils.getInt("kdfafa_lbb", app, "count"));

        ViewPager pager = guide.findViewById(R.id.guide_activity_viewpager);
        // Four guide pages; the button clicked next sits on the last one, index 3.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        // Lets the pager's posted page change run before the button is clicked.
        shadowOf(app.getMainLooper()).idle();
        guide.findViewById(R.id.ll_go_into_boss).performClick();
        started(LoginActivity.class);
        // The guide finishes itself once it has opened login.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterLaunchOpensLoginWithoutTokenAndHomeWithToken() {
        // Presetting 1 marks the guide as seen, so the splash treats this as a later launch and
        // raises the count to 2.
        SharedUtils.putInt("kdfafa_lbb", app, "count", 1);
        SplashActivity splash = launch();
        // No token is stored yet, so the splash opens login.
        started(LoginActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(2, SharedUtils.getInt("kdfafa_lbb", app, "count"));

        // signIn stores a token, so the second launch goes to the main screen.
        signIn();
        // tv_skip moves on at once instead of waiting out the splash timer.
        launch().findViewById(R.id.tv_skip).performClick();
        MainActivity main = open(started(MainActivity.class));
        assertShown(main, HomeFragment.class);
        // the skipped splash's timer still ends, and starts nothing more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // started above has already consumed the first MainActivity Intent, so any MainActivity
        // queued by the timer within the 3 s idled would fail here.
        assertNotStarted(MainActivity.class);
    }

    @Test
    public void passwordLoginRefusesBadInputThenOpensMain() {
        LoginActivity login = toLogin();
        // Seven digits: the phone check refuses this at once, so the toast is read directly below
        // without waiting.
        type(login, R.id.edt_phone, "1391234");
        type(login, R.id.edt_password, BOSS_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edt_phone, BOSS_PHONE);
        type(login, R.id.edt_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password reaches the server, so this toast arrives later and is polled.
        toast("账号或密码错误");
        assertNotStarted(MainActivity.class);

        type(login, R.id.edt_password, BOSS_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        started(MainActivity.class);
        assertTrue(login.isFinishing());
        // Logging in through the screen stores the token, unlike the refused attempts above.
        assertFalse(SharedUtils.getString("", app, "Token").isEmpty());
        // These values come from the seeded point and boss user.
        assertEquals("幸福路快递驿站", LBBApplication.getInstance().getFriendOutletName());
        assertEquals("10086", LBBApplication.getInstance().getUserInfo().getUserID());
    }

    @Test
    public void smsLoginCountsDownAndRefusesWrongCode() {
        LoginActivity login = toLogin();
        // Switches to SMS mode; idling lets that view change land before typing.
        login.findViewById(R.id.tv_login_sms).performClick();
        shadowOf(app.getMainLooper()).idle();
        type(login, R.id.edt_phone, BOSS_PHONE);
        TextView getCode = login.findViewById(R.id.tv_get_code);
        getCode.performClick();
        // The button text changing to the resend countdown shows the code request was handled.
        waitUntil("countdown", () -> getCode.getText().toString().startsWith("重新发送"));
        // The server keeps the last code sent to each phone.
        String code = server.lastSmsCode(BOSS_PHONE);

        // Chooses a code that surely differs from the real one: 111111 when the real one is
        // 000000, 000000 otherwise.
        type(login, R.id.edt_verify_cody, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        toast("验证码错误或已过期");

        type(login, R.id.edt_verify_cody, code);
        login.findViewById(R.id.btn_login).performClick();
        started(MainActivity.class);
    }

    @Test
    public void registerBySmsCreatesAccountAndOpensClaim() {
        LoginActivity login = toLogin();
        login.findViewById(R.id.need_register_tv).performClick();
        RegisterActivity register = open(started(RegisterActivity.class));
        // A phone not in the seed, so registering it creates a new account.
        String phone = "13600000031";
        type(register, R.id.edt_phone, phone);
        register.findViewById(R.id.tv_get_code).performClick();
        // Polls the server rather than the UI: the code exists once the server has handled the
        // request.
        waitUntil("code sent", () -> server.lastSmsCode(phone) != null);
        type(register, R.id.edt_verify_cody, server.lastSmsCode(phone));
        register.findViewById(R.id.btn_register).performClick();

        Intent claim = started(ToOpenActivity.class);
        // The claim screen receives the new account's token, which the server maps back to the
        // registering phone.
        assertEquals(phone, server.accountByToken(claim.getStringExtra("token")).phone);
        assertEquals(phone, claim.getStringExtra("account_key"));
    }

    @Test
    public void severalPointsArePickedFromList() {
        // A second point in a new GUID, bound to the boss phone, gives the boss two points, so
        // login shows a picker instead of binding straight away.
        StandInServer.Point second = new StandInServer.Point();
        second.guid = "9c4f5d2b-6e0a-4b54-8d88-3f1b0a7e4c53";
        second.name = "科技园二号驿站";
        second.code = "SZ0109";
        second.expCode = "ZTO";
        second.enabled = true;
        second.certificate = true;
        second.buy = true;
        StandInServer.Staff boss = new StandInServer.Staff();
        boss.staffId = "S2001";
        boss.point = second.guid;
        boss.phone = BOSS_PHONE;
        boss.boss = true;
        server.points.put(second.guid, second);
        // Both additions change state shared across the class's tests, so the finally removes them
        // even when an assertion fails.
        server.staff.add(boss);
        try {
            passwordLogin();
            waitUntil("point picker", () -> ShadowDialog.getLatestDialog() instanceof ListviewDialog);
            ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv);
            // Stays -1 if no row has the second point's name; when several match, the loop keeps
            // the last one.
            int position = -1;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (second.name.equals(((DotDate) list.getAdapter().getItem(i)).getPointName())) {
                    position = i;
                }
            }
            // Passes the row view built by the adapter, as a real tap would, with the position
            // used as both position and id.
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
            started(MainActivity.class);
            // The picked point's name reaches the application state, proving the choice was bound.
            assertEquals(second.name, LBBApplication.getInstance().getFriendOutletName());
        } finally {
            server.staff.remove(boss);
            server.points.remove(second.guid);
        }
    }

    @Test
    public void accountWithoutPointIsOfferedTheClaim() {
        LoginActivity login = toLogin();
        login.findViewById(R.id.tv_login_sms).performClick();
        shadowOf(app.getMainLooper()).idle();
        // Another phone not in the seed, so the SMS login yields an account without a point.
        String phone = "13600000032";
        type(login, R.id.edt_phone, phone);
        login.findViewById(R.id.tv_get_code).performClick();
        waitUntil("code sent", () -> server.lastSmsCode(phone) != null);
        type(login, R.id.edt_verify_cody, server.lastSmsCode(phone));
        login.findViewById(R.id.btn_login).performClick();

        // hint waits until a showing HintDialog has this title.
        HintDialog dialog = hint("认领网点");
        dialog.findViewById(R.id.sureLayout).performClick();
        Intent claim = started(ToOpenActivity.class);
        assertEquals(phone, server.accountByToken(claim.getStringExtra("token")).phone);
    }

    @Test
    public void closedPointStopsLoginWithDialog() {
        // Disables whichever point the server's map yields first; the finally restores it even
        // when an assertion fails.
        StandInServer.Point point = server.points.values().iterator().next();
        point.enabled = false;
        try {
            passwordLogin();
            hint("报告老板，您的网点宝已被停用");
            assertNotStarted(MainActivity.class);
            // An empty token means the closed point stopped the session from being stored.
            assertEquals("", SharedUtils.getString("", app, "Token"));
        } finally {
            point.enabled = true;
        }
    }

    @Test
    public void mainTabsSwitchAndIndexOpensBossCenter() {
        signIn();
        // The controller is kept because newIntent is sent to the same activity later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        MainActivity main = controller.get();
        assertShown(main, HomeFragment.class);
        // The home screen's back-to-boss control switches to BossFragment.
        main.findViewById(R.id.backBossLayout).performClick();
        shadowOf(app.getMainLooper()).idle();
        assertShown(main, BossFragment.class);
        BottomTabBar bar = main.findViewById(R.id.bottom_tab_bar);
        // Bottom bar child 1 shows TokerFragment and child 2 DataFragment, as the assertions
        // check.
        bar.getChildAt(1).performClick();
        shadowOf(app.getMainLooper()).idle();
        assertShown(main, TokerFragment.class);
        bar.getChildAt(2).performClick();
        shadowOf(app.getMainLooper()).idle();
        assertShown(main, DataFragment.class);

        // Delivering an Intent with Index 3 to the running activity selects BossFragment.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("Index", 3));
        shadowOf(app.getMainLooper()).idle();
        assertShown(main, BossFragment.class);
    }

    @Test
    public void businessIndexIsRefusedForNonBoss() {
        StandInServer.Point point = server.points.values().iterator().next();
        // buy is false only while signIn runs; the finally restores it at once, so the app keeps
        // the state it loaded without the purchase.
        point.buy = false;
        try {
            signIn();
        } finally {
            point.buy = true;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ((BottomTabBar) main.findViewById(R.id.bottom_tab_bar)).getChildAt(2).performClick();
        shadowOf(app.getMainLooper()).idle();
        // Tab 2 is refused with this dialog and the home fragment stays shown.
        hint("未开通网点宝");
        assertShown(main, HomeFragment.class);
    }

    @Test
    public void logoutFromSettingsEndsSessionAndOpensLogin() {
        signIn();
        String token = SharedUtils.getString("", app, "Token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Both screens are built so that logout can be checked to finish each of them.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        setting.findViewById(R.id.ll_exit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        started(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
        assertEquals("", SharedUtils.getString("", app, "Token"));
        // The server ends the session after the app's request, so it is polled rather than checked
        // at once.
        waitUntil("server session ended", () -> server.accountByToken(token) == null);

        // Presetting the count makes the relaunch a later launch; with the token cleared it lands
        // on login.
        SharedUtils.putInt("kdfafa_lbb", app, "count", 1);
        launch();
        started(LoginActivity.class);
    }

    // ---------------------------------------------------------------- helpers

    /** Android's start: the launcher Intent of the manifest. */
    private SplashActivity launch() {
        // The launcher Intent of the manifest, as Android would use to start the app.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** A later launch without a token, skipping the splash timer. */
    private LoginActivity toLogin() {
        // Presets the count so the guide is skipped; no token is stored, so the splash opens
        // login.
        SharedUtils.putInt("kdfafa_lbb", app, "count", 1);
        launch().findViewById(R.id.tv_skip).performClick();
        return open(started(LoginActivity.class));
    }

    private LoginActivity passwordLogin() {
        LoginActivity login = toLogin();
        type(login, R.id.edt_phone, BOSS_PHONE);
        type(login, R.id.edt_password, BOSS_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Fails if the app has started an activity of this type (other starts are skipped). */
    private void assertNotStarted(Class<? extends Activity> type) {
        Intent next;
        // Drains every queued Intent and fails on the first of this type; afterwards the queue is
        // empty, so later started calls see only newer Intents.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(type.getSimpleName() + " started",
                    next.getComponent() != null && type.getName().equals(next.getComponent().getClassName()));
        }
    }

    /** Waits until the app starts an activity of this type (other starts on the way are skipped). */
    private Intent started(Class<? extends Activity> type) {
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the Intent back.
        final Intent[] got = {null};
        waitUntil(type.getSimpleName() + " started", () -> {
            Intent next;
            // Stops draining once found, leaving later Intents queued; Intents without a
            // component, such as the permission screen, are skipped.
            while (got[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    got[0] = next;
                }
            }
            return got[0] != null;
        });
        return got[0];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        try {
            // The unchecked cast relies on the Intent naming an Activity of the type the caller
            // assigns to; a mismatch shows up as ClassCastException at the call site.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sets the text directly, without key events, so any key listeners on the field are not
     * triggered.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void toast(String text) {
        // Passes as soon as the latest toast has this text, including one shown before the call.
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static HintDialog hint(String title) {
        waitUntil("dialog " + title, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog must also be showing and carry this title, so a dismissed dialog or one
            // with another title does not count.
            return dialog instanceof HintDialog && dialog.isShowing()
                    && title.equals(((TextView) dialog.findViewById(R.id.titleTxt)).getText().toString());
        });
        return (HintDialog) ShadowDialog.getLatestDialog();
    }

    private static void assertShown(FragmentActivity activity, Class<? extends Fragment> type) {
        // Finds the fragment by a tag equal to its class's simple name, so this check fails for a
        // fragment added under another tag.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        assertTrue(type.getSimpleName() + " shown", fragment != null && fragment.isAdded() && !fragment.isHidden());
        // Every other added fragment must be hidden, so exactly one fragment is visible.
        for (Fragment other : activity.getSupportFragmentManager().getFragments()) {
            assertTrue(other.getClass().getSimpleName() + " hidden", other == fragment || other.isHidden());
        }
    }
}
