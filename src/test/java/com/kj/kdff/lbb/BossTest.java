/*
 * Robolectric tests of the boss tab of MainActivity, run against the shared server with the boss
 * signed in before each test. Each test edits the server's records for the seeded point or the
 * boss account, then opens MainActivity on tab 3 through bossTab. It then checks the views,
 * dialogs and started intents that follow. The server is a static object that outlives a test, so
 * each test puts every record it changes back in a finally block. Helpers read view text, find a
 * showing dialog by type and title, and wait for the next started intent.
 */
package com.kj.kdff.lbb;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.remotes.URLConfig;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.CustomServiceActivity;
import com.kj.kdff.lbb.app.activity.FeedbackActivity;
import com.kj.kdff.lbb.app.activity.MainActivity;
import com.kj.kdff.lbb.app.activity.RealTimeKanBanActivity;
import com.kj.kdff.lbb.app.activity.SettingActivity;
import com.kj.kdff.lbb.app.activity.VersionUpdateActivity;
import com.kj.kdff.lbb.app.activity.WebViewActivity;
import com.kj.kdff.lbb.app.activity.WebViewActivity2;
import com.kj.kdff.lbb.app.activity.ad800.activity.ToOpenActivity;
import com.kj.kdff.lbb.app.activity.ad800.activity.WaitTaskActivity;
import com.kj.kdff.lbb.app.activity.membercenter.CenterHomeActivity;
import com.kj.kdff.lbb.app.activity.staff.StaffListActivity;
import com.kj.kdff.lbb.app.fragment.index.HomeFragment;
import com.soldatra.activity.FundManagedActivity;
import com.soldatra.activity.QualificationListActivity;
import com.soldatra.myview.CommomDialog;
import com.soldatra.myview.HintDialog;
import com.soldatra.myview.ListviewDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import server.FundsRoutes;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Boss-center tab: profile, menu, switching point, funds entry, closed point. It reaches MainActivity. */
public class BossTest extends StandInTest {

    /**
     * Passed as the Index extra so that MainActivity opens on the boss tab.
     */
    private static final int TAB_BOSS = 3;
    /** the seeded point */
    private static final String POINT = "6f1c2a9e-3b7d-4e21-9a55-0c8e7d4b1f20";

    private Application app;
    /**
     * Kept from bossTab so a test can pause and resume the same screen and make it show changed
     * server state.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void signInBoss() {
        app = RuntimeEnvironment.getApplication();
        signIn();
    }

    // ---------------------------------------------------------------- jobs

    /** Profile, balance, package expiry, task count and badge; near expiry "去购买" opens the member center. */
    @Test
    public void profileShowsStandInStateAndOffersRenewalNearExpiry() {
        // The expiry is moved three days ahead to bring up the renewal dialog. The old value is
        // put back in finally so later tests see the seeded point unchanged.
        StandInServer.Point point = server.point(POINT);
        String expires = point.expiresTime;
        point.expiresTime = LocalDate.now().plusDays(3) + " 23:59:59";
        try {
            MainActivity main = bossTab();
            waitUntil("profile", () -> "张建国".equals(text(main, R.id.tv_name)));
            assertEquals("幸福路快递驿站", text(main, R.id.tv_stipple_name));
            // The expected balance comes from the server's own funds records for the boss phone,
            // not from a fixed value.
            String balance = FundsRoutes.of(server).balance(BOSS_PHONE);
            waitUntil("balance", () -> ("可提现金额：" + balance + "元").equals(text(main, R.id.acount_center_msg_tv)));
            waitUntil("task count", () -> "1".equals(text(main, R.id.tv_wait_task_count)));
            waitUntil("badge", () -> "已认证".equals(text(main, R.id.boss_qualification_tv)));
            // The first ten characters are the yyyy-MM-dd part that LocalDate printed above,
            // without the appended time.
            String date = point.expiresTime.substring(0, 10);
            waitUntil("package", () -> ("基础版有效期" + date).equals(text(main, R.id.boss_center_msg_tv)));

            // The renewal offer is found by its title among the dialogs now showing; sureLayout is
            // its confirm button.
            CommomDialog buy = shown(CommomDialog.class, "抱歉，您的网点宝基础版套餐将要到期");
            assertNotNull(buy);
            buy.findViewById(R.id.sureLayout).performClick();
            // waitStarted both waits for and checks the next started activity; the member centre
            // must be opened with type "0".
            assertEquals("0", waitStarted(main, CenterHomeActivity.class).getStringExtra("type"));
        } finally {
            point.expiresTime = expires;
        }
    }

