/*
 * Robolectric tests of the Home tab of MainActivity and of the real-time board, run against the
 * server with the boss signed in before each test. Expected values come from the server itself:
 * post calls its routes with the stored token. kanban, stored, firstUnread, storedTitles and ids
 * read the whole message list in one large page. The screens are driven by clicks, scrolls and
 * looper time, and the RecyclerViews are laid out at a fixed size so their rows can be found.
 * Tests that change the server's point or version list restore it in finally.
 */
package com.kj.kdff.lbb;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.remotes.URLConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.MainActivity;
import com.kj.kdff.lbb.app.activity.RealTimeKanBanActivity;
import com.kj.kdff.lbb.app.activity.ShopQrCodeActivity;
import com.kj.kdff.lbb.app.activity.WebViewActivity;
import com.kj.kdff.lbb.app.activity.dialog.HasShopDialog;
import com.kj.kdff.lbb.app.activity.staff.StaffMapActivity;
import com.kj.kdff.lbb.app.fragment.index.HomeFragment;
import com.soldatra.myview.CommomDialog;
import com.soldatra.myview.HintDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.HomeRoutes;
import server.SettingsRoutes;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab and real-time board against the stand-in. */
public class HomeTest extends StandInTest {

    /**
     * Set before each test and used for preferences, strings, permissions and system services.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        signIn();
    }

    /** Real-time board: the list loads and pages; read, delete and a row tap reach the stand-in. */
    @Test
    public void realTimeBoardReadsAndDeletesMessages() throws Exception {
        // The full title list, in the server's order, which the screen's pages must add up to.
        List<String> all = storedTitles();
        RealTimeKanBanActivity activity = Robolectric.buildActivity(RealTimeKanBanActivity.class,
                new Intent(app, RealTimeKanBanActivity.class)).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first page must show the first ten stored messages.
        waitUntil("first page", () -> titles(list).equals(all.subList(0, 10)));
        // While unread messages remain, the application's read flag is still false.
        assertFalse(LBBApplication.getInstance().isReadMessage());

        // scrolling to the end loads the next page, after the last message id
        layout(list, 300);
        list.scrollBy(0, 100000);
        waitUntil("second page", () -> titles(list).equals(all));

        // "已读" on an unread message
        int unread = kanban().get("UnreadCount").getAsInt();
        final JsonObject first = firstUnread();
        // yidu is the row's read action; row finds the row by the message's place in the stored
        // order.
        row(list, first).findViewById(R.id.yidu).performClick();
        waitUntil("read on the stand-in", () -> "Read".equals(stored(first).get("ReadStatus").getAsString()));
        // The button turns invisible once the row is redrawn as read.
        waitUntil("row drawn read", () -> row(list, first).findViewById(R.id.yidu).getVisibility() == View.INVISIBLE);
        assertEquals(unread - 1, kanban().get("UnreadCount").getAsInt());

        // "删除" on another unread message
        final JsonObject second = firstUnread();
        // Deleting an unread message removes both the row and the stored record and also lowers
        // the unread count, hence unread - 2.
        row(list, second).findViewById(R.id.shanchu).performClick();
        waitUntil("row removed", () -> titles(list).size() == all.size() - 1);
        assertNull(stored(second));
        assertEquals(unread - 2, kanban().get("UnreadCount").getAsInt());

        // a row opens its link in the web page and is marked read
        final JsonObject third = firstUnread();
        row(list, third).findViewById(R.id.linearLayout).performClick();
        // The tap starts the web page at once, with the message link and the board's title string;
        // the mark as read reaches the server after that.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(third.get("MessageLink").getAsString(), web.getStringExtra("url"));
        assertEquals(app.getString(R.string.boss_real_time), web.getStringExtra("title"));
        waitUntil("read on the stand-in", () -> "Read".equals(stored(third).get("ReadStatus").getAsString()));
    }

    // ---- Home tab (MainActivity, tab 0) ----

