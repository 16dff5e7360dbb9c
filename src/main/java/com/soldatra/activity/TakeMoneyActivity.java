/*
 * Lets the user withdraw money to a bank card. initData reads the available balance passed in by
 * the caller and shows the card held in MyDataUtils.bankCardInfo; it writes to views, so initView
 * must already have bound them. Tapping the card row opens MyBankCardActivity, and
 * onActivityResult replaces the card. The submit and withdraw-all paths both check the input
 * locally, call FundsManageRequest.applyWithdraw, and on success hand the order serials to
 * BankCardIdentifyCodeActivity before closing.
 */
package com.soldatra.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatra.R;
import com.soldatra.base.BaseActivity;
import com.soldatra.entity.RechargeResult;
import com.soldatra.httputils.FundsManageRequest;
import com.soldatra.utils.MyDataUtils;
import com.soldatra.utils.ToastManager;
import com.kj.kdff.common.utils.StringUtils;

/**
 * 提现
 */
public class TakeMoneyActivity extends BaseActivity implements View.OnClickListener {

    private Button submitBtn;
    private EditText takeMoneyEt;

    private ImageView bankLogoIv;
    private TextView bankNameTxt;
    private RelativeLayout arriveBankBtn;
    /**
     * Balance string from the launching intent; used as the withdraw-all amount and as the upper
     * bound for a typed amount.
     */
    private String availableAmount;
    private TextView takeMoneySumTv;
    private TextView takeAllMoneyTv;
    private Intent intent;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_take_money;
    }

    @Override
    protected void initView() {
        setTitle(R.string.take_money);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        takeMoneyEt = (EditText) findViewById(R.id.takeMoneyEt);

        bankLogoIv = (ImageView) findViewById(R.id.bankLogoIv);
        bankNameTxt = (TextView) findViewById(R.id.bankName);
        arriveBankBtn = (RelativeLayout) findViewById(R.id.arriveBankBtn);
        submitBtn.setOnClickListener(this);
        arriveBankBtn.setOnClickListener(this);

        takeMoneySumTv = (TextView) findViewById(R.id.takeMoneySumTv);
        takeAllMoneyTv = (TextView) findViewById(R.id.takeAllMoneyTv);
        takeAllMoneyTv.setOnClickListener(this);
    }

    /**
     * Card used for the withdrawal, from the shared card info or the picker result; empty strings
     * mean no card is chosen.
     */
    private String bankName;
    private String bankNum;

    @Override
    protected void initData() {
        intent = getIntent();
        if (intent != null) {
            availableAmount = intent.getStringExtra("availableAmount");
            takeMoneySumTv.setText("可提现金额¥" + availableAmount);
        }

        // MyDataUtils.bankCardInfo is static state shared with other screens, so a card chosen
        // elsewhere shows up here.
        if (MyDataUtils.bankCardInfo != null) {
            bankName = MyDataUtils.bankCardInfo.getBankName();
            bankNum = MyDataUtils.bankCardInfo.getCardNumber();

            // Shows the name plus the last four digits in full-width brackets, e.g. card number
            // 6222001234 gives "Name（1234）".
            String bankInfo = bankName + "（" + bankNum.substring(bankNum.length() - 4, bankNum.length()) + "）";
            bankNameTxt.setText(bankInfo);
        } else {
            // Empty strings rather than null make the StringUtils.isEmpty checks in both submit
            // paths ask the user to pick a card.
            bankName = "";
            bankNum = "";
            bankNameTxt.setText("请选择银行卡");
        }
        super.initData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submitBtn) {
            processSubmit();
        } else if (v.getId() == R.id.arriveBankBtn) {
            intent = new Intent(this, MyBankCardActivity.class);
            // Tells the card list it was opened for withdrawal; the current number is sent so that
            // card can appear selected.
            intent.putExtra("isFrom", "1");// 从提现页面进入
            intent.putExtra("selectBankNum", bankNum);
            // 1011 must match the request code checked in onActivityResult.
            startActivityForResult(intent, 1011);
        } else if (v.getId() == R.id.takeAllMoneyTv) {
            takeAllMoney();
        }
    }

    /**
     * 提现全部金额
     */
    private void takeAllMoney() {
        // 判断银行卡是否存在
        if (StringUtils.isEmpty(bankName) || StringUtils.isEmpty(bankNum)) {
            ToastManager.makeToast(TakeMoneyActivity.this, "请先选择银行卡");
            return;
        }

        // Withdraw-all sends the whole balance, so it must be present and within the same 0 to
        // 100000 limit as a typed amount.
        if (StringUtils.isEmpty(availableAmount)) {
            ToastManager.makeToast(TakeMoneyActivity.this, "没有可提现余额");
            return;
        }
        if (Double.parseDouble(availableAmount) <= 0 || Double.parseDouble(availableAmount) > 100000) {
            ToastManager.makeToast(TakeMoneyActivity.this, "提现金额不能小于等于0且不能大于10万");
            return;
        }

        // No comparison with the balance is needed here because the amount is the balance itself.
        FundsManageRequest.applyWithdraw(TakeMoneyActivity.this, availableAmount, bankNum, bankName, new FundsManageRequest.OnRechargeListener() {

            @Override
            public void onSuccess(RechargeResult result) {
                Intent intent = new Intent(TakeMoneyActivity.this, BankCardIdentifyCodeActivity.class);
                intent.putExtra("type", "withdraw");
                intent.putExtra("amount", availableAmount);
                intent.putExtra("bankNum", bankNum);
                intent.putExtra("bankName", bankName);
                // The three serials from the server let the verification-code screen complete this
                // withdrawal.
                intent.putExtra("orderSN", result.getOrderSN());
                intent.putExtra("transactionSN", result.getTransactionSN());
                intent.putExtra("providerTransactionSN", result.getProviderTransactionSN());
                startActivity(intent);
                // Closing this screen means Back from the code screen does not return to a form
                // that has already been submitted.
                finish();
            }
        });
    }

    private void processSubmit() {
        // Validation order: card chosen, amount entered, amount numeric, 0 < amount <= 100000,
        // amount <= balance.
        final String amount = takeMoneyEt.getText().toString();

        // 判断银行卡是否存在
        if (StringUtils.isEmpty(bankName) || StringUtils.isEmpty(bankNum)) {
            ToastManager.makeToast(TakeMoneyActivity.this, "请先选择银行卡");
            return;
        }

        // 判断提现金额
        if (StringUtils.isEmpty(amount)) {
            ToastManager.makeToast(TakeMoneyActivity.this, "请输入提现金额");
            return;
        }
        double amountValue;
        try {
            amountValue = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            // Text that does not parse, such as "abc", gets the same prompt as an empty field.
            ToastManager.makeToast(TakeMoneyActivity.this, "请输入提现金额");
            return;
        }
        // For example "0" and "100000.01" are rejected, while "100000" passes.
        if (amountValue <= 0 || amountValue > 100000) {
            ToastManager.makeToast(TakeMoneyActivity.this, "提现金额不能小于等于0且不能大于10万");
            return;
        }
        // Compares as doubles, so with balance "30" an input of "50.5" is refused here.
        if (Double.parseDouble(amount) > Double.parseDouble(availableAmount)) {
            ToastManager.makeToast(TakeMoneyActivity.this, "提现金额不能大于可用金额");
            return;
        }

        FundsManageRequest.applyWithdraw(TakeMoneyActivity.this, amount, bankNum, bankName, new FundsManageRequest.OnRechargeListener() {

            @Override
            public void onSuccess(RechargeResult result) {
                Intent intent = new Intent(TakeMoneyActivity.this, BankCardIdentifyCodeActivity.class);
                intent.putExtra("type", "withdraw");
                // Sends the typed text, not the parsed double, so the amount reaches the server
                // exactly as entered.
                intent.putExtra("amount", amount);
                intent.putExtra("bankNum", bankNum);
                intent.putExtra("bankName", bankName);
                intent.putExtra("orderSN", result.getOrderSN());
                intent.putExtra("transactionSN", result.getTransactionSN());
                intent.putExtra("providerTransactionSN", result.getProviderTransactionSN());
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick from the card list changes the card; a cancelled pick keeps the
        // previous one.
        if (requestCode == 1011 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                bankName = data.getStringExtra("bankName");
                bankNum = data.getStringExtra("bankNum");

                // Same label format as in initData, built from the bank name and number the picker
                // returned.
                String bankInfo = bankName + "（" + bankNum.substring(bankNum.length() - 4, bankNum.length()) + "）";
                bankNameTxt.setText(bankInfo);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
