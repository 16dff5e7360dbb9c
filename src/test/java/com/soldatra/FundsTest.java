/*
 * Robolectric tests for the fund screens, signed in as the boss: fund account, phone binding, bank
 * cards, withdraw, recharge, transfer, detail lists and the account-centre screens. Money flows go
 * through BankCardIdentifyCodeActivity, where the test reads the SMS code the server recorded,
 * then compares FundsRoutes balance strings before and after with BigDecimal arithmetic. Each step
 * builds the next screen from the intent the previous one started, and waitForStart polls the
 * started-activity queue until an intent for the wanted class appears. The list helpers force a
 * fixed-size layout on a RecyclerView and gather the texts of its rows, to find and click rows by
 * their text.
 */
package com.soldatra;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.mylib.common.SharedUtils;
import com.kj.kdff.lbb.StandInTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldatra.activity.AddBankCardActivity;
import com.soldatra.activity.AmountCenterActivity;
import com.soldatra.activity.BankCardIdentifyCodeActivity;
import com.soldatra.activity.BankCardInfoActivity;
import com.soldatra.activity.BaoZhengJinDetailActivity;
import com.soldatra.activity.FundManagedActivity;
import com.soldatra.activity.MyBankCardActivity;
import com.soldatra.activity.PayDetailActivity;
import com.soldatra.activity.PayDetailListActivity;
import com.soldatra.activity.PrintPreviewActivity;
import com.soldatra.activity.RechargeActivity;
import com.soldatra.activity.SiteManagedActivity;
import com.soldatra.activity.TakeMoneyActivity;
import com.soldatra.activity.TransferAccountActivity;
import com.soldatra.fragment.PayAllDetailFragment;
import com.soldatra.myview.WithdrawDialog;
import com.soldatra.utils.FundManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import server.FundsRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Funds: fund account, phone binding, bank cards, withdraw, recharge, transfer, details. */
public class FundsTest extends StandInTest {

    /**
     * POINT is the site account id used for the site balance in the transfer test; ICBC_CARD is
     * passed as the selected card number to the card picker.
     */
    private static final String POINT = "6f1c2a9e-3b7d-4e21-9a55-0c8e7d4b1f20";
    private static final String ICBC_CARD = "6222021234567890123";

    private Application app;
    /**
     * Set before each test, this reads and reports the server's balances and site balances.
     */
    private FundsRoutes funds;

