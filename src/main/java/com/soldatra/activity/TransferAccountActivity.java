/*
 * Moves money from the user's balance into a stipple account. On start it fetches that account's
 * code and point name to display, and it puts the passed-in available balance into the amount
 * field's hint. Confirming checks the amount, calls FundsManageRequest.transferToStipple with the
 * amount and remark, and on success opens BankCardIdentifyCodeActivity in transfer mode before
 * closing. A text watcher keeps a character counter next to the remark field.
 */
package com.soldatra.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soldatra.R;
import com.soldatra.base.BaseActivity;
import com.soldatra.entity.RechargeResult;
import com.soldatra.entity.StippleVasInfo;
import com.soldatra.httputils.FundsManageRequest;
import com.soldatra.utils.ToastManager;
import com.kj.kdff.common.utils.StringUtils;

/**
 * 资金划转
 */
public class TransferAccountActivity extends BaseActivity implements View.OnClickListener {

    private TextView stippleCodeEt;
    private TextView stippleNameEt;

    private EditText transferSumEt;
    private EditText transferRemarkEt;
    /**
     * Counter for the remark field, shown as current length over 10.
     */
    private TextView txt_num;

    /**
     * Balance string from the launching intent, used only for the hint and the upper bound of the
     * transfer.
     */
    private String availableAmount;
    private Button confirmBtn;
    /**
     * Filled by getStippleVasInfo when the request succeeds; they stay null until then.
     */
    private String stippleCode;
    private String stippleAccount;
    private String stippleName;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_transfer_account;
    }

    @Override
    protected void initView() {
        setTitle(R.string.transfer_accounts);

        confirmBtn = (Button) findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);

        stippleCodeEt = (TextView) findViewById(R.id.stippleCodeEt);
        stippleNameEt = (TextView) findViewById(R.id.stippleNameEt);
        transferSumEt = (EditText) findViewById(R.id.transferSumEt);
        transferRemarkEt = (EditText) findViewById(R.id.transferRemarkEt);

        txt_num = (TextView) findViewById(R.id.txt_num);

        transferRemarkEt.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    protected void initData() {
        // The request is asynchronous, so the code and name fields stay blank until onSuccess
        // runs.
        getStippleVasInfo();// 获取虚拟账户信息

        Intent intent = getIntent();
        if (intent != null) {
            availableAmount = intent.getStringExtra("availableAmount");
            // The balance appears as a hint, so it vanishes as soon as the user starts typing an
            // amount.
            transferSumEt.setHint("可用余额¥" + availableAmount);
        }

        super.initData();
    }

    private void getStippleVasInfo() {
        FundsManageRequest.getStippleVasInfo(this, new FundsManageRequest.OnStippleVasInfoListener() {

            @Override
            public void onSuccess(StippleVasInfo entity) {
                // The point name is shown in the name field, and the VAS user id is kept in
                // stippleAccount.
                stippleCode = entity.getStippleCode();
                stippleAccount = entity.getVASUserID();
                stippleName = entity.getPointName();

                stippleCodeEt.setText(stippleCode);
                stippleNameEt.setText(stippleName);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirmBtn) {
            processConfirm();
        }
    }

    private void processConfirm() {
        // The remark may be empty; only the amount is checked.
        final String amount = transferSumEt.getText().toString();
        final String remark = transferRemarkEt.getText().toString();

        // 输入的转账金额
        if (StringUtils.isEmpty(amount)) {
            ToastManager.makeToast(TransferAccountActivity.this, "请输入转账金额");
            return;
        }
        // 可用余额
        if (StringUtils.isEmpty(availableAmount)) {
            ToastManager.makeToast(TransferAccountActivity.this, "没有可转账余额");
            return;
        }
        // This parse only proves the text is numeric; the value is parsed again in each check
        // below.
        try {
            Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            ToastManager.makeToast(TransferAccountActivity.this, "请输入正确的转账金额");
            return;
        }
        // 0 < 转账金额 <= 10万
        if (Double.parseDouble(amount) <= 0 || Double.parseDouble(amount) > 100000) {
            ToastManager.makeToast(TransferAccountActivity.this, "转账金额不能为0且不能大于10万");
            return;
        }

        // With balance "200", an input of "250" stops here with the more-than-available message.
        if (Double.parseDouble(amount) > Double.parseDouble(availableAmount)) {
            ToastManager.makeToast(TransferAccountActivity.this, "转账金额不能大于可用金额");
            return;
        }

        // The server creates the transfer order; no request is sent unless every check above
        // passes.
        FundsManageRequest.transferToStipple(TransferAccountActivity.this, amount, remark, new FundsManageRequest.OnRechargeListener() {

            @Override
            public void onSuccess(RechargeResult result) {
                Intent intent = new Intent(TransferAccountActivity.this, BankCardIdentifyCodeActivity.class);
                // The "transfer" type sets this flow apart from withdrawals, which send "withdraw"
                // to the same screen.
                intent.putExtra("type", "transfer");
                intent.putExtra("orderSN", result.getOrderSN());
                intent.putExtra("transactionSN", result.getTransactionSN());
                intent.putExtra("providerTransactionSN", result.getProviderTransactionSN());
                intent.putExtra("amount", amount);
                intent.putExtra("remark", remark);
                startActivity(intent);
                // Finishing keeps the user from returning to a form that was already submitted.
                finish();
            }
        });
    }

    /**
     * Updates the counter on every edit of the remark, e.g. typing "abc" shows "3/10".
     */
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the field resets the counter to "0/10".
            if (!StringUtils.isEmpty(s)) {
                txt_num.setText(s.length() + "/" + 10);
            } else {
                txt_num.setText("0/" + 10);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