    /** Each menu entry opens its screen with what it needs. */
    @Test
    public void menuEntriesOpenTheirScreens() {
        MainActivity main = bossTab();
        waitUntil("boss centre info", () -> "张建国".equals(text(main, R.id.tv_name)));
        waitUntil("package", () -> text(main, R.id.boss_center_msg_tv).contains("有效期"));

        // ids and screens are parallel arrays: the click on ids[i] must start screens[i].
        int[] ids = {R.id.iv_home, R.id.ll_version, R.id.ll_feed_back, R.id.ll_staff_list, R.id.ll_real_time, R.id.ll_boss_wait_task};
        Class<?>[] screens = {SettingActivity.class, VersionUpdateActivity.class, FeedbackActivity.class, StaffListActivity.class,
                RealTimeKanBanActivity.class, WaitTaskActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // waitStarted takes each intent off the started queue, so every click is checked
            // before the next one and the pairs cannot shift.
            main.findViewById(ids[i]).performClick();
            waitStarted(main, screens[i].asSubclass(Activity.class));
        }
        main.findViewById(R.id.ll_custom_service).performClick();
        // The phone passed on must be whatever the server's boss seed holds under
        // customerServicePhone.
        assertEquals(server.seed("boss").getAsJsonObject().get("customerServicePhone").getAsString(),
                waitStarted(main, CustomServiceActivity.class).getStringExtra("phone"));
        main.findViewById(R.id.ll_boss_customer_situation).performClick();
        Intent page = waitStarted(main, WebViewActivity.class);
        assertEquals(URLConfig.URL_JYZS_NewCToday, page.getStringExtra("url"));
        assertEquals("客户情况", page.getStringExtra("title"));
        main.findViewById(R.id.ll_boss_order_management).performClick();
        assertEquals(URLConfig.URL_JYZS_TORDER, waitStarted(main, WebViewActivity.class).getStringExtra("url"));
        // the package holds 3 accounts
        main.findViewById(R.id.ll_boss_center).performClick();
        assertEquals("0", waitStarted(main, CenterHomeActivity.class).getStringExtra("type"));
        // certified: only a notice
        main.findViewById(R.id.ll_boss_qualification).performClick();
        assertNotNull(shown(HintDialog.class, "审核成功"));
        // A null next intent proves that the notice started no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        // "随用": the page the stand-in builds for this phone and point
        main.findViewById(R.id.ll_fund_user).performClick();
        // The expected URL is built from the server's base URL, the boss phone and the seeded
        // point's code.
        assertEquals(server.baseUrl() + "/AllinPay/Boss?Mobile=" + BOSS_PHONE + "&StippleCode=" + server.point(POINT).code,
                waitStarted(main, WebViewActivity2.class).getStringExtra("url"));
        main.findViewById(R.id.ll_service_order).performClick();
        // This entry starts nothing and only shows a toast.
        assertEquals("正在开发中……", ShadowToast.getTextOfLatestToast());
    }

    /** For a user who is not a normal boss (here: no package bought) gated entries show the status instead. */
    @Test
    public void gatedEntriesShowStatusForUserWhoIsNotNormal() {
        StandInServer.Point point = server.point(POINT);
        // Clearing buy means the signed-in user is no longer a normal boss; buy is set back in
        // finally.
        point.buy = false;
        try {
            MainActivity main = bossTab();
            // Status 3 is the code for a bound, certified boss whose point has no package, the
            // same as the IsBoss-without-IsBuy row in AppStartTest. Waiting for it ensures the
            // server's status has arrived before the click.
            waitUntil("status from the stand-in", () -> LBBApplication.getInstance().getUserStatusType() == 3);
            main.findViewById(R.id.ll_staff_list).performClick();
            assertNotNull(shown(HintDialog.class, "未开通网点宝"));
            // The gated entry shows the hint instead of starting the staff list.
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            point.buy = true;
        }
    }

