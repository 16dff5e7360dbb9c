/*
 * Robolectric tests of claiming a point as a new account. AreaActivity and CompanyActivity are
 * built directly from the intents ToOpenActivity starts, driven by tapping rows, and their results
 * are handed back through receiveResult. Each claim test registers a fresh phone on the server,
 * opens ToOpenActivity with that account's token, and searches by company, area and keyword. It
 * then binds an existing point, creates a new one, or opens the install guide. The end state is
 * checked both on screen and in the server's bindings.
 */
package com.kj.kdff.lbb;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.entity.Area;
import com.kj.kdff.lbb.app.activity.MainActivity;
import com.kj.kdff.lbb.app.activity.ad800.activity.AreaActivity;
import com.kj.kdff.lbb.app.activity.ad800.activity.CompanyActivity;
import com.kj.kdff.lbb.app.activity.ad800.activity.ToOpenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Claiming a point: the area and company pickers, then the flow through ToOpenActivity
 * (search, pick and bind, add a new point, install guide).
 */
public class ClaimTest extends StandInTest {

    // ---------------------------------------------------------------- jobs

    @Test
    public void areaPickerReturnsHotCityDistrictFromShippedData() {
        // With isArea true the picker works from its shipped area data and returns a district;
        // here a hot city is picked, then one of its districts.
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AreaActivity.class).putExtra("isArea", true)).setup().get();
        // Both taps are on the same grid: once the city is picked, that grid lists its districts.
        pick(area, R.id.gv_area, "北京市");
        pick(area, R.id.gv_area, "东城区");

        Intent result = result(area);
        assertEquals("北京市", result.getStringExtra("provinceName"));
        assertEquals("110000", result.getStringExtra("provinceCode"));
        // For this pick the result carries an empty city name next to the city code.
        assertEquals("", result.getStringExtra("cityName"));
        assertEquals("110100", result.getStringExtra("cityCode"));
        assertEquals("东城区", result.getStringExtra("areaName"));
        // The chosen district also comes back whole, as the Parcelable under area_key.
        Area picked = result.getParcelableExtra("area_key");
        assertEquals("110101", picked.getCode());
        assertEquals("北京市", picked.getPname());
        assertEquals("110100", picked.getCid());
    }

    @Test
    public void searchPickAndBindWithNameThenEnterTheApp() {
        // Each test uses its own phone, so the server holds no earlier binding for it.
        ToOpenActivity open = openClaim("13600000003");
        search(open, "中通快递", "广东省", "深圳市", "科技园");
        pick(open, R.id.listView, "科技园中通快递点");

        // The steps swap views inside the same ToOpenActivity, so each page is detected by the
        // appearance of one of its views.
        waitUntil("confirm page", () -> open.findViewById(R.id.inputname_et) != null);
        assertEquals("科技园中通快递点", text(open, R.id.dotname_tv));
        // Next with an empty name only shows a toast and stays on the confirm page.
        click(open, R.id.btn_next);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) open.findViewById(R.id.inputname_et)).setText("赵六");
        click(open, R.id.btn_next);

        waitUntil("claim success", () -> "科技园中通快递点".equals(text(open, R.id.seccess_tv2)));
        assertEquals("您已认领 广东省 深圳市 中通快递", text(open, R.id.seccess_tv1));
        // On the success page, next leaves the flow for MainActivity.
        click(open, R.id.btn_next);
        enteredTheApp(open, "13600000003");
        // The new binding must point at the picked point, carry the typed name and give boss
        // rights.
        StandInServer.Staff staff = server.bindingsOf("13600000003").get(0);
        assertEquals("7a2d3b0f-4c8e-4f32-8b66-1d9f8e5c2a31", staff.point);
        assertEquals("赵六", staff.realName);
        assertTrue(staff.boss);
    }

    @Test
    public void addNewPointWhenNotFoundThenEnterTheApp() {
        ToOpenActivity open = openClaim("13600000004");
        search(open, "中通快递", "江苏省", "南京市", "玄武");
        // tv_message becoming visible is the not-found state, which offers adding a new point.
        waitUntil("nothing found", () -> open.findViewById(R.id.tv_message) != null
                && open.findViewById(R.id.tv_message).getVisibility() == View.VISIBLE);
        click(open, R.id.tv_open_answer);

        waitUntil("new point page", () -> open.findViewById(R.id.dot_name_et) != null);
        assertEquals("中通快递", text(open, R.id.tv_company));
        // Next before an area is chosen shows a toast and opens AreaActivity in area mode; that
        // started intent is reused to build the picker.
        click(open, R.id.btn_next);
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        Intent areaIntent = shadowOf(open).getNextStartedActivity();
        assertTrue(areaIntent.getBooleanExtra("isArea", false));
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class, areaIntent).setup().get();
        // In area mode the province is picked in gv_area2, then the city and district in gv_area.
        // Each wait checks that the header shows the last choice before the next grid is searched.
        pick(area, R.id.gv_area2, "江苏省");
        waitUntil("city list", () -> "江苏省".equals(text(area, R.id.tv_area)));
        pick(area, R.id.gv_area, "南京市");
        waitUntil("district list", () -> "南京市".equals(text(area, R.id.tv_area2)));
        pick(area, R.id.gv_area, "玄武区");
        // The picker's result is handed back to ToOpenActivity as if that activity had returned
        // it.
        shadowOf(open).receiveResult(areaIntent, Activity.RESULT_OK, result(area));
        // The chosen province, city and district are joined without separators.
        assertEquals("江苏省南京市玄武区", text(open, R.id.tv_area));

        ((EditText) open.findViewById(R.id.dot_name_et)).setText("玄武中通快递点");
        ((EditText) open.findViewById(R.id.dot_id_et)).setText("NJ0101");
        ((EditText) open.findViewById(R.id.dot_address_et)).setText("南京市玄武区中山路1号");
        click(open, R.id.btn_next);
        enteredTheApp(open, "13600000004");
        List<StandInServer.Staff> staff = server.bindingsOf("13600000004");
        StandInServer.Point point = server.point(staff.get(0).point);
        assertEquals("玄武中通快递点", point.name);
        assertEquals("NJ0101", point.code);
        // The express code follows the company chosen in the search, not anything typed on this
        // page.
        assertEquals("ZTO", point.expCode);
        assertTrue(staff.get(0).boss);
    }

    @Test
    public void installGuideSavesImageAndShareWithoutWeChatSaysSo() {
        ToOpenActivity open = openClaim("13600000005");
        search(open, "圆通速递", "广东省", "广州市", "天河");
        pick(open, R.id.listView, "天河圆通快递点");
        waitUntil("confirm page", () -> open.findViewById(R.id.inputname_et) != null);
        ((EditText) open.findViewById(R.id.inputname_et)).setText("钱七");
        click(open, R.id.btn_next);
        waitUntil("claim success", () -> open.findViewById(R.id.btn_down) != null);
        click(open, R.id.btn_down);

        waitUntil("install guide", () -> open.findViewById(R.id.iv_image) != null);
        click(open, R.id.btn_save);
        // The save button asks for storage permission first. The grant is recorded in the
        // application shadow, and then the result callback is called by hand.
        ShadowActivity.PermissionsRequest request = shadowOf(open).getLastRequestedPermission();
        assertTrue(request.requestedPermissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        open.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // Saving inserts the image into the media store's external images table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(open.getContentResolver()).getInsertStatements().get(0).getUri());

        click(open, R.id.btn_share);
        // The share button opens a popup whose first entry shares to friends.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("分享好友", ((TextView) pop.getContentView().findViewById(R.id.pop_layout1)).getText().toString());
        pop.getContentView().findViewById(R.id.pop_layout1).performClick();
        // Tapping that entry closes the popup, and without WeChat on the test device the flow only
        // shows a toast.
        assertFalse(pop.isShowing());
        assertEquals("未检测到微信程序，无法分享。", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    /** A new account without a point, signed in on the stand-in as registration leaves it. */
    private static String newUserToken(String phone) {
        // Creates the account on the server and issues it a token, without any point.
        return server.issueToken(server.createAccount(phone));
    }

    /** Waits until the list or grid shows the row with this text, then taps it. */
    private static void pick(Activity activity, int listId, String text) {
        // The found position is kept in a one-element array so the lambda can pass it out.
        final int[] position = {-1};
        waitUntil("row " + text, () -> {
            AdapterView<?> list = activity.findViewById(listId);
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                // A row is either a TextView itself or holds its label in tv_name.
                TextView name = row instanceof TextView ? (TextView) row : row.findViewById(R.id.tv_name);
                if (text.equals(name.getText().toString())) {
                    position[0] = i;
                    return true;
                }
            }
            return false;
        });
        AdapterView<?> list = activity.findViewById(listId);
        // The click passes a freshly built row view and uses the position as the id as well.
        list.performItemClick(list.getAdapter().getView(position[0], null, list), position[0], position[0]);
    }

    /** The result an activity finished with (RESULT_OK). */
    private static Intent result(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // Waits for the activity to finish, then requires RESULT_OK and a result intent with
        // extras.
        waitUntil("result set", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getExtras() != null);
        return shadow.getResultIntent();
    }


    /** The claim flow as registration opens it, for a new account without a point. */
    private static ToOpenActivity openClaim(String phone) {
        String token = newUserToken(phone);
        // The extras are the token, its expiry under ExpriedTime, and the phone under account_key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToOpenActivity.class)
                .putExtra("token", token)
                .putExtra("ExpriedTime", server.tokenExpires(token))
                .putExtra("account_key", phone);
        return Robolectric.buildActivity(ToOpenActivity.class, intent).setup().get();
    }

    /** Picks the company and (outside area mode) province and city, types the keyword and searches. */
    private static void search(ToOpenActivity open, String company, String province, String city, String key) {
        click(open, R.id.ll_company);
        // Each picker is built from the intent ToOpenActivity started, and its result is then fed
        // back.
        Intent companyIntent = shadowOf(open).getNextStartedActivity();
        CompanyActivity companies = Robolectric.buildActivity(CompanyActivity.class, companyIntent).setup().get();
        pick(companies, R.id.listView, company);
        shadowOf(open).receiveResult(companyIntent, Activity.RESULT_OK, result(companies));
        assertEquals(company, text(open, R.id.tv_company));

        click(open, R.id.ll_area);
        Intent areaIntent = shadowOf(open).getNextStartedActivity();
        // The default of true makes this check fail if the extra is missing; outside area mode the
        // extra must be false.
        assertFalse(areaIntent.getBooleanExtra("isArea", true));
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class, areaIntent).setup().get();
        pick(area, R.id.gv_area2, province);
        // Only a province and then a city are picked here, so the area shown is those two names
        // joined.
        waitUntil("city list", () -> province.equals(text(area, R.id.tv_area)));
        pick(area, R.id.gv_area, city);
        shadowOf(open).receiveResult(areaIntent, Activity.RESULT_OK, result(area));
        assertEquals(province + city, text(open, R.id.tv_area));

        ((EditText) open.findViewById(R.id.txt_key)).setText(key);
        click(open, R.id.btn_next);
    }

    /** The flow ends in MainActivity with the session stored. */
    private static void enteredTheApp(ToOpenActivity open, String phone) {
        // peekNextStartedActivity waits without taking the intent off the queue, so the next line
        // can still check it.
        waitUntil("MainActivity opened", () -> shadowOf(open).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());
        assertTrue(open.isFinishing());
        // The token stored in preferences must belong to this phone on the server, and the phone
        // must be stored under account_key.
        assertEquals(phone, server.accountByToken(SharedUtils.getString("", open, "Token")).phone);
        assertEquals(phone, SharedUtils.getString("", open, "account_key"));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted before the test reads the screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns null while the view is not inflated yet, so waits can poll for pages that are
        // still to come.
        return view == null ? null : view.getText().toString();
    }
}
