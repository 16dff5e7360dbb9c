/*
 * Shows the balance of the personal account and of three typed fund accounts, and routes taps on
 * each row to its detail screen. initData reads the flags and ids from the launching Intent, asks
 * for the personal balance, then asks which typed accounts are open. Each open result with type 0,
 * 1 or 2 fetches that account's balance through getBzjBalance with the same type number, and makes
 * its row clickable. A row whose account is not open gets disabled right-hand text and no
 * listener. The balance callbacks cache the amount strings in fields, and onClick passes those
 * cached strings on, so a tap before a callback has run passes the field's starting value.
 */
package com.soldatra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldatra.R;
import com.soldatra.base.BaseActivity;
import com.soldatra.entity.AccountOpenResultsEntity;
import com.soldatra.entity.BZJBalance;
import com.soldatra.entity.Balance;
import com.soldatra.httputils.FundsManageRequest;
import com.soldatra.utils.FundManager;
import com.soldatra.utils.StringUtils;
import com.soldatra.widget.HorizontalFilletMenu;

import java.util.List;

/**
 * 金额中心
 */
public class AmountCenterActivity extends BaseActivity implements View.OnClickListener {

    private HorizontalFilletMenu menuNetView, menuPersonView, menuBZJView, menuCXJView;
    /**
     * Both flags come from the Intent, default to false, and together decide where a tap on the
     * personal row goes.
     */
    private boolean hasCertify = false, hasUseStatusToQua = false;
    /**
     * These ids are passed on unchanged to QualificationListActivity.
     */
    private String token = "", stippleGuid = "", companyGuid = "";

    public static final String SITE_STATUS = "SITE_STATUS";
    public static final String IS_BOSS = "IS_BOSS";
    /**
     * Keys the launching screen must use for the extras read in initData.
     */
    public static final String EXTRA_CERTIFY = "extra_certify";
    public static final String EXTRA_UserStatusToQua = "extra_UserStatusToQua";
    public static final String EXTRA_TOKEN = "extra_token";
    public static final String EXTRA_CompanyGuid = "extra_CompanyGuid";
    public static final String EXTRA_StippleGuid = "extra_StippleGuid";
    private String rmbLogo, accountBalance, balance;
    private String zjBalance, pBalance;
    private static final String ZERO_BALANCE = "0.00";
    /**
     * These start as empty strings, while zjBalance and pBalance start as null; each is what is
     * passed on if its row is tapped before its balance arrives.
     */
    private String cxjBalance = "", bzjBalance = "";

    @Override
    protected int setContentViewId() {
        return R.layout.activity_account_center;
    }

    @Override
    protected void initView() {
        setTitle(getResources().getString(R.string.account_center));
        menuNetView = (HorizontalFilletMenu) getView(R.id.net_account);
        menuPersonView = (HorizontalFilletMenu) getView(R.id.person_account);
        menuBZJView = (HorizontalFilletMenu) getView(R.id.baozhengjin);
        menuCXJView = (HorizontalFilletMenu) getView(R.id.chengxinjin);
        // The personal row is always clickable; the other three rows get a listener only after
        // dealAccountOpenResults finds their account open.
        menuPersonView.setOnClickListener(this);
        rmbLogo = getResources().getString(R.string.rmb_log);
        accountBalance = getResources().getString(R.string.account_balance);
        balance = getResources().getString(R.string.balance);

    }

    @Override
    protected void initData() {
        super.initData();
        // 获取认证状态 status 认证 未认证
        hasCertify = getIntent().getBooleanExtra(EXTRA_CERTIFY, false);
        hasUseStatusToQua = getIntent().getBooleanExtra(EXTRA_UserStatusToQua, false);
        token = getIntent().getStringExtra(EXTRA_TOKEN);
        stippleGuid = getIntent().getStringExtra(EXTRA_StippleGuid);
        companyGuid = getIntent().getStringExtra(EXTRA_CompanyGuid);
        getPersonBalance();
        // The three rows are shown before the open results arrive; their state is set later by
        // dealAccountOpenResults.
        menuNetView.setVisibility(View.VISIBLE);
        menuBZJView.setVisibility(View.VISIBLE);
        menuCXJView.setVisibility(View.VISIBLE);
        getZJAccountOpenResults();
    }

    /**
     * 获取账户开通结果
     */
    private void getZJAccountOpenResults() {
        FundsManageRequest.getAccountOpenResult(this, true, new FundsManageRequest.OnAccountOpenResultListener() {
            @Override
            public void onSuccess(AccountOpenResultsEntity.OpenResult openResult) {
                List<AccountOpenResultsEntity.OpenInfo> infos = openResult.getOpenInfos();
                // A null list means no row gets a listener or a balance, so the three rows stay
                // shown but not clickable.
                if (infos != null) {
                    for (AccountOpenResultsEntity.OpenInfo info : infos) {
                        dealAccountOpenResults(info);
                    }
                }
            }
        });
    }