    /** The picker marks the current point; another one rebinds and refreshes the tabs; "去认领" opens the claim flow. */
    @Test
    public void switchPointRebindsAndRefreshesTabs() {
        // The second point and its staff record live on the shared server, so both are removed in
        // finally.
        StandInServer.Point other = secondPoint();
        try {
            MainActivity main = bossTab();
            // A one-element array lets the anonymous receiver count refresh broadcasts from inside
            // its callback.
            int[] refreshed = {0};
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    refreshed[0]++;
                }
            }, new IntentFilter(HomeFragment.HOME_REFRESH_ACTION));
            // The first refresh comes from opening the tab; waiting for it keeps that broadcast
            // from being taken for the one the switch causes.
            waitUntil("first load", () -> refreshed[0] > 0);

            main.findViewById(R.id.change_dot).performClick();
            waitUntil("picker", () -> ShadowDialog.getLatestDialog() instanceof ListviewDialog);
            ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv);
            // The picker lists both points: the current point is drawn in blue and the other in
            // gray, as read through rowColor.
            assertEquals(2, list.getAdapter().getCount());
            assertEquals(app.getColor(R.color.color_blue), rowColor(list, 0));
            assertEquals(app.getColor(R.color.color_gray), rowColor(list, 1));

            // Reset so that the next wait passes only on a refresh that follows the switch.
            refreshed[0] = 0;
            // Position 1 is the second point; the view argument is null and the id is 0.
            list.performItemClick(null, 1, 0);
            waitUntil("rebound", () -> other.name.equals(text(main, R.id.tv_stipple_name)) && refreshed[0] > 0);
            // The switch must be stored both in the application's user info and in the server's
            // account record.
            assertEquals(other.guid, LBBApplication.getInstance().getUserInfo().getStippleGuid());
            assertEquals(other.guid, server.account(BOSS_PHONE).stippleGuid);

            // The dialog that is latest at this point is remembered, so the wait below passes only
            // once a different picker has been shown.
            Dialog first = ShadowDialog.getLatestDialog();
            main.findViewById(R.id.change_dot).performClick();
            waitUntil("picker again", () -> ShadowDialog.getLatestDialog() instanceof ListviewDialog
                    && ShadowDialog.getLatestDialog() != first);
            // to_open_tv is the picker's "去认领" entry, which opens the claim flow.
            ShadowDialog.getLatestDialog().findViewById(R.id.to_open_tv).performClick();
            waitStarted(main, ToOpenActivity.class);
        } finally {
            // staff("S2001") looks up the record secondPoint added, so the list can drop it.
            server.staff.remove(server.staff("S2001"));
            server.points.remove(other.guid);
        }
    }

    /** Certified opens the fund account; not certified the qualification list; in review the real-name check. */
    @Test
    public void fundsEntryFollowsCertification() {
        // The boss account record is edited in place; finally restores it to certified ("1") and
        // real-named.
        StandInServer.Account boss = server.account(BOSS_PHONE);
        try {
            MainActivity main = bossTab();
            String balance = FundsRoutes.of(server).balance(BOSS_PHONE);
            waitUntil("balance", () -> text(main, R.id.acount_center_msg_tv).contains(balance));
            main.findViewById(R.id.ll_boss_amount_center).performClick();
            Intent funds = waitStarted(main, FundManagedActivity.class);
            assertEquals(balance, funds.getStringExtra("balance_extra"));
            // account_extra must be 1; the default 0 would show up if the extra were missing.
            assertEquals(1, funds.getIntExtra("account_extra", 0));

            // With isCertificate at "0" the badge must read 去认证. Pausing and resuming the same
            // activity is how this test gets the tab to show the changed record.
            boss.isCertificate = "0";
            controller.pause().resume();
            waitUntil("badge", () -> "去认证".equals(text(main, R.id.boss_qualification_tv)));
            main.findViewById(R.id.ll_boss_amount_center).performClick();
            Intent list = waitStarted(main, QualificationListActivity.class);
            // The qualification list is opened for the seeded point's guid.
            assertEquals(POINT, list.getStringExtra("StippleGuid"));

            // "3" together with realNamed false is the in-review case, where the funds entry first
            // asks for the real-name check.
            boss.isCertificate = "3";
            boss.realNamed = false;
            controller.pause().resume();
            waitUntil("badge", () -> "认证中".equals(text(main, R.id.boss_qualification_tv)));
            main.findViewById(R.id.ll_boss_amount_center).performClick();
            waitUntil("real name first", () -> shown(CommomDialog.class, "提示") != null);
            assertEquals("您还未进行实名认证,请先认证",
                    ((TextView) shown(CommomDialog.class, "提示").findViewById(R.id.contentTxt)).getText().toString());
        } finally {
            boss.isCertificate = "1";
            boss.realNamed = true;
        }
    }

    /** A point closed on the stand-in shows the closing dialog, which logs out. */
    @Test
    public void closedPointShowsClosingDialogAndLogsOut() {
        // The token is read before the point is closed, because logging out clears it from the
        // preferences.
        String token = SharedUtils.getString("", app, "Token");
        StandInServer.Point point = server.point(POINT);
        // A disabled point makes the tab show the closing dialog; enabled is restored in finally.
        point.enabled = false;
        try {
            MainActivity main = bossTab();
            waitUntil("closing dialog", () -> shown(HintDialog.class, "你的网点已被关停") != null);
            shown(HintDialog.class, "你的网点已被关停").findViewById(R.id.sureLayout).performClick();
            // Logout must reach the server, which then no longer maps the old token to an account.
            waitUntil("logged out", () -> server.accountByToken(token) == null);
            waitUntil("session ended", () -> "".equals(SharedUtils.getString("", app, "Token")));
            assertTrue(main.isFinishing());
        } finally {
            point.enabled = true;
        }
    }

    // ---------------------------------------------------------------- helpers

    private MainActivity bossTab() {
        // Each call builds a fresh MainActivity and replaces controller, so pause and resume act
        // on the screen built last.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("Index", TAB_BOSS)).setup();
        return controller.get();
    }

    /** A second point of the boss on the stand-in, staff record S2001. */
    private static StandInServer.Point secondPoint() {
        // The new point shares the seeded point's company and is owned by the boss phone, so the
        // picker is expected to list it next to the seeded one.
        StandInServer.Point point = new StandInServer.Point();
        point.guid = "9c4f5d2b-6e0a-4b54-8d88-3f1b0a7e4c53";
        point.name = "科技园快递驿站";
        point.code = "SZ0103";
        point.expCode = "ZTO";
        point.companyGuid = server.point(POINT).companyGuid;
        point.openTime = "2023-08-01 09:00:00";
        point.expiresTime = "2030-12-31 23:59:59";
        point.packageName = "网点宝基础版";
        point.enabled = true;
        point.certificate = true;
        point.buy = true;
        point.owner = BOSS_PHONE;
        server.points.put(point.guid, point);
        // The staff record binds the boss phone to the new point with boss rights under id S2001,
        // which the test removes afterwards.
        StandInServer.Staff staff = new StandInServer.Staff();
        staff.staffId = "S2001";
        staff.point = point.guid;
        staff.phone = BOSS_PHONE;
        staff.realName = "张建国";
        staff.roles = "R_Boss,R_Quaestor";
        staff.boss = true;
        staff.status = "Online";
        server.staff.add(staff);
        return point;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * getView with a null convert view builds a fresh row; the colour of its orderCodeTxt marks
     * the current point.
     */
    private static int rowColor(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.orderCodeTxt)).getCurrentTextColor();
    }

    /** The showing dialog of that type with that title, or null. */
    private static <T extends Dialog> T shown(Class<T> type, String title) {
        // Dialogs are checked in the order they were shown, and the first one of the type that is
        // still showing and has a matching titleTxt is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()
                    && title.equals(((TextView) dialog.findViewById(R.id.titleTxt)).getText().toString())) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    private static Intent waitStarted(Activity from, Class<? extends Activity> type) {
        // A one-element array carries the intent out of the lambda. Each check takes the next
        // started intent off the queue, so the first one started is the one returned and checked.
        Intent[] next = new Intent[1];
        waitUntil(type.getSimpleName() + " started", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
