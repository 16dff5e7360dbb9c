package com.kj.kdff.lbb;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.caldeto.mylib.entity.Area;
import com.kj.kdff.lbb.app.activity.ad800.activity.AreaActivity;
import com.kj.kdff.lbb.app.activity.ad800.activity.CompanyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Claiming a point (issue 12): the area and company pickers. The flow through ToOpenActivity
 * (search, bind, new point, install guide) is in ClaimFlowTest, which uses these helpers.
 */
public class ClaimTest extends StandInTest {

    // ---------------------------------------------------------------- jobs

    @Test
    public void areaPickerReturnsHotCityDistrictFromShippedData() {
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AreaActivity.class).putExtra("isArea", true)).setup().get();
        pick(area, R.id.gv_area, "北京市");
        pick(area, R.id.gv_area, "东城区");

        Intent result = result(area);
        assertEquals("北京市", result.getStringExtra("provinceName"));
        assertEquals("110000", result.getStringExtra("provinceCode"));
        assertEquals("", result.getStringExtra("cityName"));
        assertEquals("110100", result.getStringExtra("cityCode"));
        assertEquals("东城区", result.getStringExtra("areaName"));
        Area picked = result.getParcelableExtra("area_key");
        assertEquals("110101", picked.getCode());
        assertEquals("北京市", picked.getPname());
        assertEquals("110100", picked.getCid());
    }

    @Test
    public void companyPickerReturnsCompanyFromServer() {
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyActivity.class).putExtra("token", newUserToken("13600000002"))).setup().get();
        pick(company, R.id.listView, "圆通速递");

        Intent result = result(company);
        assertEquals("圆通速递", result.getStringExtra("ExpName"));
        assertEquals("YTO", result.getStringExtra("ExpCode"));
        assertEquals("c41e8b20-7d3a-4f5b-9e6c-1a2b3c4d5e6f", result.getStringExtra("CompanyGuid"));
    }

    // ---------------------------------------------------------------- helpers

    /** A new account without a point, signed in on the stand-in as registration leaves it. */
    static String newUserToken(String phone) {
        return server.issueToken(server.createAccount(phone));
    }

    /** Waits until the list or grid shows the row with this text, then taps it. */
    static void pick(Activity activity, int listId, String text) {
        final int[] position = {-1};
        waitUntil("row " + text, () -> {
            AdapterView<?> list = activity.findViewById(listId);
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                TextView name = row instanceof TextView ? (TextView) row : row.findViewById(R.id.tv_name);
                if (text.equals(name.getText().toString())) {
                    position[0] = i;
                    return true;
                }
            }
            return false;
        });
        AdapterView<?> list = activity.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position[0], null, list), position[0], position[0]);
    }

    /** The result an activity finished with (RESULT_OK). */
    static Intent result(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        waitUntil("result set", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getExtras() != null);
        return shadow.getResultIntent();
    }
}