    private void dealAccountOpenResults(AccountOpenResultsEntity.OpenInfo info) {
        // Types outside 0, 1 and 2 match no branch and are ignored.
        if (info.getAccountType() == 0) { // 0.在线产品专户
            if (info.isOpen()) {
                getZJBalance();
                menuNetView.setOnClickListener(this);
            } else {
                menuNetView.setRightTextDisabled();
            }
        } else if (info.getAccountType() == 1) {  // 1.保证金账户
            if (info.isOpen()) {
                menuBZJView.setOnClickListener(this);
                getBZJBalance();
            } else {
                menuBZJView.setRightTextDisabled();

            }
        } else if (info.getAccountType() == 2) {  // 2.诚信金账户
            if (info.isOpen()) {
                menuCXJView.setOnClickListener(this);
                getCXJBalance();
            } else {
                menuCXJView.setRightTextDisabled();
            }
        }
    }

    private void getPersonBalance() {
        FundsManageRequest.getVasInfo(this, new FundsManageRequest.OnBalanceListener() {
            @Override
            public void onSuccess(Balance b) {
                String p = b.getAvailableAmount();
                if (StringUtils.isEmpty(p)) {
                    p = ZERO_BALANCE;
                }
                // When the amount is empty the row reads accountBalance + rmbLogo + "0.00".
                menuPersonView.setRightText(accountBalance + rmbLogo + p);
                pBalance = p;
            }
        });
    }

    private void getZJBalance() {
        // The account type passed here, 0, matches the type checked in dealAccountOpenResults;
        // types 1 and 2 below follow the same pattern.
        FundsManageRequest.getBzjBalance(this, 0, new FundsManageRequest.OnBZJBalanceListener() {
            @Override
            public void onSuccess(BZJBalance b) {
                String bZJBalance = b.getAvailableAmount() + "";
                if (StringUtils.isEmpty(bZJBalance)) {
                    bZJBalance = ZERO_BALANCE;
                }
                menuNetView.setRightText(accountBalance + rmbLogo + bZJBalance);
                zjBalance = b.getAvailableAmount() + "";
            }
        });
    }

    private void getBZJBalance() {
        FundsManageRequest.getBzjBalance(this, 1, new FundsManageRequest.OnBZJBalanceListener() {
            @Override
            public void onSuccess(BZJBalance b) {
                String bZJBalance = b.getAvailableAmount() + "";
                if (StringUtils.isEmpty(bZJBalance)) {
                    bZJBalance = ZERO_BALANCE;
                }
                // The margin and integrity rows use the shorter balance label, while the personal
                // and online rows use accountBalance.
                menuBZJView.setRightText(balance + rmbLogo + bZJBalance);
                bzjBalance = b.getAvailableAmount() + "";
            }
        });

    }

    private void getCXJBalance() {
        FundsManageRequest.getBzjBalance(this, 2, new FundsManageRequest.OnBZJBalanceListener() {
            @Override
            public void onSuccess(BZJBalance b) {
                String bZJBalance = b.getAvailableAmount() + "";
                if (StringUtils.isEmpty(bZJBalance)) {
                    bZJBalance = ZERO_BALANCE;
                }
                menuCXJView.setRightText(balance + rmbLogo + bZJBalance);
                cxjBalance = b.getAvailableAmount() + "";

            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.net_account) {
            // 在线产品专户
            Bundle b = new Bundle();
            b.putString("balance_extra", zjBalance);
            // FundManagedActivity receives the cached online-account amount together with
            // account_extra set to 2.
            b.putInt("account_extra", 2);
            goToActivity(FundManagedActivity.class, b);
        } else if (id == R.id.person_account) {
            // 个人账户
            if (hasCertify) {
                // 资金管理
                FundManager.goFundManager(this, pBalance);
            } else if (hasUseStatusToQua) {
                Intent intent = new Intent(this, QualificationListActivity.class);
                intent.putExtra("Token", token);
                intent.putExtra("CompanyGuid", companyGuid);
                intent.putExtra("StippleGuid", stippleGuid);
                startActivity(intent);
            } else {
                // 个人
                FundManager.goFundManager(this, pBalance);
            }

        } else if (id == R.id.baozhengjin) {
            // 保证金账户
            Bundle b = new Bundle();
            // The same detail screen serves both the margin and integrity accounts, told apart by
            // account_type_extra, 1 here and 2 below.
            b.putInt("account_type_extra", 1);
            b.putString("balance_extra", bzjBalance);
            goToActivity(BaoZhengJinDetailActivity.class, b);
        } else if (id == R.id.chengxinjin) {
            // 诚信金账户
            Bundle b = new Bundle();
            b.putInt("account_type_extra", 2);
            b.putString("balance_extra", cxjBalance);
            goToActivity(BaoZhengJinDetailActivity.class, b);
        }
    }

}
