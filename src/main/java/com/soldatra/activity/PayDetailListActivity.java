/*
 * Shows income and expense history in tabs, with the tab set chosen by the "account_extra" value.
 * Type 1 uses three tabs backed by the all, income and expense fragments. Any other type uses four
 * tabs, each a PayDetailFragment created with the type argument "", "1", "2" or "3". A tab change
 * goes to checkItem, which begins a transaction and creates the tab's fragment under its
 * fragmentList tag the first time. showFragment then hides the other fragments, shows the chosen
 * one and commits. At setup, fragments are first looked up by tag, so ones the fragment manager
 * has restored are reused instead of added again.
 */
package com.soldatra.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soldatra.R;
import com.soldatra.base.BaseActivity;
import com.soldatra.fragment.PayAllDetailFragment;
import com.soldatra.fragment.PayDetailFragment;
import com.soldatra.fragment.PayInDetailFragment;
import com.soldatra.fragment.PayOutDetailFragment;

/**
 * 收支明细
 */
public class PayDetailListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private  FragmentManager fm;
    /**
     * Shared between methods: setDeafaultFrag or checkItem begins it and showFragment commits it,
     * so showFragment must only run after a fresh transaction has been started.
     */
    private FragmentTransaction ft;
    /**
     * The four tab indices; each one is both the position passed to showFragment and the index
     * into fragmentList.
     */
    private  final static int  RADIO1 = 0 ;
    private  final static int  RADIO2 = 1 ;
    private  final static int  RADIO3 = 2 ;
    private  final static int  RADIO4 = 3 ;

    private PayDetailFragment addMoneyFragment;
    private PayDetailFragment xiaoFeiFragment;
    private PayAllDetailFragment payAllDeailFragment;
    private PayDetailFragment tiXianFragment;
    private PayDetailFragment zhuanZhFragment;

    private PayInDetailFragment payInDailFragment;
    private PayOutDetailFragment payOutDetailFragment;

    private RadioGroup group;

    /**
     * The tags are shared by both account kinds; for type 1, index 0's tag names the
     * PayAllDetailFragment, index 1 the income fragment and index 2 the expense fragment.
     */
    private String[] fragmentList = {"addMoneyFragment","zhuanZhFragment","tiXianFragment","xiaoFeiFragment"};

    private int  accountType = 1;

    /**
     * Underlines under the tabs; after any tab change exactly one of them is visible.
     */
    private View line_pay_all,line_pay_in,line_pay_out,line_pay_use;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_collected_detail;
    }

    @Override
    protected void initView() {
        setTitle(R.string.balance_of_payments);
        group = (RadioGroup) findViewById(R.id.payRadioGroup);
        // The first tab is checked before the listener is attached, so no change event fires here;
        // setDeafaultFrag shows the first fragment directly instead.
        group.check(R.id.radio_pay_all);
        group.setOnCheckedChangeListener(this);
        line_pay_all = findViewById(R.id.line_pay_all);
        line_pay_in = findViewById(R.id.line_pay_in);
        line_pay_out = findViewById(R.id.line_pay_out);
        line_pay_use = findViewById(R.id.line_pay_use);

        // Read here rather than in initData because the tab labels and setDeafaultFrag below
        // depend on it.
        accountType = getIntent().getIntExtra("account_extra",1);

        // Type 1 hides the fourth tab; any other type relabels the second and third tabs and shows
        // the fourth.
        if (accountType == 1){
            //运营账户
            findViewById(R.id.radio_pay_use).setVisibility(View.GONE);

        }else {
            //冲钱
            RadioButton payIn = (RadioButton) findViewById(R.id.radio_pay_in);
            payIn.setText(R.string.add_money);
            RadioButton payOut = (RadioButton) findViewById(R.id.radio_pay_out);
            payOut.setText(R.string.transfer_money);
            findViewById(R.id.radio_pay_use).setVisibility(View.VISIBLE);
        }


        setDeafaultFrag();
    }

    private void setDeafaultFrag() {

        fm = getSupportFragmentManager() ;
        ft = fm.beginTransaction() ;
        // Only the first tab's fragment is added here; the others that the lookups did not find
        // are created on first selection in checkItem.
        if (accountType == 1){
            payAllDeailFragment = (PayAllDetailFragment) fm.findFragmentByTag(fragmentList[RADIO1]);
            payInDailFragment = (PayInDetailFragment) fm.findFragmentByTag(fragmentList[RADIO2]);
            payOutDetailFragment = (PayOutDetailFragment) fm.findFragmentByTag(fragmentList[RADIO3]);
            if (payAllDeailFragment == null){
                payAllDeailFragment = new PayAllDetailFragment();
                ft.add(R.id.payDetailLayout,payAllDeailFragment,fragmentList[RADIO1]);
            }
            ft.show(payAllDeailFragment);
        }else {
            addMoneyFragment = (PayDetailFragment) fm.findFragmentByTag(fragmentList[RADIO1]);
            zhuanZhFragment = (PayDetailFragment) fm.findFragmentByTag(fragmentList[RADIO2]);
            tiXianFragment = (PayDetailFragment) fm.findFragmentByTag(fragmentList[RADIO3]);
            xiaoFeiFragment = (PayDetailFragment) fm.findFragmentByTag(fragmentList[RADIO4]);
            if (addMoneyFragment == null){
                addMoneyFragment = new PayDetailFragment(this,"",accountType);
                ft.add(R.id.payDetailLayout,addMoneyFragment,fragmentList[RADIO1]);
            }
            ft.show(addMoneyFragment);
        }

        // Commits the transaction begun above, hiding any other restored fragments of this account
        // kind.
        showFragment(RADIO1, accountType == 1 ? payAllDeailFragment : addMoneyFragment);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // All underlines are reset first so that only the newly checked tab ends up marked.
        line_pay_all.setVisibility(View.INVISIBLE);
        line_pay_in.setVisibility(View.INVISIBLE);
        line_pay_out.setVisibility(View.INVISIBLE);
        line_pay_use.setVisibility(View.INVISIBLE);
        if (checkedId == R.id.radio_pay_all) {

            checkItem(RADIO1);
            line_pay_all.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.radio_pay_in) {
            checkItem(RADIO2);
            line_pay_in.setVisibility(View.VISIBLE);

        } else if (checkedId == R.id.radio_pay_out) {
            checkItem(RADIO3);
            line_pay_out.setVisibility(View.VISIBLE);

        } else if (checkedId == R.id.radio_pay_use) {
            checkItem(RADIO4);
            line_pay_use.setVisibility(View.VISIBLE);

        }


    }
    /**
     * Each call begins its own transaction and creates the tab's fragment only if this activity
     * does not hold one yet, so later visits just show the existing instance.
     */
    private void checkItem(int position) {

        fm = getSupportFragmentManager() ;
        ft = fm.beginTransaction() ;
        Fragment fragment = null;

        switch (position) {
            case RADIO1:
                if (accountType == 1){
                    if (payAllDeailFragment == null) {
                        payAllDeailFragment = new PayAllDetailFragment();
                        ft.add(R.id.payDetailLayout, payAllDeailFragment, fragmentList[position]);
                    }
                    fragment = payAllDeailFragment;
                }else {
                    if (addMoneyFragment == null){
                        addMoneyFragment = new PayDetailFragment(this,"",accountType);
                        ft.add(R.id.payDetailLayout,addMoneyFragment,fragmentList[position]);
                    }
                    fragment = addMoneyFragment;
                }

                break;
            case RADIO2:
                if (accountType == 1){
                    if (payInDailFragment == null){
                        payInDailFragment = new PayInDetailFragment();
                        ft.add(R.id.payDetailLayout,payInDailFragment,fragmentList[position]);
                    }
                    fragment = payInDailFragment;
                }else {
                    if (zhuanZhFragment == null){
                        // Example: with type 2, checking radio_pay_out gives position 2 and
                        // creates a PayDetailFragment with type "2", tagged "tiXianFragment".
                        zhuanZhFragment = new PayDetailFragment(this,"1",accountType);
                        ft.add(R.id.payDetailLayout,zhuanZhFragment,fragmentList[position]);
                    }
                    fragment = zhuanZhFragment;
                }

                break;
            case RADIO3:
                if (accountType == 1){
                    if (payOutDetailFragment == null){
                        payOutDetailFragment = new PayOutDetailFragment();
                        ft.add(R.id.payDetailLayout,payOutDetailFragment,fragmentList[position]);
                    }
                    fragment = payOutDetailFragment;
                }else {
                    if (tiXianFragment == null){
                        tiXianFragment = new PayDetailFragment(this,"2",accountType);
                        ft.add(R.id.payDetailLayout,tiXianFragment,fragmentList[position]);
                    }
                    fragment = tiXianFragment;
                }

                break;
            case RADIO4:
                // There is no account branch here because the fourth tab is hidden for type 1, so
                // only the PayDetailFragment kind is built.
                if (xiaoFeiFragment == null){
                    xiaoFeiFragment = new PayDetailFragment(this,"3",accountType);
                    ft.add(R.id.payDetailLayout,xiaoFeiFragment,fragmentList[position]);
                }
                fragment = xiaoFeiFragment;
                break;
        }

        // fragment stays null only for a position outside the four cases; then the transaction is
        // neither used nor committed.
        if (fragment != null) {
            showFragment(position, fragment);
        }


    }

    /**
     * 显示fragment，隐藏其余的
     *
     */
    private void showFragment(int position, Fragment fragment){

        // Only fragments of the current account kind are hidden, since this activity never creates
        // the other kind.
        if (accountType == 1){
            if (position != RADIO1  && payAllDeailFragment != null) {
                ft.hide(payAllDeailFragment);
            }
            if (position != RADIO2  && payInDailFragment != null) {
                ft.hide(payInDailFragment);
            }
            if (position != RADIO3  && payOutDetailFragment != null) {
                ft.hide(payOutDetailFragment);
            }

        }else {

            if (position != RADIO1 && addMoneyFragment != null) {
                ft.hide(addMoneyFragment);
            }
            if (position != RADIO2 && zhuanZhFragment != null) {
                ft.hide(zhuanZhFragment);
            }
            if (position != RADIO3 && tiXianFragment != null) {
                ft.hide(tiXianFragment);
            }
            if (position != RADIO4 && xiaoFeiFragment != null) {
                ft.hide(xiaoFeiFragment);
            }
        }

        ft.show(fragment);
        // Commits even after the activity's state has been saved, at the cost that such a change
        // may not survive recreation.
        ft.commitAllowingStateLoss();
    }


}