    /** Today's figures from the stand-in; pulling the list down reloads it. */
    @Test
    public void homeShowsTodayFigures() throws Exception {
        // Fetched before the screen opens, so the expected figures are the ones the tab will load.
        JsonObject today = post("/NetworkBoss/Home/TodayData", "{}").getAsJsonObject();
        MainActivity main = startMain();
        waitUntil("today's figures", () -> String.valueOf(today.get("TodayOrderCount").getAsInt()).equals(text(main, R.id.txt_order_count)));
        assertEquals("张建国", text(main, R.id.tv_name));
        assertEquals("幸福路快递驿站", text(main, R.id.tv_stipple_name));
        // Only the form of this text is checked, since the number of days is not fixed here.
        assertTrue(text(main, R.id.tv_time).matches("网点宝已使用 \\d+ 天"));
        assertEquals("昨日" + today.get("YesterdayOrderCount").getAsInt() + "票", text(main, R.id.txt_order_count_ratio));
        assertEquals(String.valueOf(today.get("TodayNewCustomerCount").getAsInt()), text(main, R.id.txt_add_user));
        assertEquals("昨日" + today.get("YesterdayNewCustomerCount").getAsInt() + "人", text(main, R.id.txt_add_user_ratio));

        // a message read elsewhere: the pull to refresh shows the stand-in's new unread count
        waitUntil("badge", () -> badge(main).equals(String.valueOf(kanban().get("UnreadCount").getAsInt())));
        // The message is marked read directly on the server, bypassing the app, so only a reload
        // can change the badge.
        post("/NetworkBoss/Kanban/ReadMessage", "MessageID=" + firstUnread().get("MessageID").getAsString());
        final String unread = String.valueOf(kanban().get("UnreadCount").getAsInt());
        ((XRecyclerView) homeList(main)).refresh();
        waitUntil("reloaded", () -> unread.equals(badge(main)));
    }

