/*
 * Fund account screen: it shows the available balance and the bank cards bound to either a
 * personal or a site account, and it routes the withdraw, recharge, transfer, bank card and detail
 * actions. Each onResume requests the balance info, which sets the shared availableAmount,
 * isSignContract and isBindMobilePhone fields, and reloads the matching card list. The action
 * handlers read those fields as gates: validate checks the phone binding first, then the card in
 * MyDataUtils.bankCardInfo, then (for withdrawals only) the signed contract. Each failed gate
 * opens a dialog that leads to the bind or sign screen. Until the first balance reply arrives,
 * both flags are false, so gated buttons open the phone-binding dialog.
 */
package com.soldatra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldatra.R;
import com.soldatra.adapter.BankCardListAdapter;
import com.soldatra.base.BaseActivity;
import com.soldatra.entity.Balance;
import com.soldatra.entity.BankCardInfo;
import com.soldatra.entity.SignContract;
import com.soldatra.httputils.FundsManageRequest;
import com.soldatra.myview.CommomDialog;
import com.soldatra.utils.MyDataUtils;
import com.soldatra.utils.ToastManager;
import com.caldeto.mylib.common.StringUtils;

import java.util.List;

//资金账户
public class FundManagedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by every navigation in this screen; each handler assigns a new Intent before starting
     * it.
     */
    private Intent intent;
    /**
     * Holds the most recent phone, sign or bank validation dialog.
     */
    private CommomDialog commomDialog;
    private TextView accountBalanceTv;
    /**
     * Set only by the balance reply; withdrawal needs it true before TakeMoneyActivity opens.
     */
    private boolean isSignContract;
    private TextView tvAccountType;
    private RecyclerView lvBankCard;
    /**
     * Starts as ACCOUNT_PERSON and is replaced in initData from ACCOUNT_EXTRA. It picks which card
     * list is fetched and is passed to the card adapter and the detail screen.
     */
    private int accountType = ACCOUNT_PERSON;
    /**
     * Read from BALANCE_EXTRA in initData; the amount on screen comes from the balance reply
     * instead.
     */
    private String balance = "0.00";
    private String availableAmount;

    public static final String ACCOUNT_EXTRA = "account_extra";
    public static final String BALANCE_EXTRA = "balance_extra";
    public static final int ACCOUNT_PERSON = 1;
    /**
     * A site account hides the action buttons and the bank card entry, and loads the site card
     * list.
     */
    public static final int ACCOUNT_SITE = 2;
/**
 * Sent as the "type" extra to PrintPreviewActivity when the online signing page is opened.
 */
