/*
 * Collects an SMS verification code and confirms one of several money or binding operations,
 * chosen by the "type" extra. initData reads the extras for that type and stores the order or
 * bank-bind identifiers in fields. It then starts the resend countdown either at once or after a
 * new code request succeeds. The resend button reissues that type's request and overwrites the
 * stored identifiers with the new ones. The next button sends the typed code, with those
 * identifiers, to the matching confirm call, whose success opens a follow-up screen or dialog and
 * closes this one.
 */
package com.soldatra.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soldatra.R;
import com.soldatra.base.BaseActivity;
import com.soldatra.entity.BankCardBin;
import com.soldatra.entity.BankCardInfo;
import com.soldatra.entity.RechargeConfirmResult;
import com.soldatra.entity.RechargeResult;
import com.soldatra.httputils.FundsManageRequest;
import com.soldatra.httputils.ServerConfig;
import com.soldatra.myview.CountTimer;
import com.soldatra.myview.WithdrawDialog;
import com.soldatra.utils.CommUtils;
import com.soldatra.utils.FundManager;
import com.soldatra.utils.MyDataUtils;
import com.soldatra.utils.StringUtils;
import com.soldatra.utils.ToastManager;
import com.kj.kdff.statistics.StatisticsSdk;

import java.util.List;

