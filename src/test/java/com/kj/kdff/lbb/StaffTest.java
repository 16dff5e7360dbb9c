/*
 * Exercises the staff address book and the staff map screens against the server that StandInTest
 * starts, with the seeded boss signed in before each test. The address-book test adds four staff
 * to the server's shared staff list and reads the pager pages through page and names. It drives
 * the side index and the call button through Robolectric's shadows, then removes the added staff
 * in a finally block so the map test sees only the seed. The map test reads tab labels through
 * tab, marker positions through markers and visible rows through mapRows.
 */
package com.kj.kdff.lbb;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.google.android.material.tabs.TabLayout;
import com.kj.kdff.lbb.app.activity.RealTimeKanBanActivity;
import com.kj.kdff.lbb.app.activity.staff.StaffListActivity;
import com.kj.kdff.lbb.app.activity.staff.StaffMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Staff address book with pinyin index and calling, staff on the map. */
public class StaffTest extends StandInTest {

    private Application app;

    @Before
    public void signInBoss() {
        app = RuntimeEnvironment.getApplication();
        // signIn pumps the main looper until the whole login chain has answered, so every screen
        // built afterwards finds the token and the bound point already stored.
        signIn();
    }

    // ---------------------------------------------------------------- jobs

    /** Three tabs sorted by pinyin with letter sections; the side index scrolls; calling asks first. */
    @Test
    public void addressBookSortsByPinyinScrollsByIndexAndCalls() {
        // more staff than fit on the screen: 安娜 A, 冯磊 F, 孙伟 S, 刘洋 L beside the seed's 陈刚 C, 李小明 L, 王芳 W, 张建国 Z
        List<StandInServer.Staff> added = Arrays.asList(staff("安娜", "业务员"), staff("冯磊", "文员"),
                staff("孙伟", "快递员"), staff("刘洋", "业务员"));
        // server.staff is static and shared by both tests of the class, so these additions must be
        // undone; the finally below removes exactly these four objects.
        server.staff.addAll(added);
        try {
            // setup() drives create, start and resume, but the staff arrive later over HTTP, so
            // the page is polled instead of read at once.
            StaffListActivity list = Robolectric.buildActivity(StaffListActivity.class,
                    new Intent(app, StaffListActivity.class)).setup().get();
            // page returns null until the fragment at position 0 has a view, which serves as the
            // readiness signal.
            waitUntil("staff listed", () -> page(list, 0) != null);
            TabLayout tabs = list.findViewById(R.id.tabLayout);
            assertEquals("全部", tabs.getTabAt(0).getText().toString());
            RecyclerView all = page(list, 0);
            // Eight names, four seeded plus four added, ordered by pinyin initial A, C, F, L, L,
            // S, W, Z; positions 3 and 4 are the two L entries used below.
            assertEquals(Arrays.asList("安娜", "陈刚", "冯磊", "李小明", "刘洋", "孙伟", "王芳", "张建国"), names(all));

            // side index: "L" scrolls 李小明 to the top, "B" (nobody) leaves it there
            ViewGroup index = ((View) all.getParent()).findViewById(R.id.ll_index);
            // letter throws an AssertionError when no index child has this text, so a missing
            // letter fails the test instead of returning null.
            letter(index, "L").performClick();
            LinearLayoutManager lm = (LinearLayoutManager) all.getLayoutManager();
            // Position 3 is the first L entry, after the A, C and F entries, so a scroll to L puts
            // it at the top.
            waitUntil("scrolled to L", () -> lm.findFirstVisibleItemPosition() == 3);
            // a letter section: a header above 李小明, none between him and 刘洋
            assertTrue(lm.getTopDecorationHeight(lm.findViewByPosition(3)) > 0);
            assertEquals(0, lm.getTopDecorationHeight(lm.findViewByPosition(4)));
            letter(index, "B").performClick();
            // There is no state to poll for here, so the looper is advanced 100 ms to let any
            // scroll posted by the click run before the position is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // B has no entry, so the first visible row stays at position 3.
            assertEquals(3, lm.findFirstVisibleItemPosition());

            // calling 李小明: denied gives the app's help dialog, granted dials his number
            View row = lm.findViewByPosition(3);
            // The click first asks for CALL_PHONE; Robolectric records the request instead of
            // showing a system prompt.
            row.findViewById(R.id.iv_tel).performClick();
            ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
            assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
            // Drains the permission-request Intent so that the later getNextStartedActivity calls
            // see only what the app starts after the answer.
            shadowOf(list).getNextStartedActivity(); // the system's permission screen
            // The result is delivered by hand because nothing in Robolectric answers the recorded
            // request.
            list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            TextView help = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(app.getString(R.string.string_help_text), help.getText().toString());
            // null means the denial started no call Intent.
            assertNull(shadowOf(list).getNextStartedActivity());
            ShadowDialog.getLatestDialog().dismiss();

            // The same row view is clicked again, which makes a fresh request whose request code
            // is read anew.
            row.findViewById(R.id.iv_tel).performClick();
            asked = shadowOf(list).getLastRequestedPermission();
            shadowOf(list).getNextStartedActivity();
            // The permission is granted on the application shadow as well as in the result array,
            // so a permission check inside the app sees it too.
            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
            list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            Intent call = shadowOf(list).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            // This number comes from the seed; numbers made by staff() start with 1360000 instead.
            assertEquals("tel:13700000001", call.getDataString());

            // the other tabs: couriers and salesmen; clerks
            assertEquals("业务员", tabs.getTabAt(1).getText().toString());
            assertEquals("文员", tabs.getTabAt(2).getText().toString());
            // Selecting the last tab lets the pager create its page; the assertions below also
            // read page 1, its neighbour.
            tabs.getTabAt(2).select();
            waitUntil("clerk tab", () -> page(list, 2) != null);
            // The added staff split three here, two salesmen and one courier, and one clerk on the
            // next tab.
            assertEquals(Arrays.asList("安娜", "李小明", "刘洋", "孙伟", "王芳"), names(page(list, 1)));
            assertEquals(Arrays.asList("陈刚", "冯磊"), names(page(list, 2)));
        } finally {
            // Runs even when an assertion fails, so the map test's counts see only the seeded
            // staff.
            server.staff.removeAll(added);
        }
    }