    /** Jobs 1 and 7: a point without a package: "--" for the figures, and a shortcut shows the status dialog. */
    @Test
    public void homeOfNonNormalStatusShowsDashesAndStatusDialog() throws Exception {
        // The signed-in user's point; with buy cleared it has no package, and buy is set back in
        // finally.
        StandInServer.Point point = server.point(LBBApplication.getInstance().getUserInfo().getStippleGuid());
        point.buy = false;
        try {
            // Signs in again after the change, because the sign-in in setUp ran while buy was
            // still true.
            signIn();
            MainActivity main = startMain();
            waitUntil("dashes", () -> "昨日--票".equals(text(main, R.id.txt_order_count_ratio)));
            // The dash view stands where the order count was, the count itself stays invisible,
            // and the message list is empty.
            assertEquals(View.VISIBLE, view(main, R.id.txt_order_count_dash).getVisibility());
            assertEquals(View.INVISIBLE, view(main, R.id.txt_order_count).getVisibility());
            assertTrue(titles(homeList(main)).isEmpty());

            // A shortcut opens a hint whose title is the application's status title, and it starts
            // no screen.
            view(main, R.id.rl_order_count).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof HintDialog);
            assertEquals(LBBApplication.getInstance().getUserStatusTittle(),
                    ((TextView) dialog.findViewById(R.id.titleTxt)).getText().toString());
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            point.buy = true;
        }
    }

    /** Kanban messages on Home: load, page, tap, read, delete; the badge and the unread flag follow. */
    @Test
    public void homeKanbanReadsAndDeletesMessages() throws Exception {
        List<String> all = storedTitles();
        int unread = kanban().get("UnreadCount").getAsInt();
        MainActivity main = startMain();
        final RecyclerView list = homeList(main);
        // The Home list pages the same way as the board: ten messages first, the rest after
        // scrolling.
        waitUntil("first page", () -> titles(list).equals(all.subList(0, 10)));
        // The badge starts at the server's unread count.
        assertEquals(String.valueOf(unread), badge(main));
        assertFalse(LBBApplication.getInstance().isReadMessage());

        layout(list, 300);
        list.scrollBy(0, 100000);
        waitUntil("second page", () -> titles(list).equals(all));

        // a tap opens the message's page and marks it read
        final JsonObject first = firstUnread();
        row(list, first).findViewById(R.id.linearLayout).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(first.get("MessageLink").getAsString(), web.getStringExtra("url"));
        // Marking read must reach the server and lower the badge by one; the wait checks both.
        waitUntil("read", () -> "Read".equals(stored(first).get("ReadStatus").getAsString())
                && String.valueOf(unread - 1).equals(badge(main)));

        // swipe actions: "已读" and "删除"
        final JsonObject second = firstUnread();
        row(list, second).findViewById(R.id.yidu).performClick();
        waitUntil("read", () -> "Read".equals(stored(second).get("ReadStatus").getAsString())
                && String.valueOf(unread - 2).equals(badge(main)));
        // This third action deletes an unread message, so the badge ends three below where it
        // started.
        final JsonObject third = firstUnread();
        row(list, third).findViewById(R.id.shanchu).performClick();
        waitUntil("deleted", () -> stored(third) == null && titles(list).size() == all.size() - 1
                && String.valueOf(unread - 3).equals(badge(main)));
    }

    /** Daily tips: shown one after another, once a day per account. */
    @Test
    public void homeShowsDailyTipsOncePerDay() throws Exception {
        // The server's first tips, in the order the tab shows them; each has Content and a
        // StayTime in seconds.
        JsonArray tips = post("/NetworkBoss/Home/GetTips", "{\"First\":true}").getAsJsonObject().getAsJsonArray("Data");
        MainActivity main = startMain();
        final TextView view = view(main, R.id.push_message_view);
        waitUntil("first tip", () -> view.getVisibility() == View.VISIBLE);
        assertEquals(tips.get(0).getAsJsonObject().get("Content").getAsString(), view.getText().toString());
        // Advancing the main looper clock by the first tip's StayTime makes the tab show the
        // second tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(tips.get(0).getAsJsonObject().get("StayTime").getAsInt()));
        assertEquals(tips.get(1).getAsJsonObject().get("Content").getAsString(), view.getText().toString());

        // A second start for the same account on the same day shows no tip, so the view stays
        // gone.
        MainActivity again = startMain();
        waitUntil("figures", () -> !text(again, R.id.tv_name).isEmpty());
        assertEquals(View.GONE, view(again, R.id.push_message_view).getVisibility());
    }

    /** A newer version on the stand-in opens the update dialog; its button starts the download. */
    @Test
    public void homeOffersNewerVersion() throws Exception {
        // A version with a higher number is added to the server's list and removed again in
        // finally.
        SettingsRoutes.Version newer = new SettingsRoutes.Version();
        newer.AppID = "lbb_android";
        newer.Version = "9.0.0";
        newer.VersionInt = 900;
        newer.Title = "网点宝-老板版";
        newer.Content = "新版本";
        newer.CreateTime = StandInServer.now();
        SettingsRoutes.of(server).versions.add(newer);
        try {
            // a device with storage permission and the system's download manager
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            PackageInfo downloads = new PackageInfo();
            downloads.packageName = "com.android.providers.downloads";
            downloads.applicationInfo = new ApplicationInfo();
            downloads.applicationInfo.packageName = downloads.packageName;
            shadowOf(app.getPackageManager()).installPackage(downloads);

            startMain();
            waitUntil("update dialog", () -> shown(AlertDialog.class) != null);
            AlertDialog dialog = shown(AlertDialog.class);
            assertEquals("网点宝-老板宝", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            // The positive button starts the download, which shows up as one request in the shadow
            // download manager.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            waitUntil("download", () -> shadowOf(manager).getRequestCount() == 1);
        } finally {
            SettingsRoutes.of(server).versions.remove(newer);
        }
    }

    /** Seven days without new customers: the reminder sends the boss's message to the staff. */
    @Test
    public void homeRemindsToMessageStaff() throws Exception {
        MainActivity main = startMain();
        // The reminder dialog comes up unprompted for this seeded boss; btn_boss leads to a
        // confirm dialog holding the message.
        waitUntil("reminder", () -> shown(HasShopDialog.class) != null);
        shown(HasShopDialog.class).findViewById(R.id.btn_boss).performClick();
        Dialog confirm = shown(CommomDialog.class);
        String message = ((TextView) confirm.findViewById(R.id.contentTxt)).getText().toString();
        // Confirming sends the message; the server must then hold it as the latest message to
        // staff S1002.
        confirm.findViewById(R.id.sureLayout).performClick();
        waitUntil("sent", () -> "报告老板，消息已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(message, last(HomeRoutes.of(server).staffMessages("S1002")));
    }

    /** The shortcuts of a normal point open their screens. */
    @Test
    public void homeShortcutsOpenTheirScreens() throws Exception {
        MainActivity main = startMain();
        waitUntil("home loaded", () -> !text(main, R.id.tv_name).isEmpty());
        // Each shortcut must start its screen with the given url and title extras; a null expected
        // value means the extra is not set.
        assertOpens(main, R.id.rl_order_count, WebViewActivity.class, URLConfig.URL_JYZS_TORDER, "订单管理");
        assertOpens(main, R.id.rl_freight_count, WebViewActivity.class, URLConfig.URL_JYZS_TFREIGHT, "运费");
        assertOpens(main, R.id.rl_add_user, WebViewActivity.class, URLConfig.URL_JYZS_NewCToday, "客户情况");
        assertOpens(main, R.id.rl_scan_send, WebViewActivity.class, URLConfig.URL_JYZS_Tstore, "店铺情况");
        assertOpens(main, R.id.ll_real_time, RealTimeKanBanActivity.class, null, null);
        assertOpens(main, R.id.rl_accept_staff, StaffMapActivity.class, null, null);
        assertOpens(main, R.id.llMyShop, ShopQrCodeActivity.class, "http://activity.promo-host.example/#/wdbIntroduce", null);
    }

    private void assertOpens(MainActivity main, int id, Class<?> screen, String url, String title) {
        // getNextStartedActivity takes the intent off the queue, so each call sees only the start
        // caused by this click.
        view(main, id).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(title, intent.getStringExtra("title"));
    }

    /** Starts the main screen (its first tab is Home). */
    private MainActivity startMain() {
        // No Index extra is passed, so MainActivity opens on its first tab.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    private static HomeFragment home(MainActivity main) {
        // Throws instead of returning null, so a missing tab fails with a clear message.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no Home tab");
    }

    private static RecyclerView homeList(MainActivity main) {
        return home(main).getView().findViewById(R.id.recyclerView);
    }

    /** A view of the Home tab; its header is the list's first row. */
    private static <T extends View> T view(MainActivity main, int id) {
        // The header is the list's first row and only exists once laid out, so the list is laid
        // out tall before the lookup.
        layout(homeList(main), 20000);
        return home(main).getView().findViewById(id);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) view(main, id)).getText().toString();
    }

    /** The unread badge as shown: its number, or "0" while it is hidden. */
    private static String badge(MainActivity main) {
        TextView badge = view(main, R.id.tv_no_read);
        // A hidden badge counts as "0", so comparisons with an unread count of zero still hold.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "0";
    }

    /** The latest showing dialog of that type, or null. */
    private static <T extends Dialog> T shown(Class<T> type) {
        // Searches from the newest shown dialog backwards, so the latest matching dialog that is
        // still showing wins.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    private static String last(List<String> list) {
        // Returns null for an empty list, so a missing message fails the equality check instead of
        // throwing.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Lays the list out and returns the message titles of its rows, in order. */
    private static List<String> titles(RecyclerView list) {
        // A 20000-pixel height puts every row on screen; rows without tv_title, such as the
        // header, are skipped.
        layout(list, 20000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The row showing this stored message (rows are in the stand-in's order). */
    private View row(RecyclerView list, JsonObject message) throws Exception {
        // The row's place among titled rows equals the message's place in the stored list. For
        // example, index 2 returns the third child that has a tv_title, and the header does not
        // count.
        int index = ids().indexOf(message.get("MessageID").getAsString());
        layout(list, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // index is counted down only on titled rows, so the header never takes up a position.
            if (list.getChildAt(i).findViewById(R.id.tv_title) != null && index-- == 0) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + message);
    }

    /** Lays the list out at this height (a tall one puts every row on screen). */
    private static void layout(RecyclerView list, int height) {
        // Both sizes are exact (1080 pixels wide and the given height), so the layout does not
        // depend on the device screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    /** All the messages from the stand-in (GetKanbanList, one big page), as the signed-in boss. */
    private JsonObject kanban() throws Exception {
        // A page size of 100 after message 0 is taken as the whole list; both UnreadCount and Data
        // come from this one response.
        return post("/NetworkBoss/Kanban/GetKanbanList", "LastMessageID=0&PageSize=100").getAsJsonObject();
    }

    /** A call to the stand-in as the signed-in boss (a JSON or form body); returns its Result. */
    private JsonElement post(String path, String body) throws Exception {
        // A body that starts with { is sent as JSON; anything else is sent as a form.
        MediaType type = MediaType.parse(body.startsWith("{") ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded");
        Request request = new Request.Builder()
                .url(server.baseUrl() + path)
                .header("auth", SharedUtils.getString("", app, "Token"))
                .post(RequestBody.create(type, body))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Try-with-resources closes the response after its body is read; only the Result
            // member is returned.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("Result");
        }
    }

    /** The stored state of this message, or null if it is gone. */
    private JsonObject stored(JsonObject message) throws Exception {
        for (JsonElement item : kanban().getAsJsonArray("Data")) {
            // MessageID values are compared as JSON elements, so both type and value must match.
            if (message.get("MessageID").equals(item.getAsJsonObject().get("MessageID"))) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The newest stored unread message. */
    private JsonObject firstUnread() throws Exception {
        for (JsonElement item : kanban().getAsJsonArray("Data")) {
            // The first unread message in the server's order; the test fails when none is left.
            if ("Unread".equals(item.getAsJsonObject().get("ReadStatus").getAsString())) {
                return item.getAsJsonObject();
            }
        }
        throw new AssertionError("no unread message left");
    }

    /**
     * Titles in the server's order, which is the order the lists must show them in.
     */
    private List<String> storedTitles() throws Exception {
        List<String> titles = new ArrayList<>();
        for (JsonElement item : kanban().getAsJsonArray("Data")) {
            titles.add(item.getAsJsonObject().get("MessageTitle").getAsString());
        }
        return titles;
    }

    private List<String> ids() throws Exception {
        // Message ids in the same order, which row uses to place a message.
        List<String> ids = new ArrayList<>();
        for (JsonElement item : kanban().getAsJsonArray("Data")) {
            ids.add(item.getAsJsonObject().get("MessageID").getAsString());
        }
        return ids;
    }
}
