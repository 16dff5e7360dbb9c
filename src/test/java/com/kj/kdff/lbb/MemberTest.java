package com.kj.kdff.lbb;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kj.kdff.lbb.app.activity.membercenter.BuyRecordListActivity;
import com.kj.kdff.lbb.app.activity.membercenter.DotBuyDetailFragment;
import com.kj.kdff.lbb.app.activity.membercenter.MineBuyDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Member centre's purchase records (issue 11); the member centre screens are in MemberCenterTest. */
public class MemberTest extends StandInTest {

    private Application app;

    @Before
    public void signInBoss() {
        app = RuntimeEnvironment.getApplication();
        signIn();
    }

    /** Job 5: the point's tab lists every paid order of the point, "mine" only the boss's own. */
    @Test
    public void purchaseRecordsListBothTabs() {
        BuyRecordListActivity records = Robolectric.buildActivity(BuyRecordListActivity.class,
                new Intent(app, BuyRecordListActivity.class)).setup().get();
        View dot = records.getSupportFragmentManager().findFragmentByTag(DotBuyDetailFragment.class.getName()).getView();
        waitUntil("point's records", () -> texts(dot, R.id.order_number_tv).size() == 2);
        assertEquals(Arrays.asList("LBB20230520141000002", "LBB20230301093000001"), texts(dot, R.id.order_number_tv));
        assertEquals(Arrays.asList("自选账号", "网点宝基础版"), texts(dot, R.id.package_name_tv));
        assertEquals(Arrays.asList("2023-05-20", "2023-03-01"), texts(dot, R.id.date_tv));
        assertEquals(Arrays.asList("包含2个员工账号", "包含3个员工账号"), texts(dot, R.id.account_number_tv));
        assertEquals(Arrays.asList("有效期12个月", "有效期12个月"), texts(dot, R.id.valid_tv));
        assertEquals(Arrays.asList("支付 360.00 元", "支付 1980.00 元"), texts(dot, R.id.payment_amount_tv));
        assertEquals(View.GONE, dot.findViewById(R.id.noData).getVisibility());

        records.findViewById(R.id.radio_mine_pay_record).performClick();
        waitUntil("my records", () -> records.getSupportFragmentManager()
                .findFragmentByTag(MineBuyDetailFragment.class.getName()) != null);
        View mine = records.getSupportFragmentManager().findFragmentByTag(MineBuyDetailFragment.class.getName()).getView();
        waitUntil("my records", () -> texts(mine, R.id.order_number_tv).size() == 1);
        assertEquals(Arrays.asList("LBB20230301093000001"), texts(mine, R.id.order_number_tv));
        assertEquals(View.VISIBLE, records.findViewById(R.id.line_dot_right_v).getVisibility());
        assertEquals(View.GONE, records.findViewById(R.id.line_dot_left_v).getVisibility());
    }

    /** The texts of the shown views with this id under root, in order. */
    static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<String> found) {
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