    /** Status tabs with counts and lists; one marker per staff member of the tab; the point is "my location". */
    @Test
    public void staffMapShowsStatusTabsMarkersAndPoint() {
        // Granted before the activity is built, so the location permission already holds during
        // its create and resume.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        StaffMapActivity map = Robolectric.buildActivity(StaffMapActivity.class,
                new Intent(app, StaffMapActivity.class)).setup().get();
        TabLayout tabs = map.findViewById(R.id.tabLayout);
        // The custom tab views appear only once the status counts have loaded, so their presence
        // is the readiness signal.
        waitUntil("tab counts", () -> tabs.getTabAt(0).getCustomView() != null);
        // The counts sum to four, one per seeded staff member, because the first test removes its
        // additions.
        assertEquals(Arrays.asList("正在接单 2", "暂停接单 1", "未登录 1"),
                Arrays.asList(tab(tabs, 0), tab(tabs, 1), tab(tabs, 2)));

        BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        assertTrue(baidu.isMyLocationEnabled());
        // A delta of 1e-9 in effect demands the exact coordinates the screen sets.
        assertEquals(22.5431, baidu.getLocationData().latitude, 1e-9);
        assertEquals(113.9345, baidu.getLocationData().longitude, 1e-9);
        // taking orders: 张建国 at the point, 李小明
        assertEquals(Arrays.asList("22.5431,113.9345", "22.5448,113.9362"), markers(baidu));
        assertEquals(Arrays.asList("张建国", "李小明"), names(page(map, 0)));

