/*
 * Lets the user enter a recharge amount for a chosen bank card, create the order through
 * FundsManageRequest.applyRecharge, and continue to BankCardIdentifyCodeActivity with the returned
 * order numbers. The card starts as MyDataUtils.bankCardInfo. Picking a card in MyBankCardActivity
 * (request 1011) can replace it, and the new values go into the same bankName, bankNum and phone
 * fields that processSubmit reads.
 */
package com.soldatra.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatra.R;
import com.soldatra.base.BaseActivity;
import com.soldatra.entity.RechargeResult;
import com.soldatra.httputils.FundsManageRequest;
import com.soldatra.utils.MyDataUtils;
import com.soldatra.utils.ToastManager;
import com.kj.kdff.common.utils.StringUtils;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private EditText rechargeSumEt;
    private Button submitBtn;
    private RelativeLayout arriveBankBtn;
    private TextView bankNameTxt;
    private Intent intent;
    private String bankName;
    private String bankNum;
    private String phone;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        setTitle(R.string.recharge);
        rechargeSumEt = (EditText) findViewById(R.id.takeMoneyEt);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(this);
        arriveBankBtn = (RelativeLayout) findViewById(R.id.arriveBankBtn);
        arriveBankBtn.setOnClickListener(this);
        bankNameTxt = (TextView) findViewById(R.id.bankName);
    }

    @Override
    protected void initData() {
        if (MyDataUtils.bankCardInfo != null) {
            bankName = MyDataUtils.bankCardInfo.getBankName();
            bankNum = MyDataUtils.bankCardInfo.getCardNumber();
            // Shows the bank name with the last four card digits, so a number ending "1234"
            // displays as "name（1234）". substring needs bankNum to be at least four characters
            // long.
            String bankN = bankName + "（" + bankNum.substring(bankNum.length() - 4, bankNum.length()) + "）";
            bankNameTxt.setText(bankN);

            phone = MyDataUtils.bankCardInfo.getMobilePhone();
        } else {
            // Empty strings make processSubmit ask for a card. In this branch phone stays null.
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
            intent = new Intent(RechargeActivity.this, MyBankCardActivity.class);
            intent.putExtra("isFrom", "1");
            intent.putExtra("selectBankNum", bankNum);
            // 1011 is the code onActivityResult checks for the card picker's result.
            startActivityForResult(intent, 1011);
        }
    }

    private void processSubmit() {
        final String amount = rechargeSumEt.getText().toString();

        // The checks run in this order: card, then empty amount, then range. Only the first
        // failing check shows its toast.
        if (StringUtils.isEmpty(bankName) || StringUtils.isEmpty(bankNum)) {
            ToastManager.makeToast(this, "请先选择银行卡");
        } else {
            if (StringUtils.isEmpty(amount)) {
                ToastManager.makeToast(this, "请输入充值金额");
            } else {
                //判断充值金额是否>0或者<=10w
                double value;
                try {
                    // Unparseable text becomes 0, which fails the range check. For example, "abc"
                    // gives 0 and shows the range toast. "100000" is accepted, but "100000.01" is
                    // rejected.
                    value = Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                    value = 0;
                }
                if (value <= 0 || value > 100000) {
                    ToastManager.makeToast(this, "充值金额不能小于等于0且不能大于10万");
                } else {
                    // bankNum, bankName and phone are captured here, so the callback uses the
                    // card the order was created for.
                    final String orderBankNum = bankNum;
                    final String orderBankName = bankName;
                    final String orderPhone = phone;
                    // The raw text is sent, not the parsed value, so input such as "050" goes to
                    // the server unchanged.
                    FundsManageRequest.applyRecharge(this, amount, orderBankNum, orderBankName, new FundsManageRequest.OnRechargeListener() {
                        @Override
                        public void onSuccess(RechargeResult result) {
                            Intent intent = new Intent(RechargeActivity.this, BankCardIdentifyCodeActivity.class);
                            intent.putExtra("type", "recharge");
                            intent.putExtra("amount", amount);
                            intent.putExtra("bankNum", orderBankNum);
                            intent.putExtra("bankName", orderBankName);
                            intent.putExtra("phone", orderPhone);
                            intent.putExtra("orderSN", result.getOrderSN());
                            intent.putExtra("transactionSN", result.getTransactionSN());
                            intent.putExtra("providerTransactionSN", result.getProviderTransactionSN());
                            startActivity(intent);

                            // The amount is cleared only after the order succeeds, so a failed
                            // request keeps the user's input.
                            rechargeSumEt.setText("");
                        }
                    });


                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1011 && resultCode == RESULT_OK) {
            if (data != null) {
                bankName = data.getStringExtra("bankName");
                bankNum = data.getStringExtra("bankNum");
                phone = data.getStringExtra("phone");

                // Uses the same last-four-digits label as initData, which assumes the picker
                // returned a bankNum of at least four characters.
                String bankN = bankName + "（" + bankNum.substring(bankNum.length() - 4, bankNum.length()) + "）";
                bankNameTxt.setText(bankN);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
