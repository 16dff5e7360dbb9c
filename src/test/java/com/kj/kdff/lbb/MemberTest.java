/*
 * Drives the member centre screens through Robolectric against the test server. Each test signs in
 * first, and EventBus' default bus is reset after it. CenterHomeActivity is opened with a type
 * extra, and every page is read through the fragment currently in its realtabcontent container.
 * That lets `text`, `click` and `shown` act on whatever page the last step led to. Prices, tiers
 * and records arrive asynchronously, so each step waits until a view shows the expected text.
 * Server state is read under the server's own monitor, and WeChat's answer is replayed by starting
 * WXPayEntryActivity with a built intent.
 */
package com.kj.kdff.lbb;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kj.kdff.lbb.app.activity.MainActivity;
import com.kj.kdff.lbb.app.activity.membercenter.BuyRecordListActivity;
import com.kj.kdff.lbb.app.activity.membercenter.CenterBuyAccountFragment;
import com.kj.kdff.lbb.app.activity.membercenter.CenterBuyConfoimFragment;
import com.kj.kdff.lbb.app.activity.membercenter.CenterHomeActivity;
import com.kj.kdff.lbb.app.activity.membercenter.CenterHomeRenewFragment;
import com.kj.kdff.lbb.app.activity.membercenter.CenterHomeUpdateFragment;
import com.kj.kdff.lbb.app.activity.membercenter.CenterMorePackageFragment;
import com.kj.kdff.lbb.app.activity.membercenter.CenterPaySuccessFragment;
import com.kj.kdff.lbb.app.activity.membercenter.DotBuyDetailFragment;
import com.kj.kdff.lbb.app.activity.membercenter.MineBuyDetailFragment;
import com.kj.kdff.lbb.wxapi.WXPayEntryActivity;
import com.soldatra.myview.AccountListviewDialog;
import com.soldatra.myview.HintDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import server.MemberRoutes;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member centre: my package, renew, more packages, confirm and pay by WeChat, purchase records. */
public class MemberTest extends StandInTest {

    /**
     * Id under which `point()` looks up the point on the server. Its expiresTime is what the
     * expiry texts are compared with.
     */
    private static final String POINT = "6f1c2a9e-3b7d-4e21-9a55-0c8e7d4b1f20";

    private Application app;

    /**
     * Runs before each test; `app` is kept for the intents the helpers build.
     */
    @Before
    public void signInBoss() {
        app = RuntimeEnvironment.getApplication();
        signIn();
    }