        tabs.getTabAt(1).select();
        waitUntil("paused list", () -> page(map, 1) != null);
        // After the tab switch only one marker is left, so the overlays of the previous tab are
        // gone rather than added to.
        assertEquals(Arrays.asList("22.5419,113.9317"), markers(baidu));
        // mapRows reads only the children RecyclerView has laid out, unlike names, which binds
        // every adapter item.
        assertEquals(Arrays.asList("王芳 18票"), mapRows(page(map, 1)));

        tabs.getTabAt(2).select();
        waitUntil("offline list", () -> page(map, 2) != null);
        // The offline tab has no markers, so the overlay list is empty.
        assertEquals(0, baidu.getOverlays().size());
        assertEquals(Arrays.asList("陈刚 0票"), mapRows(page(map, 2)));

        // The home button leads to the real-time board activity, checked through the started
        // Intent's class name.
        map.findViewById(R.id.iv_home).performClick();
        assertEquals(RealTimeKanBanActivity.class.getName(),
                shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    /** A bound staff member of the seeded point. */
    private static StandInServer.Staff staff(String name, String position) {
        // The new member is only built here; the caller adds it to server.staff and removes it
        // afterwards.
        StandInServer.Staff s = new StandInServer.Staff();
        // The id is made from the name, so two added staff with the same name would share an id.
        s.staffId = "T-" + name;
        // Binds the new member to the point of the first entry of the server's staff list.
        s.point = server.staff.get(0).point;
        // The phone depends on the list size at call time: with four entries it is "1360000" +
        // 1004 = 13600001004.
        s.phone = "1360000" + (1000 + server.staff.size());
        s.realName = name;
        s.position = position;
        // Online, as set here, is the status of every member this helper builds.
        s.status = "Online";
        return s;
    }

    /** The list of a pager page once its fragment has its view (FragmentPagerAdapter's tag). */
    private static RecyclerView page(FragmentActivity activity, int position) {
        // The tag has the form "android:switcher:<viewPager id>:<position>", so position 0 finds
        // the first page's fragment.
        Fragment f = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        // Gives null both before the fragment is added and before its view is inflated; callers
        // poll until it is non-null.
        return f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.recyclerView);
    }

    /** Names of all rows, in list order, as the rows show them. */
    private static List<String> names(RecyclerView rv) {
        // Binds a fresh holder for each adapter item instead of reading attached children, so rows
        // scrolled off screen count too; an empty adapter gives an empty list.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
            rv.getAdapter().bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /**
     * Joins each visible row's name and order count with a space, as in "王芳 18票"; rows not
     * attached to the RecyclerView are left out.
     */
    private static List<String> mapRows(RecyclerView rv) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_order_number)).getText());
        }
        return rows;
    }

    /**
     * Linear search over the index children by their text; the first match wins.
     */
    private static View letter(ViewGroup index, String letter) {
        for (int i = 0; i < index.getChildCount(); i++) {
            if (letter.equals(((TextView) index.getChildAt(i)).getText().toString())) {
                return index.getChildAt(i);
            }
        }
        throw new AssertionError("no index letter " + letter);
    }

    /**
     * Reads the tab's custom view, for example "正在接单 2"; it needs the custom view to exist, which
     * is why the test waits for it first.
     */
    private static String tab(TabLayout tabs, int position) {
        View view = tabs.getTabAt(position).getCustomView();
        return ((TextView) view.findViewById(R.id.tab_text)).getText() + " "
                + ((TextView) view.findViewById(R.id.tab_number)).getText();
    }

    /**
     * Casts every overlay to MarkerOptions, so another overlay type on the map would throw
     * ClassCastException.
     */
    private static List<String> markers(BaiduMap baidu) {
        List<String> list = new ArrayList<>();
        for (OverlayOptions o : baidu.getOverlays()) {
            MarkerOptions m = (MarkerOptions) o;
            list.add(m.getPosition().latitude + "," + m.getPosition().longitude);
        }
        return list;
    }
}