public class BankCardIdentifyCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Preferences file used when getInstance gets an empty name; the withdraw success dialog reads
     * the Token from it this way.
     */
    public static final String SHARED_NAME="kdfafa_lbb";
    /**
     * Built in initView and started by initData or by each successful resend; it is given
     * btnGetVerifyCode and cancelled in onDestroy.
     */
    private CountTimer countTimer;
    private Button nextBtn;
    private EditText edtVerifyCody;
    private TextView btnGetVerifyCode;
    private TextView phoneTitleTv;

    private Intent intent;

    private String phone;
    private String type;
    /**
     * Countdown length and tick in milliseconds: 60000 / 1000 gives 60 ticks of one second.
     */
    private int millisInFuture = 60000;
    private int countDownInterval = 1000;


    /**
     * Identifiers of the bank-card bind request; confirmBindBankCard must send the pair that
     * belongs to the latest code.
     */
    private String transDate;
    private String traceNum;
    private String bankCode;
    private String cardNum;
    /**
     * Order identifiers for recharge, withdraw and transfer, taken first from the extras and then
     * from each successful resend.
     */
    private String orderSN;
    private String transactionSN;
    private String providerTransactionSN;


    private String amount;
    private String bankNum;
    private String bankName;
    private String remark;
    private String OrderCodes;
    private String ReceiptsSum;
    private String PayType;
    private String ReceiptsType;
    private String Title;
    private String Remark;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_bank_card_identify_code;
    }

    @Override
    protected void initView() {
        this.setTitle(R.string.identify_phone);
        phoneTitleTv = (TextView) findViewById(R.id.phoneTitleTv);
        edtVerifyCody = (EditText) findViewById(R.id.edtVerifyCody);
        btnGetVerifyCode = (TextView) findViewById(R.id.btnGetVerifyCode);
        btnGetVerifyCode.setOnClickListener(this);
        nextBtn = (Button) findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(this);
        // Must exist before initData, because every branch there calls start on it.
        countTimer = new CountTimer(millisInFuture, countDownInterval, this, null, btnGetVerifyCode);
    }

    @Override
    protected void initData() {
        intent = getIntent();

        // With a null intent, type stays null, so no branch in processGetSms or processNext
        // matches and both buttons do nothing.
        if (intent != null) {
            type = intent.getStringExtra("type");
            CommUtils.elog(BankCardIdentifyCodeActivity.class.getSimpleName(), "type:" + type);
            // bankbind arrives with a code already requested by BankCardInfoActivity, so the
            // countdown starts at once and that request's transDate and traceNum come from the
            // extras.
            if ("bankbind".equalsIgnoreCase(type)) {
                countTimer.start();
                transDate = intent.getStringExtra("transDate");
                traceNum = intent.getStringExtra("traceNum");
                phone = intent.getStringExtra("phone");

                bankCode = intent.getStringExtra("bankCode");
                cardNum = intent.getStringExtra("cardNum");

            } else if ("recharge".equalsIgnoreCase(type) || "withdraw".equalsIgnoreCase(type) || "transfer".equalsIgnoreCase(type)) {
                // Only recharge takes the phone from the extras; withdraw and transfer use the
                // mobile number in MyDataUtils.fundInfo and leave phone null when that object is
                // null.
                if ("recharge".equalsIgnoreCase(type)) {
                    phone = intent.getStringExtra("phone");
                } else {
                    if (MyDataUtils.fundInfo != null) {
                        phone = MyDataUtils.fundInfo.getMobilePhone();
                    }
                }
                // No request is made here for these types, so the countdown starts right away and
                // the order identifiers come from the extras.
                countTimer.start();

                amount = intent.getStringExtra("amount");
                bankNum = intent.getStringExtra("bankNum");

                bankName = intent.getStringExtra("bankName");

                remark = intent.getStringExtra("remark");
                orderSN = intent.getStringExtra("orderSN");
                transactionSN = intent.getStringExtra("transactionSN");
                providerTransactionSN = intent.getStringExtra("providerTransactionSN");
            } else if ("collection".equalsIgnoreCase(type)) {

                // If MyDataUtils.httpParams is null, phone stays null and that null is still
                // passed to applyBindMobilePhone.
                if (MyDataUtils.httpParams != null) {
                    phone = MyDataUtils.httpParams.getTel();
                }

                OrderCodes = intent.getStringExtra("OrderCodes");
                ReceiptsSum = intent.getStringExtra("ReceiptsSum");
                PayType = intent.getStringExtra("PayType");
                ReceiptsType = intent.getStringExtra("ReceiptsType");
                Title = intent.getStringExtra("Title");
                Remark = intent.getStringExtra("Remark");

                // Unlike the branches above, collection and phonebind request a code on entry and
                // start the countdown only once that request succeeds.
                FundsManageRequest.applyBindMobilePhone(this, phone, new FundsManageRequest.OnSoldaTraListener() {

                    @Override
                    public void onSuccess() {
                        countTimer.start();
                    }
                });
            } else if ("phonebind".equalsIgnoreCase(type)) {

                if (MyDataUtils.httpParams != null) {
                    phone = MyDataUtils.httpParams.getTel();
                }
                FundsManageRequest.applyBindMobilePhone(this, phone, new FundsManageRequest.OnSoldaTraListener() {

                    @Override
                    public void onSuccess() {
                        countTimer.start();
                    }
                });

            }
            // Runs for every non-null intent, so an unknown type or a missing phone shows the
            // prefix followed by the text "null".
            String phonePrefix = getResources().getString(R.string.identify_phone_tips);
            phoneTitleTv.setText(phonePrefix + phone);
        }
        super.initData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnGetVerifyCode) {
            processGetSms();
        } else if (v.getId() == R.id.nextBtn) {
            processNext();
        }
    }

    /**
     * Each branch restarts the countdown only inside its success callback, so a failed request
     * leaves the timer as it was.
     */
    private void processGetSms() {
        if ("bankbind".equalsIgnoreCase(type)) {
            // The new code belongs to the returned transDate and traceNum, which
            // confirmBindBankCard sends from then on.
            FundsManageRequest.applyBindBankCard(BankCardIdentifyCodeActivity.this, phone, bankCode, cardNum, new FundsManageRequest.OnApplyBindBankCardListener() {

                @Override
                public void onSuccess(BankCardBin entity) {
                    transDate = entity.getTransDate();
                    traceNum = entity.getTraceNum();
                    countTimer.start();
                    ToastManager.makeToast(BankCardIdentifyCodeActivity.this, "获取验证码成功");

                }
            });

        } else if ("recharge".equalsIgnoreCase(type)) {
            // Each resend makes a new order. The confirm calls use the orderSN, transactionSN and
            // providerTransactionSN of the last one, which the new code belongs to.
            FundsManageRequest.applyRecharge(BankCardIdentifyCodeActivity.this, amount, bankNum, bankName, new FundsManageRequest.OnRechargeListener() {

                @Override
                public void onSuccess(RechargeResult entity) {
                    orderSN = entity.getOrderSN();
                    transactionSN = entity.getTransactionSN();
                    providerTransactionSN = entity.getProviderTransactionSN();
                    countTimer.start();
                    ToastManager.makeToast(BankCardIdentifyCodeActivity.this, "获取验证码成功");
                }
            });
        } else if ("withdraw".equalsIgnoreCase(type)) {
            // Same as recharge but through applyWithdraw; replacing the stored identifiers keeps
            // confirmWithdraw matched to the latest code.
            FundsManageRequest.applyWithdraw(BankCardIdentifyCodeActivity.this, amount, bankNum, bankName, new FundsManageRequest.OnRechargeListener() {

                @Override
                public void onSuccess(RechargeResult entity) {
                    orderSN = entity.getOrderSN();
                    transactionSN = entity.getTransactionSN();
                    providerTransactionSN = entity.getProviderTransactionSN();
                    countTimer.start();
                    ToastManager.makeToast(BankCardIdentifyCodeActivity.this, "获取验证码成功");
                }
            });
        } else if ("transfer".equalsIgnoreCase(type)) {
            // Transfer sends the amount and remark without bank details and, like recharge,
            // replaces all three order identifiers.
            FundsManageRequest.transferToStipple(BankCardIdentifyCodeActivity.this, amount, remark, new FundsManageRequest.OnRechargeListener() {

                @Override
                public void onSuccess(RechargeResult entity) {
                    orderSN = entity.getOrderSN();
                    transactionSN = entity.getTransactionSN();
                    providerTransactionSN = entity.getProviderTransactionSN();
                    countTimer.start();
                    ToastManager.makeToast(BankCardIdentifyCodeActivity.this, "获取验证码成功");
                }
            });

        } else if ("collection".equalsIgnoreCase(type)) {
            // Resends through the same bind-mobile request; no identifiers are kept, because
            // confirmPhonebind sends only the phone and the code.
            FundsManageRequest.applyBindMobilePhone(this, phone, new FundsManageRequest.OnSoldaTraListener() {

                @Override
                public void onSuccess() {
                    countTimer.start();
                }
            });
        } else if ("phonebind".equalsIgnoreCase(type)) {
            FundsManageRequest.applyBindMobilePhone(this, phone, new FundsManageRequest.OnSoldaTraListener() {

                @Override
                public void onSuccess() {
                    countTimer.start();
                }
            });
        }

    }

    /**
     * An empty code stops here with a toast; otherwise the type picks the confirm call, and a
     * collection code is only checked for emptiness.
     */
    private void processNext() {
        String verifyCode = edtVerifyCody.getText().toString();
        if (com.kj.kdff.common.utils.StringUtils.isEmpty(verifyCode)) {
            ToastManager.makeToast(BankCardIdentifyCodeActivity.this, "请输入短信验证码");
            return;
        } else {
            if ("bankbind".equalsIgnoreCase(type)) {
                confirmBindBankCard(verifyCode);
            } else if ("recharge".equalsIgnoreCase(type)) {
                confirmRecharge(verifyCode);
            } else if ("withdraw".equalsIgnoreCase(type)) {
                confirmWithdraw(verifyCode);
            } else if ("transfer".equalsIgnoreCase(type)) {
                confirmTransfer(verifyCode);
            } else if ("collection".equalsIgnoreCase(type)) {
                // nothing to confirm for collection
            } else if ("phonebind".equalsIgnoreCase(type)) {
                confirmPhonebind(verifyCode);
            }

        }


    }

    /**
     * On success, when MyDataUtils.httpParams.getType() is 1 the card list is fetched. An empty
     * list opens AddBankCardActivity and a non-empty one reports success through FundManager; this
     * screen finishes either way. Any other type finishes at once.
     */
    private void confirmPhonebind(String verification) {
        FundsManageRequest.confirmBindMobilePhone(this, phone, verification, new FundsManageRequest.OnSoldaTraListener() {
            @Override
            public void onSuccess() {
                ToastManager.makeToast(BankCardIdentifyCodeActivity.this, "绑定手机成功");
                if (MyDataUtils.httpParams.getType() == 1) {
                    FundsManageRequest.getBankCardList(BankCardIdentifyCodeActivity.this, true, new FundsManageRequest.OnBankListListener() {
                        @Override
                        public void onSuccess(List<BankCardInfo> list) {
                            if (list.size() == 0) {
                                intent = new Intent(BankCardIdentifyCodeActivity.this, AddBankCardActivity.class);
                                startActivity(intent);
                            } else {
                                FundManager.notifySucccess(MyDataUtils.httpParams.getType());
                            }
                            finish();
                        }

                    });
                } else {
                    finish();
                }


            }


        });
    }

    /**
     * The three order identifiers must be those of the last request that sent a code; the
     * PayOrderCode of the response is passed to PayDetailActivity before this screen closes.
     */
    private void confirmTransfer(final String verification) {
        FundsManageRequest.confirmTransfer(BankCardIdentifyCodeActivity.this, verification, orderSN, transactionSN, providerTransactionSN, new FundsManageRequest.OnConfirmListener() {

            @Override
            public void onSuccess(RechargeConfirmResult entity) {
                Intent intent = new Intent(BankCardIdentifyCodeActivity.this, PayDetailActivity.class);
                intent.putExtra("PayOrderCode", entity.getPayOrderCode());
                startActivity(intent);

                finish();

            }
        });
    }

    /**
     * Reads from the named preferences file, or from SHARED_NAME when the name is empty; a missing
     * key gives "" rather than null.
     */
    public static String getDateString(String shardName, Context context, String key) {
        SharedPreferences prefs = getInstance(context, Context.MODE_PRIVATE, shardName);
        return prefs.getString(key, "");
    }
    // 布尔型
    public static boolean getBoolean(String shardName, Context context,
                                     String key) {
        // A missing key gives false, which the withdraw check treats as not certified.
        SharedPreferences prefs = getInstance(context, Context.MODE_PRIVATE, shardName);
        return prefs.getBoolean(key, false);
    }


    /**
     * An empty name falls back to SHARED_NAME, so a name of "" and "kdfafa_lbb" open the same file.
     */
    private static SharedPreferences getInstance(Context context, int mode,
                                                 String shardName) {
        if (StringUtils.isEmpty(shardName))
            return context.getSharedPreferences(SHARED_NAME, mode);
        else
            return context.getSharedPreferences(shardName, mode);
    }

    /**
     * The confirm request is sent only when the UserStatus preferences mark the account as
     * certified; otherwise a toast is shown and nothing is sent.
     */
    private void confirmWithdraw(final String verification) {
        String ShareData="UserStatus";
        String HasCertify = "HasCertify";
        String ISCERTIFICATE = "_IsCertificate";
        String iscertificate = getDateString(ShareData, this, ISCERTIFICATE);// 是否已认证过，1：是
        boolean hasCertify = getBoolean(ShareData, this, HasCertify);// 是否已认证过
        // Either flag is enough: HasCertify false with _IsCertificate "1" still proceeds, while
        // false with "" or "0" shows the toast.
        if (hasCertify || "1".equals(iscertificate)) {
            FundsManageRequest.confirmWithdraw(BankCardIdentifyCodeActivity.this, verification, orderSN, transactionSN, providerTransactionSN, new FundsManageRequest.OnConfirmListener() {

                @Override
                public void onSuccess(RechargeConfirmResult entity) {
                    // On success, shows a dialog that touching outside cannot dismiss. Its confirm
                    // button records a stat event, opens a web page carrying the stored token, and
                    // finishes this screen.
                    final WithdrawDialog dialog = new WithdrawDialog(BankCardIdentifyCodeActivity.this,
                            new WithdrawDialog.DialogClickListener() {
                                @Override
                                public void onSure() {
                                    StatisticsSdk.getInstance().stat("appShareGetMoneyAfterCertificate");
                                    // The empty name makes getInstance read Token from
                                    // SHARED_NAME.
                                    String token = getDateString("", BankCardIdentifyCodeActivity.this, "Token");
                                    // Started by an action string, so it opens whichever activity
                                    // declares that action rather than a named class.
                                    Intent intent = new Intent("Ad800WebViewActivity");
                                    intent.putExtra("url", ServerConfig.webUrl + "?auth="
                                            + token + "&certificationStatus=1&source=boss&intro=3");
                                    startActivity(intent);
                                    finish();

                                }
                            });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();


                }
            });
        } else {
            ToastManager.makeToast(getApplicationContext(), "网点尚未认证通过，暂时不能提现");

        }
    }

    /**
     * Same flow as confirmTransfer, through confirmRecharge, ending on PayDetailActivity.
     */
    private void confirmRecharge(final String verification) {
        FundsManageRequest.confirmRecharge(BankCardIdentifyCodeActivity.this, verification, orderSN, transactionSN, providerTransactionSN, new FundsManageRequest.OnConfirmListener() {

            @Override
            public void onSuccess(RechargeConfirmResult entity) {
                Intent intent = new Intent(BankCardIdentifyCodeActivity.this, PayDetailActivity.class);
                intent.putExtra("PayOrderCode", entity.getPayOrderCode());
                startActivity(intent);

                finish();
            }
        });
    }

    /**
     * Sends the code with the transDate and traceNum from the extras or from the latest resend.
     */
    private void confirmBindBankCard(final String verification) {
        FundsManageRequest.confirmBindBankCard(BankCardIdentifyCodeActivity.this, phone, bankCode, cardNum, verification, transDate, traceNum, new FundsManageRequest.OnSoldaTraListener() {

            @Override
            public void onSuccess() {
                ToastManager.makeToast(BankCardIdentifyCodeActivity.this, "绑卡成功");
                // finish only asks the screen to close, so the notification below still runs;
                // unlike confirmPhonebind, no card list is fetched here.
                finish();
                if (MyDataUtils.httpParams.getType() == 1) {
                    FundManager.notifySucccess(MyDataUtils.httpParams.getType());
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        // Stops the countdown that holds this screen and its button, so it does not keep running
        // after destroy.
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroy();
    }
}
