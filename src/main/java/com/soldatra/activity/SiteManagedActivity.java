/*
 * Displays a balance passed in through BALANCE_EXTRA, and shows "0.00" when the extra is missing
 * or empty.
 */
package com.soldatra.activity;

import android.view.View;
import android.widget.TextView;

import com.soldatra.R;
import com.soldatra.base.BaseActivity;
import com.soldatra.utils.StringUtils;

public class SiteManagedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Callers put the balance as a string under this key.
     */
    public static final String BALANCE_EXTRA = "balance_extra";
    private String balance;
    private TextView tvBalance;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_site_managed;
    }

    @Override
    protected void initView() {
        setTitle(R.string.site_managed);
        tvBalance = (TextView) getView(R.id.accountBalanceTv);

    }

    @Override
    protected void initData() {
        super.initData();
        balance = getIntent().getStringExtra(BALANCE_EXTRA);
        if (StringUtils.isEmpty(balance)){
            balance = "0.00";
        }
        // The text is shown as received, with no number formatting.
        tvBalance.setText(balance);
    }

    @Override
    public void onClick(View v) {

    }
}