    /** The confirm page subscribes to EventBus' default bus: start each test with a fresh one. */
    @After
    public void dropEventBus() throws Exception {
        // `defaultInstance` is static, hence the null receiver. Once it is null, the next
        // `EventBus.getDefault()` creates a new bus, so subscribers left registered by an earlier
        // test's confirm page no longer receive events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    // ---------------------------------------------------------------- jobs

    /** My package and its expiry; extra accounts priced by the stand-in; the self-chosen accounts' list. */
    @Test
    public void myPackageAndExtraAccounts() {
        // Type "0" opens the current-package page. The wait keys on the account count because the
        // fields fill in only after the server has answered.
        CenterHomeActivity center = open("0");
        waitUntil("package", () -> text(center, R.id.single_number_tv).equals("自选账号数 2 个"));
        assertEquals("网点宝基础版", text(center, R.id.own_package_tv));
        // Only the first ten characters of the server's expiresTime, the yyyy-MM-dd part, appear
        // on screen.
        assertEquals("有效期至" + point().expiresTime.substring(0, 10), text(center, R.id.exp_date_tv));
        assertEquals("套餐授权账号 3 个", text(center, R.id.number_value_tv));
        waitUntil("account price", () -> text(center, R.id.about_account_tv).equals("同时为自选账号续费  15.00元/个"));

        // Each add raises the extra-account count by one, and the total is count times the unit
        // price: 1 × 15.00 = 15.00, then 2 × 15.00 = 30.00.
        click(center, R.id.add_tv);
        waitUntil("price of 1", () -> text(center, R.id.tv4_r).equals("15.00元"));
        click(center, R.id.add_tv);
        waitUntil("price of 2", () -> text(center, R.id.tv4_r).equals("30.00元"));
        assertEquals("2", text(center, R.id.ds));
        assertEquals("30.00元", text(center, R.id.tv2_r));

        // The details dialog has one row per self-chosen account, matching the count of 2.
        // Pressing sure_tv must dismiss it.
        click(center, R.id.see_details_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AccountListviewDialog);
        assertEquals("自选账号共2个", ((TextView) dialog.findViewById(R.id.titleTxt)).getText().toString());
        ListView list = dialog.findViewById(R.id.dialog_lv);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("王芳", ((TextView) first.findViewById(R.id.account_name_tv)).getText().toString());
        assertEquals("2030-06-30", ((TextView) first.findViewById(R.id.account_date_tv)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("未授权", ((TextView) second.findViewById(R.id.account_name_tv)).getText().toString());
        dialog.findViewById(R.id.sure_tv).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Renew for 12 months with one more account; the confirmation shows the stand-in's amount. */
    @Test
    public void renewTwelveMonthsWithOneMoreAccount() {
        // Type "1" opens the renewal page. Its first tier is one month, so the projected expiry is
        // one month past the current one, and the count starts at the package's 3 accounts.
        CenterHomeActivity center = open("1");
        waitUntil("first tier priced", () -> text(center, R.id.tv4_r).equals("165.00元"));
        assertEquals("3", text(center, R.id.ds));
        assertEquals("购买后有效期至" + monthsAfter(point().expiresTime, 1), text(center, R.id.up_expdate_tv));

        // The fourth tier is the 12-month one. One extra account then costs 12 × 15.00 = 180.00,
        // giving 1,980.00 + 180.00 = 2,160.00.
        click(center, R.id.package_series_tv_4);
        waitUntil("12 months priced", () -> text(center, R.id.tv4_r).equals("1,980.00元"));
        assertTrue(text(center, R.id.package_series_tv_4), text(center, R.id.package_series_tv_4).contains("12个月"));
        click(center, R.id.add_tv);
        waitUntil("one more account", () -> text(center, R.id.tv4_r).equals("2,160.00元"));
        assertEquals("180.00元", text(center, R.id.tv2_r));

        // Next moves the same activity to the confirmation fragment, which repeats the chosen
        // months, the 3 + 1 = 4 accounts and the total.
        click(center, R.id.btn_next);
        waitUntil("confirmation", () -> shown(center) instanceof CenterBuyConfoimFragment);
        assertEquals("幸福路快递驿站-网点宝基础版", text(center, R.id.own_package_tv));
        assertEquals("购买时限 12月", text(center, R.id.mouth_tv));
        assertEquals("购买账号数量  4个", text(center, R.id.number_value_tv));
        assertEquals("购买后有效期至" + monthsAfter(point().expiresTime, 12), text(center, R.id.exp_date_tv));
        assertEquals("2,160.00元", text(center, R.id.price_tv));
    }

    /**
     * More packages; a cheaper one is a downgrade and refused, a bigger one opens the upgrade
     * (which cannot be bought while it would end before the current package), the own one renews.
     * The screen is tall enough for the five packages.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void morePackagesDecideUpgradeOrRenew() {
        // Texts are collected in view order, so the name list and the button list line up row by
        // row. The second row, the current package, carries a different button label from the
        // others.
        CenterHomeActivity center = morePackages();
        View list = shown(center).getView();
        assertEquals(Arrays.asList("网点宝精简版", "网点宝基础版", "网点宝专业版", "网点宝企业版", "自选账号"),
                texts(list, R.id.package_name_tv));
        assertEquals(Arrays.asList("立即升级", "立即续费", "立即升级", "立即升级", "立即购买"), texts(list, R.id.upgrade_tv));

        // A cheaper package only raises a toast; the page must not change.
        tapPackage(center, "网点宝精简版");
        waitUntil("downgrade refused", () -> "不可降级".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(center) instanceof CenterMorePackageFragment);

        // On the upgrade page the total holds only its unit suffix with no amount. Next then
        // raises a HintDialog and stays on the same page.
        tapPackage(center, "网点宝专业版");
        waitUntil("upgrade", () -> shown(center) instanceof CenterHomeUpdateFragment
                && text(center, R.id.tv4_r).equals("元"));
        assertEquals("网点宝专业版", text(center, R.id.up_package_tv));
        assertEquals("套餐授权账号10个", text(center, R.id.up_accountNum_tv));
        click(center, R.id.btn_next);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HintDialog);
        assertTrue(shown(center) instanceof CenterHomeUpdateFragment);

        // The first activity is now on the upgrade page, so each further case starts from a
        // freshly opened member centre.
        CenterHomeActivity renew = morePackages();
        tapPackage(renew, "网点宝基础版");
        waitUntil("renew", () -> shown(renew) instanceof CenterHomeRenewFragment
                && text(renew, R.id.tv4_r).equals("165.00元"));

        CenterHomeActivity accounts = morePackages();
        // The self-chosen accounts row leads to the account purchase page, whose first line must
        // contain both its label and the 15.00 unit price.
        tapPackage(accounts, "自选账号");
        waitUntil("accounts", () -> shown(accounts) instanceof CenterBuyAccountFragment
                && text(accounts, R.id.tv1_r).contains("应付金额") && text(accounts, R.id.tv1_r).contains("15.00元"));
    }

    /** Paying creates the order and asks WeChat; WeChat reports a failure: the order stays unpaid. */
    @Test
    public void payFailureLeavesOrderUnpaid() {
        // The expiry is saved before paying so the test can show afterwards that it did not move.
        String expires = point().expiresTime;
        CenterHomeActivity center = confirmOneMonthRenewal();
        click(center, R.id.btn_next);
        // The server-side flow carries the first tier's 165.00 amount and stays unpaid until a
        // result comes back.
        MemberRoutes.Flow flow = waitForPayRequest();
        assertEquals("165.00", flow.amount.toPlainString());
        assertFalse(flow.paid);

        // errCode -1 is replayed as WeChat's result. The result fragment must show its failure
        // form with the retry label and hidden details, and the server must neither mark the flow
        // paid nor extend the expiry.
        playWeChatPayResult(-1);
        waitUntil("failure page", () -> shown(center) instanceof CenterPaySuccessFragment);
        assertEquals("支付失败", text(center, R.id.pay_status_tv));
        assertEquals("重新支付", text(center, R.id.btn_next));
        assertEquals(View.GONE, center.findViewById(R.id.pay_detail_layout).getVisibility());
        assertFalse(flow.paid);
        assertEquals(expires, point().expiresTime);
    }

    /** WeChat reports success: the order is paid, the package runs a month longer, back goes home. */
    @Test
    public void paySuccessExtendsPackage() {
        String expires = point().expiresTime;
        CenterHomeActivity center = confirmOneMonthRenewal();
        click(center, R.id.btn_next);
        MemberRoutes.Flow flow = waitForPayRequest();

        // errCode 0 is the WeChat SDK's success code. The order number shown must be the server
        // flow's FlowNo.
        playWeChatPayResult(0);
        waitUntil("success page", () -> shown(center) instanceof CenterPaySuccessFragment);
        assertEquals("支付成功", text(center, R.id.pay_status_tv));
        assertEquals(flow.FlowNo, text(center, R.id.order_number_tv));
        assertEquals("165.00元", text(center, R.id.price_tv));
        assertTrue(flow.paid);
        // `monthsAfter` returns only yyyy-MM-dd, so the new expiry is cut to the same ten
        // characters before comparing.
        assertEquals(monthsAfter(expires, 1), point().expiresTime.substring(0, 10));

        // Next on the success page starts MainActivity. A newly opened member centre must then
        // show the extended date read back from the server.
        click(center, R.id.btn_next);
        assertEquals(MainActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        CenterHomeActivity again = open("1");
        waitUntil("new expiry", () -> text(again, R.id.exp_date_tv).equals("有效期至" + monthsAfter(expires, 1)));
    }

    /**
     * The point's tab lists every paid order of the point, newest first (the seeded two last),
     * "mine" only the boss's own. The screen is tall enough for the rows.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void purchaseRecordsListBothTabs() {
        // Counts the paid purchases under the server's monitor, as every read of server state in
        // this class is done.
        int paid = 0;
        synchronized (server) {
            for (MemberRoutes.Purchase p : MemberRoutes.of(server).purchases.values()) {
                paid += p.paid ? 1 : 0;
            }
        }
        // A final copy for the lambdas below; the point's tab must show exactly this many rows.
        final int all = paid;
        BuyRecordListActivity records = Robolectric.buildActivity(BuyRecordListActivity.class,
                new Intent(app, BuyRecordListActivity.class)).setup().get();
        // Each tab's fragment is found by a tag equal to its class name.
        View dot = records.getSupportFragmentManager().findFragmentByTag(DotBuyDetailFragment.class.getName()).getView();
        waitUntil("point's records", () -> texts(dot, R.id.order_number_tv).size() == all);
        // Rows come newest first and the two seeded orders are the oldest. The count may exceed
        // two, so only the last two rows are checked field by field.
        assertEquals(Arrays.asList("LBB20230520141000002", "LBB20230301093000001"), last2(texts(dot, R.id.order_number_tv)));
        assertEquals(Arrays.asList("自选账号", "网点宝基础版"), last2(texts(dot, R.id.package_name_tv)));
        assertEquals(Arrays.asList("2023-05-20", "2023-03-01"), last2(texts(dot, R.id.date_tv)));
        assertEquals(Arrays.asList("包含2个员工账号", "包含3个员工账号"), last2(texts(dot, R.id.account_number_tv)));
        assertEquals(Arrays.asList("有效期12个月", "有效期12个月"), last2(texts(dot, R.id.valid_tv)));
        assertEquals(Arrays.asList("支付 360.00 元", "支付 1980.00 元"), last2(texts(dot, R.id.payment_amount_tv)));
        assertEquals(View.GONE, dot.findViewById(R.id.noData).getVisibility());

        // Switching tabs adds the mine fragment later, so the test first waits for the fragment
        // and then for its rows.
        records.findViewById(R.id.radio_mine_pay_record).performClick();
        waitUntil("my records", () -> records.getSupportFragmentManager()
                .findFragmentByTag(MineBuyDetailFragment.class.getName()) != null);
        View mine = records.getSupportFragmentManager().findFragmentByTag(MineBuyDetailFragment.class.getName()).getView();
        // Mine holds one row fewer, because of the two seeded orders only the older is the boss's
        // own. The tab indicator lines swap visibility.
        waitUntil("my records", () -> texts(mine, R.id.order_number_tv).size() == all - 1);
        assertFalse(texts(mine, R.id.order_number_tv).contains("LBB20230520141000002"));
        assertTrue(texts(mine, R.id.order_number_tv).contains("LBB20230301093000001"));
        assertEquals(View.VISIBLE, records.findViewById(R.id.line_dot_right_v).getVisibility());
        assertEquals(View.GONE, records.findViewById(R.id.line_dot_left_v).getVisibility());
    }

    // ---------------------------------------------------------------- rules

    /** The account count stops at 999 (the app's own limit) and the stand-in prices all of them. */
    @Test
    public void accountCountStopsAt999() {
        CenterHomeActivity center = open("1");
        waitUntil("first tier priced", () -> text(center, R.id.tv4_r).equals("165.00元"));
        // Tapping the count opens an edit dialog. Confirming 999 sets the count directly instead
        // of pressing add 996 times.
        click(center, R.id.ds);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText("999");
        // The expected total works out as 165.00 + 996 × 15.00 = 165.00 + 14,940.00 = 15,105.00.
        dialog.findViewById(R.id.sureLayout).performClick();
        // 165 for the package with its 3 accounts, 996 more at 15 each
        waitUntil("999 priced", () -> text(center, R.id.tv4_r).equals("15,105.00元"));
        // At 999 a further add leaves the count unchanged.
        click(center, R.id.add_tv);
        assertEquals("999", text(center, R.id.ds));
    }

    /** The count is changed before the renewal tiers have arrived; pricing waits for them. */
    @Test
    public void countChangedBeforeTiersArrive() {
        CenterHomeActivity center;
        // `center` is declared outside the block so the wait below can read it after the lock is
        // released and the tiers come in.
        synchronized (server) { // the stand-in answers nothing until the count has changed
            center = open("1");
            click(center, R.id.add_tv);
        }
        // The tier label gains its month text only once the tiers arrive. This shows the early
        // count change did not stop them from loading.
        waitUntil("tiers loaded", () -> text(center, R.id.package_series_tv_1).contains("个月"));
    }

    // ---------------------------------------------------------------- helpers

    /** The member centre as the Boss tab opens it. */
    private CenterHomeActivity open(String type) {
        // `setup()` takes the activity through create, start and resume, so its fragments exist
        // when this returns; `type` picks the first page.
        return Robolectric.buildActivity(CenterHomeActivity.class,
                new Intent(app, CenterHomeActivity.class).putExtra("type", type)).setup().get();
    }

    /** The member centre's more packages, listed. */
    private CenterHomeActivity morePackages() {
        // Starts from the current-package page. The wait needs all five rows, because the packages
        // arrive from the server.
        CenterHomeActivity center = open("0");
        click(center, R.id.more_package_btn);
        waitUntil("packages", () -> shown(center) instanceof CenterMorePackageFragment
                && texts(shown(center).getView(), R.id.package_name_tv).size() == 5);
        return center;
    }

    /** Renew page, first tier (1 month, 165.00), then "next" to the confirmation. */
    private CenterHomeActivity confirmOneMonthRenewal() {
        // Waiting for 165.00 ensures the first tier is priced before next, so the confirmation
        // carries an amount.
        CenterHomeActivity center = open("1");
        waitUntil("first tier priced", () -> text(center, R.id.tv4_r).equals("165.00元"));
        click(center, R.id.btn_next);
        waitUntil("confirmation", () -> shown(center) instanceof CenterBuyConfoimFragment);
        return center;
    }

    /** Waits until the app asked the pay server for WeChat prepay data; returns that flow. */
    private MemberRoutes.Flow waitForPayRequest() {
        // Scans the server's flows for one that has a prepay id but is not yet paid; if several
        // match, the last in iteration order wins. The one-element array lets the lambda hand its
        // find back.
        MemberRoutes member = MemberRoutes.of(server);
        final MemberRoutes.Flow[] found = new MemberRoutes.Flow[1];
        waitUntil("WeChat pay request", () -> {
            synchronized (server) {
                for (MemberRoutes.Flow flow : member.flows.values()) {
                    if (flow.prepayId != null && !flow.paid) {
                        found[0] = flow;
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Plays WeChat's pay result into WXPayEntryActivity as the WeChat app sends it: the SDK's token,
     * the message checksum (the SDK 6.8.0 helper that checks it) and the PayResp extras.
     */
    private void playWeChatPayResult(int errCode) {
        // `toBundle` writes errCode and the other PayResp fields into `extras`, which the intent
        // then carries.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 0x28000000;
        Intent intent = new Intent(app, WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        assertTrue("WeChat's result was handled", entry.isFinishing());
    }

    private void tapPackage(CenterHomeActivity center, String name) {
        // Finds the clickable button of the row whose name matches. The name view is looked up
        // under the button's parent, so both must sit in the same row layout. If several rows
        // match, the last is kept; a missing row fails with the name as the message.
        View list = shown(center).getView();
        View row = null;
        for (View v : list.getTouchables()) {
            View parent = (View) v.getParent();
            if (v.getId() == R.id.upgrade_tv && parent != null
                    && name.equals(((TextView) parent.findViewById(R.id.package_name_tv)).getText().toString())) {
                row = v;
            }
        }
        assertNotNull(name, row);
        row.performClick();
    }

    /**
     * Whatever fragment currently fills realtabcontent; moving to another page changes what this
     * returns.
     */
    private static Fragment shown(CenterHomeActivity center) {
        return center.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /** A view of the shown fragment. */
    private static String text(CenterHomeActivity center, int id) {
        // Returns an empty string while no page or view exists yet, so `waitUntil` conditions can
        // poll before the page is built instead of throwing.
        Fragment fragment = shown(center);
        if (fragment == null || fragment.getView() == null) {
            return "";
        }
        TextView view = fragment.getView().findViewById(id);
        return view.getText().toString();
    }

    private static void click(CenterHomeActivity center, int id) {
        shown(center).getView().findViewById(id).performClick();
    }

    /**
     * Looks the point up under the server's monitor.
     */
    private StandInServer.Point point() {
        synchronized (server) {
            return server.point(POINT);
        }
    }

    /**
     * Parses the first ten characters as yyyy-MM-dd, adds calendar months and returns the same
     * format. Calendar clamps the day, so the 31st plus one month gives the last day of a shorter
     * month. A parse error fails the test as an AssertionError.
     */
    private static String monthsAfter(String time, int months) {
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(day.parse(time.substring(0, 10)));
            calendar.add(Calendar.MONTH, months);
            return day.format(calendar.getTime());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown views with this id under root, in order. */
    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    /**
     * Returns at most the last two entries, or the whole list when it is shorter; the result is a
     * view over the list.
     */
    private static List<String> last2(List<String> list) {
        return list.subList(Math.max(0, list.size() - 2), list.size());
    }

    /**
     * Visits the tree depth first, parent before children, so texts come in layout order.
     * `isShown` drops hidden views, and a list holds only the rows it has created, which is why
     * the list tests use a tall screen.
     */
    private static void collect(View view, int id, List<String> found) {
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