    @Before
    public void signInBoss() {
        app = RuntimeEnvironment.getApplication();
        signIn();
        funds = FundsRoutes.of(server);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void fundAccountShowsBalanceAndCards() {
        FundManagedActivity person = openFundAccount();
        TextView balance = person.findViewById(R.id.accountBalanceTv);
        // shown with a thousands separator, e.g. ¥4,007.00
        waitUntil("person balance", () -> ("¥" + funds.balance(BOSS_PHONE)).equals(balance.getText().toString().replace(",", "")));
        RecyclerView cards = person.findViewById(R.id.lv_bankcard);
        waitUntil("person cards", () -> rows(cards).contains("中国工商银行"));
        assertTrue(rows(cards).contains("尾号0123的储蓄卡"));

        // account_extra 2 with a balance extra opens the screen as the site account: its label
        // changes and the action buttons are hidden.
        Intent site = new Intent(app, FundManagedActivity.class)
                .putExtra("account_extra", 2).putExtra("balance_extra", "1200.00");
        FundManagedActivity siteScreen = Robolectric.buildActivity(FundManagedActivity.class, site).setup().get();
        RecyclerView siteCards = siteScreen.findViewById(R.id.lv_bankcard);
        waitUntil("site cards", () -> rows(siteCards).contains("招商银行"));
        assertEquals("网点账户", text(siteScreen, R.id.tv_account_des));
        assertEquals(View.GONE, siteScreen.findViewById(R.id.ll_btns).getVisibility());
    }

    @Test
    public void bindPhoneWithSmsCode() {
        BankCardIdentifyCodeActivity screen = Robolectric.buildActivity(BankCardIdentifyCodeActivity.class,
                new Intent(app, BankCardIdentifyCodeActivity.class).putExtra("type", "phonebind")).setup().get();
        // The screen requests a code on opening; the button's countdown text ending in "秒后获取"
        // shows the request went out, and lastSmsCode then reads it.
        waitUntil("code sent", () -> text(screen, R.id.btnGetVerifyCode).endsWith("秒后获取"));
        String code = server.lastSmsCode(BOSS_PHONE);

        // wrong changes only the first digit, so the refusal comes from the code value and not its
        // length.
        type(screen, R.id.edtVerifyCody, wrong(code));
        screen.findViewById(R.id.nextBtn).performClick();
        waitUntil("wrong code refused", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        type(screen, R.id.edtVerifyCody, code);
        screen.findViewById(R.id.nextBtn).performClick();
        waitUntil("phone bound", screen::isFinishing);
        assertEquals("绑定手机成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addBankCard() {
        FundManagedActivity account = openFundAccount();
        account.findViewById(R.id.myBankCardLayout).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, next).setup().get();
        // the OCR licence is refused, so the number is typed
        waitUntil("OCR refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("licence方式获取token失败"));
        assertEquals("张建国", text(add, R.id.nameEt));
        type(add, R.id.cardNumEt, "6228 4812 3456 7890 123");
        add.findViewById(R.id.nextBtn).performClick();
        Intent infoIntent = waitForStart(add, BankCardInfoActivity.class);
        // The next screen receives the number with its spaces removed.
        assertEquals("6228481234567890123", infoIntent.getStringExtra("idCardNum"));

        BankCardInfoActivity info = Robolectric.buildActivity(BankCardInfoActivity.class, infoIntent).setup().get();
        // The info screen shows the bank name and the card type for the typed number.
        assertEquals("中国农业银行", text(info, R.id.bankNameEt));
        assertEquals("借记卡", text(info, R.id.cardNumTypeEt));
        type(info, R.id.cardPhoneNumEt, "13800138000");
        info.findViewById(R.id.nextBtn).performClick();
        Intent codeIntent = waitForStart(info, BankCardIdentifyCodeActivity.class);

        BankCardIdentifyCodeActivity code = Robolectric.buildActivity(BankCardIdentifyCodeActivity.class, codeIntent).setup().get();
        // A fresh code is requested so the typed code matches the binding just made, read for the
        // phone typed on the card info screen.
        resend(code);
        type(code, R.id.edtVerifyCody, server.lastSmsCode("13800138000"));
        code.findViewById(R.id.nextBtn).performClick();
        waitUntil("card bound", code::isFinishing);
        assertEquals("绑卡成功", ShadowToast.getTextOfLatestToast());

        MyBankCardActivity mine = Robolectric.buildActivity(MyBankCardActivity.class,
                new Intent(app, MyBankCardActivity.class).putExtra("isFrom", "1")).setup().get();
        RecyclerView list = mine.findViewById(R.id.myCardRv);
        // Both cards must be listed after binding: the one already there and the new one.
        waitUntil("new card listed", () -> rows(list).contains("尾号0123的储蓄卡") && rows(list).contains("中国农业银行"));
    }

    @Test
    public void chooseAndUnbindCard() {
        // isFrom "1" opens the list as a picker: a row click finishes with RESULT_OK and the row's
        // number in "bankNum".
        Intent choose = new Intent(app, MyBankCardActivity.class).putExtra("isFrom", "1").putExtra("selectBankNum", ICBC_CARD);
        MyBankCardActivity picker = Robolectric.buildActivity(MyBankCardActivity.class, choose).setup().get();
        RecyclerView list = picker.findViewById(R.id.myCardRv);
        waitUntil("cards", () -> rows(list).contains("中国建设银行"));
        row(list, "中国建设银行").performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("6217001234567890", shadowOf(picker).getResultIntent().getStringExtra("bankNum"));

        // isFrom "0" opens it for managing: a row click opens a popup whose first entry unbinds
        // the card.
        MyBankCardActivity manage = Robolectric.buildActivity(MyBankCardActivity.class,
                new Intent(app, MyBankCardActivity.class).putExtra("isFrom", "0")).setup().get();
        RecyclerView cards = manage.findViewById(R.id.myCardRv);
        waitUntil("cards", () -> rows(cards).contains("中国建设银行"));
        row(cards, "中国建设银行").performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertEquals("解除绑定", ((TextView) pop.getContentView().findViewById(R.id.pop_layout1)).getText().toString());
        pop.getContentView().findViewById(R.id.pop_layout1).performClick();
        waitUntil("card unbound", () -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row must leave the list after unbinding, while the other card stays.
        waitUntil("card gone", () -> !rows(cards).contains("中国建设银行"));
        assertTrue(rows(cards).contains("中国工商银行"));
    }

    @Test
    public void firstWithdrawalSignsContractThenLowersBalance() {
        String before = funds.balance(BOSS_PHONE);
        // A balance of at least 1000 makes the screen print a thousands separator, which the
        // balance checks below must survive.
        assertTrue("shown with a thousands separator", new BigDecimal(before).compareTo(new BigDecimal("1000")) >= 0);
        FundManagedActivity account = openFundAccount();
        // Both the balance text and the card adapter must be loaded before the withdraw click, as
        // the click reads the loaded account.
        waitUntil("account loaded", () -> text(account, R.id.accountBalanceTv).startsWith("¥")
                && ((RecyclerView) account.findViewById(R.id.lv_bankcard)).getAdapter() != null);
        account.findViewById(R.id.takeMoneyBtn).performClick();
        // The first withdrawal is stopped by a dialog because no online contract is signed;
        // confirming opens the contract preview on a server file.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还未进行在线签约", ((TextView) dialog.findViewById(R.id.contentTxt)).getText().toString());
        dialog.findViewById(R.id.sureLayout).performClick();
        Intent preview = waitForStart(account, PrintPreviewActivity.class);
        assertEquals("在线签约", preview.getStringExtra("title"));
        assertTrue(preview.getStringExtra("html").startsWith(server.baseUrl() + "/files/"));

        // the signed page alerts; the preview then opens the withdraw screen with the balance it was handed
        PrintPreviewActivity page = Robolectric.buildActivity(PrintPreviewActivity.class, preview).setup().get();
        WebView contract = page.findViewById(R.id.webView);
        assertTrue(shadowOf(contract).getLastLoadedUrl().startsWith(preview.getStringExtra("html")));
        // The shadow WebView doesn't run page scripts, so the page's alert is fired by hand with
        // the success text and a no-op confirm listener; the preview reacts by starting the
        // withdraw screen.
        shadowOf(contract).getWebChromeClient().onJsAlert(contract, preview.getStringExtra("html"), "签约成功", new JsResult(result -> { }));
        Intent takeIntent = waitForStart(page, TakeMoneyActivity.class);
        TakeMoneyActivity take = Robolectric.buildActivity(TakeMoneyActivity.class, takeIntent).setup().get();
        chooseCard(take);

        // the screen's own checks: empty, above the balance
        take.findViewById(R.id.submitBtn).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(take, R.id.takeMoneyEt, String.valueOf(Double.parseDouble(before) + 0.01));
        take.findViewById(R.id.submitBtn).performClick();
        assertEquals("提现金额不能大于可用金额", ShadowToast.getTextOfLatestToast());
        type(take, R.id.takeMoneyEt, ".");
        take.findViewById(R.id.submitBtn).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        assertEquals(before, funds.balance(BOSS_PHONE));

        type(take, R.id.takeMoneyEt, "100");
        take.findViewById(R.id.submitBtn).performClick();
        // A valid amount goes through the SMS code screen with type "withdraw" before any money
        // moves.
        Intent codeIntent = waitForStart(take, BankCardIdentifyCodeActivity.class);
        assertEquals("withdraw", codeIntent.getStringExtra("type"));
        BankCardIdentifyCodeActivity code = Robolectric.buildActivity(BankCardIdentifyCodeActivity.class, codeIntent).setup().get();
        resend(code);
        type(code, R.id.edtVerifyCody, server.lastSmsCode(BOSS_PHONE));
        code.findViewById(R.id.nextBtn).performClick();
        waitUntil("withdraw dialog", () -> ShadowDialog.getLatestDialog() instanceof WithdrawDialog);
        // The balance must drop by exactly 100, compared with scale 2: 4007.00 becomes "3907.00".
        assertEquals(new BigDecimal(before).subtract(new BigDecimal("100")).setScale(2).toPlainString(),
                funds.balance(BOSS_PHONE));

        // Confirming the withdraw dialog starts an intent whose action is the string
        // "Ad800WebViewActivity", carrying the stored token and certificationStatus=1 in its url.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureLayout).performClick();
        Intent web = shadowOf(code).getNextStartedActivity();
        assertEquals("Ad800WebViewActivity", web.getAction());
        assertTrue(web.getStringExtra("url").contains("?auth=" + SharedUtils.getString("", app, "Token") + "&certificationStatus=1"));
    }

    @Test
    public void rechargeRaisesBalanceAndShowsOrder() {
        String before = funds.balance(BOSS_PHONE);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(app, RechargeActivity.class)).setup().get();
        chooseCard(recharge);
        type(recharge, R.id.takeMoneyEt, "100000.01");
        recharge.findViewById(R.id.submitBtn).performClick();
        // "100000.01" is above the limit named in the message, and "." is refused with the same
        // text.
        assertEquals("充值金额不能小于等于0且不能大于10万", ShadowToast.getTextOfLatestToast());
        // Both refusals show the same text, so toasts are reset to prove the second check raised
        // its own toast.
        ShadowToast.reset();
        type(recharge, R.id.takeMoneyEt, ".");
        recharge.findViewById(R.id.submitBtn).performClick();
        assertEquals("充值金额不能小于等于0且不能大于10万", ShadowToast.getTextOfLatestToast());

        type(recharge, R.id.takeMoneyEt, "250");
        recharge.findViewById(R.id.submitBtn).performClick();
        Intent codeIntent = waitForStart(recharge, BankCardIdentifyCodeActivity.class);
        BankCardIdentifyCodeActivity code = Robolectric.buildActivity(BankCardIdentifyCodeActivity.class, codeIntent).setup().get();
        resend(code);
        // The code is read for the phone the recharge screen passed on, not for the boss phone.
        type(code, R.id.edtVerifyCody, server.lastSmsCode(codeIntent.getStringExtra("phone")));
        code.findViewById(R.id.nextBtn).performClick();
        Intent detailIntent = waitForStart(code, PayDetailActivity.class);
        // The balance must rise by exactly 250 with scale 2, and the detail screen then shows the
        // amount as "+250.00".
        assertEquals(new BigDecimal(before).add(new BigDecimal("250")).setScale(2).toPlainString(),
                funds.balance(BOSS_PHONE));

        PayDetailActivity detail = Robolectric.buildActivity(PayDetailActivity.class, detailIntent).setup().get();
        waitUntil("order shown", () -> "+250.00".equals(text(detail, R.id.payAmountTxt)));
        assertEquals(detailIntent.getStringExtra("PayOrderCode"), text(detail, R.id.payOrderCodeTxt));
        assertEquals("成功", text(detail, R.id.stateTxt));
    }

    @Test
    public void transferToPointChangesBothBalances() {
        String person = funds.balance(BOSS_PHONE);
        String site = funds.siteBalance(POINT);
        FundManagedActivity account = openFundAccount();
        waitUntil("account loaded", () -> text(account, R.id.accountBalanceTv).startsWith("¥"));
        account.findViewById(R.id.transferAccountsBtn).performClick();
        TransferAccountActivity transfer = Robolectric.buildActivity(TransferAccountActivity.class,
                waitForStart(account, TransferAccountActivity.class)).setup().get();
        // The transfer screen loads the site's name from the server before anything is typed.
        waitUntil("point shown", () -> "幸福路快递驿站".equals(text(transfer, R.id.stippleNameEt)));
        type(transfer, R.id.transferSumEt, ".");
        transfer.findViewById(R.id.confirmBtn).performClick();
        assertEquals("请输入正确的转账金额", ShadowToast.getTextOfLatestToast());
        type(transfer, R.id.transferSumEt, "50");
        type(transfer, R.id.transferRemarkEt, "房租");
        transfer.findViewById(R.id.confirmBtn).performClick();
        Intent codeIntent = waitForStart(transfer, BankCardIdentifyCodeActivity.class);

        BankCardIdentifyCodeActivity code = Robolectric.buildActivity(BankCardIdentifyCodeActivity.class, codeIntent).setup().get();
        resend(code);
        type(code, R.id.edtVerifyCody, server.lastSmsCode(BOSS_PHONE));
        code.findViewById(R.id.nextBtn).performClick();
        waitForStart(code, PayDetailActivity.class);
        // No setScale here: subtracting "50" from a two-decimal string keeps two decimals, e.g.
        // "4007.00" gives "3957.00", so the server strings must already carry that scale.
        assertEquals(new BigDecimal(person).subtract(new BigDecimal("50")).toPlainString(), funds.balance(BOSS_PHONE));
        assertEquals(new BigDecimal(site).add(new BigDecimal("50")).toPlainString(), funds.siteBalance(POINT));
    }

    @Test
    public void detailsPageByTenAndOpenADetail() {
        PayDetailListActivity list = Robolectric.buildActivity(PayDetailListActivity.class,
                new Intent(app, PayDetailListActivity.class).putExtra("account_extra", 1)).setup().get();
        // account_extra 1 lists the boss's own account; the tab fragment is found by its tag, once
        // it exists.
        PayAllDetailFragment all = (PayAllDetailFragment) fragment(list, "addMoneyFragment");
        RecyclerView rows = all.getView().findViewById(R.id.recyclerView);
        waitUntil("first page", () -> column(rows, R.id.amountTxt).size() == 10);
        // The load-more handler is called directly with the fragment's refresh layout; more than
        // 10 rows means a second page was appended after the first page of 10.
        all.onLoadmore((SmartRefreshLayout) all.getView().findViewById(R.id.refreshLayout));
        waitUntil("second page", () -> column(rows, R.id.amountTxt).size() > 10);

        list.findViewById(R.id.radio_pay_in).performClick();
        Fragment income = fragment(list, "zhuanZhFragment");
        RecyclerView incomeRows = income.getView().findViewById(R.id.recyclerView);
        waitUntil("income page", () -> column(incomeRows, R.id.amountTxt).size() > 0);
        // Every amount on the income tab must start with "+".
        for (String amount : column(incomeRows, R.id.amountTxt)) {
            assertTrue(amount, amount.startsWith("+"));
        }

        // The "all" tab's first row is found by its order code and clicked; the detail screen
        // receives an order code.
        row(rows, column(rows, R.id.orderCodeTxt).get(0)).performClick();
        Intent detail = waitForStart(list, PayDetailActivity.class);
        assertNotNull(detail.getStringExtra("PayOrderCode"));

        ActivityController<PayDetailListActivity> site = Robolectric.buildActivity(PayDetailListActivity.class,
                new Intent(app, PayDetailListActivity.class).putExtra("account_extra", 2)).setup();
        RecyclerView siteRows = fragment(site.get(), "addMoneyFragment").getView().findViewById(R.id.recyclerView);
        waitUntil("site page", () -> rows(siteRows).contains("转入"));
        // restored by the system, the tab comes back with its rows
        RecyclerView restoredRows = fragment(site.recreate().get(), "addMoneyFragment").getView().findViewById(R.id.recyclerView);
        waitUntil("site page restored", () -> rows(restoredRows).contains("转入"));
    }

    @Test
    public void orphanScreensShowTheirAccounts() {
        AmountCenterActivity centre = Robolectric.buildActivity(AmountCenterActivity.class,
                new Intent(app, AmountCenterActivity.class).putExtra("extra_certify", true)).setup().get();
        // The deposit balance text is checked as "2000.0", one decimal, unlike the two-decimal
        // account balances.
        waitUntil("deposit balance", () -> rightText(centre, R.id.baozhengjin).equals("余额¥2000.0"));
        waitUntil("site balance", () -> rightText(centre, R.id.net_account).startsWith("账户余额¥"));
        waitUntil("person balance", () -> rightText(centre, R.id.person_account).equals("账户余额¥" + funds.balance(BOSS_PHONE)));
        // The integrity deposit row shows "未开通" when that account isn't opened.
        assertEquals("未开通", rightText(centre, R.id.chengxinjin));

        BaoZhengJinDetailActivity deposit = Robolectric.buildActivity(BaoZhengJinDetailActivity.class,
                new Intent(app, BaoZhengJinDetailActivity.class).putExtra("account_type_extra", 1)
                        .putExtra("balance_extra", "2000.0")).setup().get();
        // The deposit screen shows the balance extra unchanged, prefixed with "¥".
        assertEquals("¥2000.0", text(deposit, R.id.accountBalanceTv));
        RecyclerView trades = deposit.findViewById(R.id.lv_record);
        waitUntil("trades", () -> rows(trades).contains("保证金存入") && rows(trades).contains("保证金划转"));

        SiteManagedActivity siteScreen = Robolectric.buildActivity(SiteManagedActivity.class,
                new Intent(app, SiteManagedActivity.class).putExtra("balance_extra", "1200.00")).setup().get();
        assertTrue(text(siteScreen, R.id.accountBalanceTv).contains("1200.00"));
    }

    // ---------------------------------------------------------------- helpers

    /** The boss centre's entry: FundManager.goFundManager from a screen, then the screen it opens. */
    private FundManagedActivity openFundAccount() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A blank activity serves as host so FundManager can start its screen the way the boss
        // centre does; the intent must ask for account 1.
        FundManager.goFundManager(host, funds.balance(BOSS_PHONE));
        Intent intent = waitForStart(host, FundManagedActivity.class);
        assertEquals(1, intent.getIntExtra("account_extra", 0));
        return Robolectric.buildActivity(FundManagedActivity.class, intent).setup().get();
    }

    /** Picks the ICBC card through MyBankCardActivity, as the bank row of the screen does. */
    private void chooseCard(Activity screen) {
        screen.findViewById(R.id.arriveBankBtn).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyBankCardActivity.class.getName(), pick.getComponent().getClassName());
        MyBankCardActivity picker = Robolectric.buildActivity(MyBankCardActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.myCardRv);
        waitUntil("cards", () -> rows(list).contains("中国工商银行"));
        row(list, "中国工商银行").performClick();
        // The picker's result is handed back to the calling screen by hand, which then shows the
        // bank and the last four digits of ICBC_CARD, "0123".
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("中国工商银行（0123）", text(screen, R.id.bankName));
    }

    private static Intent waitForStart(Activity from, Class<?> target) {
        // A one-element array carries the found intent out of the lambda.
        final Intent[] started = new Intent[1];
        waitUntil(target.getSimpleName() + " started", () -> {
            // Each poll removes one started intent; intents for other classes are dropped, so
            // later checks can't see them.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null && target.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    private static Fragment fragment(PayDetailListActivity activity, String tag) {
        // Waits until the tab fragment is added under the tag, then returns it.
        waitUntil(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rightText(Activity activity, int id) {
        // Each account row is a menu item; the value is the menu_right_text view inside the given
        // row.
        return ((TextView) activity.findViewById(id).findViewById(R.id.menu_right_text)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks for a new code, which comes with a new order (or binding), and waits for it. */
    private static void resend(BankCardIdentifyCodeActivity code) {
        code.findViewById(R.id.btnGetVerifyCode).performClick();
        waitUntil("code sent again", () -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String wrong(String code) {
        // Swaps the first digit between "0" and "1" and keeps the rest: "4821" becomes "0821",
        // "0821" becomes "1821", so the result always differs from the code.
        return code.startsWith("0") ? "1" + code.substring(1) : "0" + code.substring(1);
    }

    private static void layout(RecyclerView list) {
        // Measures and lays the list out at an exact 480×4000 pixels so it binds and attaches
        // rows; rows beyond that height are never seen by the helpers.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /** The texts of all laid-out rows. */
    private static List<String> rows(RecyclerView list) {
        layout(list);
        List<String> texts = new ArrayList<>();
        // All rows' texts go into one flat list, so a text found here may come from any row.
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    /** The first child (the clickable part) of the row showing this text. */
    private static View row(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                // Returns the row's first child, not the row, because that child is the clicked
                // part; a missing text fails with every row text listed.
                return ((ViewGroup) list.getChildAt(i)).getChildAt(0);
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    private static List<String> column(RecyclerView list, int id) {
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a view of that id are skipped, so the result counts only rows that have
            // one.
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Walks depth first; TextView subclasses such as EditText and Button are collected as text
        // too.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