public static final String NOT_FORM = "0";

    @Override
    protected int setContentViewId() {
        return R.layout.activity_fund_managed;
    }

    @Override
    protected void initView() {
        setTitle(R.string.fund_managed);
        accountBalanceTv = (TextView) findViewById(R.id.accountBalanceTv);
        tvAccountType = getView(R.id.tv_account_des);

        findViewById(R.id.takeMoneyBtn).setOnClickListener(this);
        findViewById(R.id.rechargeBtn).setOnClickListener(this);
        findViewById(R.id.transferAccountsBtn).setOnClickListener(this);
        findViewById(R.id.myBankCardLayout).setOnClickListener(this);
        findViewById(R.id.payDetailTxt).setOnClickListener(this);
        lvBankCard = getView(R.id.lv_bankcard);
        lvBankCard.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the balance and flags are fetched again after returning from
        // the bind, sign, withdraw or transfer screens.
        FundsManageRequest.getVasInfo(this, new FundsManageRequest.OnBalanceListener() {
            @Override
            public void onSuccess(Balance balance) {
                // availableAmount stays null until the first balance reply. The plain amount is passed
                // to the withdraw, transfer and sign screens; only this screen shows it formatted.
                availableAmount = balance.getAvailableAmount();
                accountBalanceTv.setText("¥" + StringUtils.format2Decimal(availableAmount));
                isSignContract = balance.isSignContract();

                // While the phone stays unbound, the binding dialog reopens each time the screen
                // resumes and the reply arrives.
                isBindMobilePhone = balance.isBindMobilePhone();
                if (!isBindMobilePhone) {
                    validatePhone();
                }
            }
        });
        // The card list is reloaded here as well, so cards added on another screen appear on
        // return.
        if (accountType == ACCOUNT_SITE) {
            getSiteBankcardList();
        } else {
            getBankcardList();
        }
        super.onResume();
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra is treated as a personal account.
        accountType = getIntent().getIntExtra(ACCOUNT_EXTRA, ACCOUNT_PERSON);
        balance = getIntent().getStringExtra(BALANCE_EXTRA);
        if (accountType == ACCOUNT_SITE) {
            tvAccountType.setText(R.string.account_center_dotaccount);
            getView(R.id.ll_btns).setVisibility(View.GONE);
            getView(R.id.myBankCardLayout).setVisibility(View.GONE);
            getSiteBankcardList();
        } else {
            getBankcardList();
        }
    }

    /**
     * Set only by the balance reply; while false, validatePhone takes priority over every other
     * check.
     */
    private boolean isBindMobilePhone;

    private void getBankcardList() {
        FundsManageRequest.getBankCardList(this, false, new FundsManageRequest.OnBankListListener() {
            @Override
            public void onSuccess(List<BankCardInfo> list) {
                setBankListData(list);
            }
        });
    }

    private void getSiteBankcardList() {
        FundsManageRequest.getSiteBankCardList(this, false, new FundsManageRequest.OnBankListListener() {
            @Override
            public void onSuccess(List<BankCardInfo> list) {
                setBankListData(list);
            }
        });
    }

    /**
     * Builds a new adapter for every reply, so the latest list fully replaces the previous one.
     * Unbind requests from a row are routed to showUnbindCardDialog.
     */
    private void setBankListData(List<BankCardInfo> list) {
        BankCardListAdapter adapter = new BankCardListAdapter(this, list, accountType);
        lvBankCard.setAdapter(adapter);
        adapter.setListener(new BankCardListAdapter.UnbindListener() {
            @Override
            public void onUnBind(final BankCardInfo info) {
                showUnbindCardDialog(info);
            }
        });
    }

    /**
     * Asks for confirmation; only the confirm button unbinds the card, by its card number, and
     * cancel leaves everything as is.
     */
    void showUnbindCardDialog(final BankCardInfo info) {
        CommomDialog commomDialog = new CommomDialog(FundManagedActivity.this, "温馨提示", "确认要解绑吗？", "确认", "取消", new CommomDialog.DialogClickListener() {
            @Override
            public void onSure() {
                unbindCard(info.getCardNumber());
            }

            @Override
            public void onCancel() {

            }
        });
        commomDialog.show();
    }

    private void unbindCard(String cardNumber) {
        // After a successful unbind it toasts and reloads the personal card list through
        // getBankcardList.
        FundsManageRequest.unbindBankCard(this, cardNumber, new FundsManageRequest.OnSoldaTraListener() {
            @Override
            public void onSuccess() {
                ToastManager.makeToast(FundManagedActivity.this, "解绑成功");
                getBankcardList();
            }
        });
    }

    //判断提现和充值
    private void validate(int type) {
        // type 0 is withdraw and 1 is recharge. The checks run in a fixed order: phone binding,
        // then bank card, then, for withdrawal only, the signed contract. A type other than 0 or 1
        // passes the checks and then does nothing.
        if (!isBindMobilePhone) {
            validatePhone();
        } else if (MyDataUtils.bankCardInfo == null) {
            validateBank();
        } else {
            switch (type) {
                case 0://提现
                    if (!isSignContract) {
                        validateSign();
                    } else {
                        skip(type);
                    }
                    break;
                case 1://充值
                    skip(type);
                    break;
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Confirming opens
     * BankCardIdentifyCodeActivity with type "phonebind" to bind a phone.
     */
    private void validatePhone() {
        commomDialog = new CommomDialog(FundManagedActivity.this, "提示", "资金帐户需绑定验证码手机号", "去绑定", "取消", new CommomDialog.DialogClickListener() {

            @Override
            public void onSure() {
                intent = new Intent(FundManagedActivity.this, BankCardIdentifyCodeActivity.class);
                intent.putExtra("type", "phonebind");
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
        commomDialog.setCanceledOnTouchOutside(false);
        commomDialog.show();
    }

    /**
     * Confirming asks the server for a contract URL through processSign.
     */
    private void validateSign() {
        commomDialog = new CommomDialog(FundManagedActivity.this, "提示", "您还未进行在线签约", "去签约", "取消", new CommomDialog.DialogClickListener() {

            @Override
            public void onSure() {
                processSign();
            }

            @Override
            public void onCancel() {
            }
        });
        commomDialog.setCanceledOnTouchOutside(false);
        commomDialog.show();
    }

    private void validateBank() {
        commomDialog = new CommomDialog(FundManagedActivity.this, "提示", "您还未绑定银行卡", "去绑定", "取消", new CommomDialog.DialogClickListener() {

            @Override
            public void onSure() {
                intent = new Intent(FundManagedActivity.this, AddBankCardActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
        commomDialog.setCanceledOnTouchOutside(false);
        commomDialog.show();
    }

    /**
     * Opens the signing page returned by the server in PrintPreviewActivity, passing the URL as
     * "html", the type NOT_FORM and the current availableAmount.
     */
    private void processSign() {
        FundsManageRequest.buildSignContractUrl(this, new FundsManageRequest.OnSignListener() {
            @Override
            public void onSuccess(SignContract contract) {
                String url = contract.getUrl();
                intent = new Intent(FundManagedActivity.this, PrintPreviewActivity.class);
                intent.putExtra("title", "在线签约");
                intent.putExtra("html", url);
                intent.putExtra("type", NOT_FORM);
                intent.putExtra("availableAmount", availableAmount);
                startActivity(intent);
            }
        });
    }

    /**
     * A withdrawal carries availableAmount to TakeMoneyActivity; a recharge opens RechargeActivity
     * with no extras.
     */
    private void skip(int type) {
        switch (type) {
            case 0://提现
                intent = new Intent(FundManagedActivity.this, TakeMoneyActivity.class);
                intent.putExtra("availableAmount", availableAmount);
                startActivity(intent);
                break;
            case 1://充值
                intent = new Intent(FundManagedActivity.this, RechargeActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.takeMoneyBtn) {
            validate(0);
        } else if (v.getId() == R.id.transferAccountsBtn) {
            // A transfer checks only the phone binding, not the bank card or the contract.
            if (!isBindMobilePhone) {
                validatePhone();
            } else {
                intent = new Intent(FundManagedActivity.this, TransferAccountActivity.class);
                intent.putExtra("availableAmount", availableAmount);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.rechargeBtn) {
            validate(1);
        } else if (v.getId() == R.id.myBankCardLayout) {
            // Opening the bank card entry runs no checks.
            intent = new Intent(FundManagedActivity.this, AddBankCardActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.payDetailTxt) {
            Bundle bundle = new Bundle();
            // The key "account_extra" has the same text as ACCOUNT_EXTRA, so PayDetailListActivity
            // receives this screen's account type.
            bundle.putInt("account_extra", accountType);
            goToActivity(PayDetailListActivity.class, bundle);
        }
    }
}
