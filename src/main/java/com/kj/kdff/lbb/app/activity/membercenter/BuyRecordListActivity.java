/*
 * Hosts a purchase-record screen with two tabs, switched by a RadioGroup, each backed by a
 * fragment in payDetailLayout. setDeafaultFrag reuses fragments found by class-name tag, or adds
 * the dot fragment, then shows it and hides the other. onCheckedChanged opens a transaction in the
 * shared ft field and lets checkItem add, show and hide fragments and flip the two indicator
 * lines, then commits. Fragments are created the first time their tab is chosen and after that are
 * only shown or hidden.
 */
package com.kj.kdff.lbb.app.activity.membercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.AppManager;

public class BuyRecordListActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup group;
    /**
     * checkItem makes exactly one of these lines visible at a time.
     */
    private View line_dot_left_v, line_dot_right_v;//分别是radiobtn下面的指示线

    /**
     * Shared between onCheckedChanged and checkItem. checkItem adds its operations to whatever
     * transaction ft holds, so it must only run after beginTransaction and before commit.
     */
    private FragmentTransaction ft;
    private FragmentManager fm;
    private DotBuyDetailFragment dotBuyDetailFragment;
    private MineBuyDetailFragment mineBuyDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed to AppManager here and passed again to killActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.fragment_center_buy_record);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().killActivity(this);
    }

    private void initView() {
        TextView titleTv = (TextView) findViewById(R.id.tv_head_title);
        TextView header_tv = (TextView) findViewById(R.id.tv_head_buy_record);
        header_tv.setVisibility(View.GONE);
        titleTv.setText("购买记录");

        group = (RadioGroup) findViewById(R.id.payRadioGroup);
        // The default tab is checked before the listener is attached two lines below, so this call
        // does not trigger onCheckedChanged; setDeafaultFrag shows the matching fragment instead.
        group.check(R.id.radio_dot_pay_record);
        findViewById(R.id.tv_back).setOnClickListener(this);

        group.setOnCheckedChangeListener(this);

        line_dot_left_v = findViewById(R.id.line_dot_left_v);
        line_dot_right_v = findViewById(R.id.line_dot_right_v);
        //设置默认的fragment
        setDeafaultFrag();
    }

    private void setDeafaultFrag() {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();

        if (dotBuyDetailFragment == null) {
            // Looking up by class-name tag recovers fragments that the FragmentManager restored on
            // its own, so a second instance is not added on top.
            dotBuyDetailFragment = (DotBuyDetailFragment) fm.findFragmentByTag(DotBuyDetailFragment.class.getName());
        }
        if (mineBuyDetailFragment == null) {
            mineBuyDetailFragment = (MineBuyDetailFragment) fm.findFragmentByTag(MineBuyDetailFragment.class.getName());
        }
        if (dotBuyDetailFragment == null) {
            dotBuyDetailFragment = new DotBuyDetailFragment();
            ft.add(R.id.payDetailLayout, dotBuyDetailFragment, dotBuyDetailFragment.getClass().getName());
        }
        ft.show(dotBuyDetailFragment);
        if (mineBuyDetailFragment != null) {
            ft.hide(mineBuyDetailFragment);
        }
        // commitAllowingStateLoss does not throw if state has already been saved, but the change
        // may then be lost when the activity is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        if (checkedId == R.id.radio_dot_pay_record) {//点点啦支付明细
            // Tags "0" and "1" select the dot and mine tabs in checkItem. Any other checked id
            // commits an empty transaction.
            checkItem("0");
        } else if (checkedId == R.id.radio_mine_pay_record) {//我的支付明细
            checkItem("1");
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Example: tapping the right tab for the first time creates MineBuyDetailFragment, adds it
     * under its class-name tag, shows it, hides the dot fragment and moves the indicator to the
     * right line.
     */
    private void checkItem(String tag) {
        if ("0".equalsIgnoreCase(tag)) {//点点啦
            if (dotBuyDetailFragment == null) {
                dotBuyDetailFragment = new DotBuyDetailFragment();
                ft.add(R.id.payDetailLayout, dotBuyDetailFragment, dotBuyDetailFragment.getClass().getName());
            }
            ft.show(dotBuyDetailFragment);
            if (mineBuyDetailFragment != null) {
                ft.hide(mineBuyDetailFragment);
            }

            line_dot_left_v.setVisibility(View.VISIBLE);
            line_dot_right_v.setVisibility(View.GONE);

        } else if ("1".equalsIgnoreCase(tag)) {//我自己的
            if (mineBuyDetailFragment == null) {
                mineBuyDetailFragment = new MineBuyDetailFragment();
                ft.add(R.id.payDetailLayout, mineBuyDetailFragment, mineBuyDetailFragment.getClass().getName());
            }
            ft.show(mineBuyDetailFragment);
            if (dotBuyDetailFragment != null) {
                ft.hide(dotBuyDetailFragment);
            }

            line_dot_left_v.setVisibility(View.GONE);
            line_dot_right_v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The back text only finishes the activity; onDestroy then removes it from AppManager.
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }
}
