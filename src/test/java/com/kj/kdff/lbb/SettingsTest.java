/*
 * Robolectric tests drive the settings-area screens against the server object held by the base
 * class: profile and avatar upload, a hidden tap gesture that flips the debug flag, feedback with
 * pictures, version checks with downloads, and the customer-service call. Each test builds a real
 * activity and clicks its views. Where one screen starts another, the test runs the started
 * activity itself and hands its result back through receiveResult, with intents sent through a
 * Parcel as on a device. Server-side effects are checked through SettingsRoutes.of(server) and by
 * reading the URLs it serves. The static RuntimeMode.DEBUG flag and the lbb.server system property
 * are shared across tests, so the tests that change them set them back.
 */
package com.kj.kdff.lbb;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldeto.mylib.common.SharedUtils;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.CustomServiceActivity;
import com.kj.kdff.lbb.app.activity.FeedbackActivity;
import com.kj.kdff.lbb.app.activity.FeedbackResultActivity;
import com.kj.kdff.lbb.app.activity.SettingActivity;
import com.kj.kdff.lbb.app.activity.VersionUpdateActivity;
import com.kj.kdff.lbb.app.consts.RuntimeMode;
import com.kj.kdff.selectpic.component.album.MultiImageSelectorActivity;
import com.kj.kdff.selectpic.component.crop.CropImageActivity;
import com.kj.kdff.selectpic.view.SelectPicDeleteActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import javax.imageio.ImageIO;

import server.SettingsRoutes;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, feedback with pictures, version update, customer service, log out. */
public class SettingsTest extends StandInTest {

    /**
     * Set afresh before every test; the helpers that need a Context or content resolver read it,
     * which is why they are instance methods.
     */
    private Application app;

    /**
     * Runs before each test, so every screen opens with a signed-in account from the base class's
     * signIn().
     */
    @Before
    public void signInBoss() {
        app = RuntimeEnvironment.getApplication();
        signIn();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void settingsShowProfileAndNewAvatarIsUploaded() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        TextView name = settings.findViewById(R.id.tv_name);
        // The profile arrives asynchronously, so the name is polled before the other fields are
        // compared.
        waitUntil("profile", () -> "张建国".equals(name.getText().toString()));
        assertEquals("幸福路快递驿站", ((TextView) settings.findViewById(R.id.tv_stipple_name)).getText().toString());
        assertEquals(BOSS_PHONE, ((TextView) settings.findViewById(R.id.tv_phone)).getText().toString());

        // Both actions must arrive before the avatar counts as stored; the returned list fills as
        // broadcasts come in.
        List<String> told = listen("boss_refresh_action", "home_update_faceimage_action");
        // Permissions are granted up front so the head-image click goes straight to the picture
        // dialog instead of a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        settings.findViewById(R.id.ll_head_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album_tv).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picker result is a file URI to the 40x30 JPEG written by jpeg(), so the crop step
        // has a non-square image to work on.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(jpeg("face.jpg")))));

        Intent crop = shadowOf(settings).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen is built from the parcelled intent, then its own result code and result
        // intent are fed back to the settings screen by hand.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, parcelled(crop)).setup().get();
        cropper.findViewById(R.id.btn_done).performClick();
        shadowOf(settings).receiveResult(crop, shadowOf(cropper).getResultCode(), parcelled(shadowOf(cropper).getResultIntent()));

        waitUntil("avatar stored", () -> !server.account(BOSS_PHONE).faceImgUrl.isEmpty() && told.size() == 2);
        String url = server.account(BOSS_PHONE).faceImgUrl;
        assertEquals(url, LBBApplication.getInstance().getUserInfo().getFaceImgUrl());
        // The served image must come out square even though the source was 40x30; this shows the
        // crop ran before upload.
        try (InputStream in = new URL(url).openStream()) {
            BufferedImage face = ImageIO.read(in);
            assertEquals("square crop", face.getWidth(), face.getHeight());
        }
        ImageView photo = settings.findViewById(R.id.iv_photo);
        // The drawable's class is checked by simple name because a placeholder drawable can be set
        // before the loaded one replaces it.
        waitUntil("new avatar shown", () -> photo.getDrawable() != null
                && "PicassoDrawable".equals(photo.getDrawable().getClass().getSimpleName()));
    }

    @Test
    public void eightQuickTapsFlipDebugAndTellBusinessIndex() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        List<String> told = listen("action_refresh_data");
        // DEBUG is static and outlives this test, so its starting value is kept for the
        // comparisons and the restore below.
        boolean debug = RuntimeMode.DEBUG;
        View scroll = settings.findViewById(R.id.scrollView1);
        // tap() stamps events with SystemClock.uptimeMillis and nothing advances the clock in the
        // loop, so all eight taps share one timestamp about 10 s in.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        for (int i = 0; i < 7; i++) {
            tap(scroll);
        }
        // Seven quick taps must leave the flag alone; only the eighth flips it.
        assertEquals(debug, RuntimeMode.DEBUG);
        tap(scroll);
        assertEquals(!debug, RuntimeMode.DEBUG);
        waitUntil("business index told", () -> told.size() == 1);
        // Puts the static flag back so later tests start from the same value.
        RuntimeMode.DEBUG = debug;
    }

    @Test
    public void feedbackWithPicturesIsUploadedAndStored() throws Exception {
        // Needed so the add cell and album choice open the picker without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Two media-store rows with real files on disk; the picker grid is expected to list
        // exactly these two.
        photo("a.jpg");
        photo("b.jpg");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(app, FeedbackActivity.class)).setup().get();
        ((EditText) feedback.findViewById(R.id.feed_back_et)).setText("扫码枪连不上");

        // add: the add cell opens the picture dialog, "album" opens the album picker
        GridView grid = feedback.findViewById(R.id.select_pic_view);
        // With no pictures yet, position 0 is the add cell.
        cell(grid, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album_tv).performClick();
        Intent album = shadowOf(feedback).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), album.getComponent().getClassName());
        // The picker is asked for at most 4 pictures, matching the "n/4" counter checked below.
        assertEquals(4, album.getIntExtra("max_select_count", 0));
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, parcelled(album)).setup().get();
        GridView photos = picker.findViewById(R.id.grid);
        waitUntil("album lists the photos", () -> photos.getAdapter().getCount() == 2);
        // Selects both listed photos; the view argument is null because only the position is used.
        photos.performItemClick(null, 0, 0);
        photos.performItemClick(null, 1, 1);
        picker.findViewById(R.id.commit).performClick();
        // The picker's result passes through a Parcel, so the feedback screen gets fresh list
        // objects, as on a device.
        shadowOf(feedback).receiveResult(album, shadowOf(picker).getResultCode(), parcelled(shadowOf(picker).getResultIntent()));
        TextView count = feedback.findViewById(R.id.feedback_pic_length_tv);
        // Waits for the counter because the grid and counter update after the result is handled.
        waitUntil("two pictures", () -> "2/4".equals(count.getText().toString()));

        // preview the first one and delete it there
        cell(grid, 0).performClick();
        Intent preview = shadowOf(feedback).getNextStartedActivity();
        SelectPicDeleteActivity delete = Robolectric.buildActivity(SelectPicDeleteActivity.class, parcelled(preview)).setup().get();
        delete.findViewById(R.id.photo_bt_del).performClick();
        // Leaving the preview returns its result; one deletion turns 2/4 into 1/4.
        delete.findViewById(R.id.back_ll).performClick();
        shadowOf(feedback).receiveResult(preview, shadowOf(delete).getResultCode(), parcelled(shadowOf(delete).getResultIntent()));
        waitUntil("one picture", () -> "1/4".equals(count.getText().toString()));

        // The count before submitting is the index the new feedback takes, so the right entry is
        // read even if earlier tests stored some.
        int before = SettingsRoutes.of(server).feedbacks.size();
        feedback.findViewById(R.id.done_btn).performClick();
        Intent result = waitForStart(feedback, FeedbackResultActivity.class);
        // The default is false, so this passes only if the extra is explicitly true.
        assertTrue(result.getBooleanExtra(FeedbackResultActivity.FEED_BACK_SUCCESS_FLAG_KEY, false));
        SettingsRoutes.Feedback stored = SettingsRoutes.of(server).feedbacks.get(before);
        assertEquals("扫码枪连不上", stored.content);
        assertEquals(1, stored.images.size());
        // Each stored image entry is a URL the server serves; reading it as an image shows the
        // upload arrived intact.
        try (InputStream in = new URL(stored.images.get(0)).openStream()) {
            assertNotNull("uploaded picture is served", ImageIO.read(in));
        }
        FeedbackResultActivity page = Robolectric.buildActivity(FeedbackResultActivity.class, result).setup().get();
        assertEquals("提交成功", ((TextView) page.findViewById(R.id.result_tv)).getText().toString());
    }

    @Test
    public void versionUpdateDownloadsNewerVersionOrSaysNewest() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers a package under the downloads provider's name with the shadow package manager
        // so the app finds it when it looks.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(downloads);
        // The shadow records each enqueued request; the counts below rise by one per confirmed
        // update.
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));

        // none newer than the installed 1.0.0
        VersionUpdateActivity update = Robolectric.buildActivity(VersionUpdateActivity.class,
                new Intent(app, VersionUpdateActivity.class)).setup().get();
        // No version has been published yet, so the check has nothing newer and only a toast
        // appears.
        update.findViewById(R.id.version_update_btn).performClick();
        waitUntil("newest toast", () -> "当前已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));

        // a normal update: the dialog can be put off, "立即更新" downloads
        publish("1.0.1", 2, 0);
        update.findViewById(R.id.version_update_btn).performClick();
        AlertDialog normal = waitForDialog();
        // With must-update 0 the negative button stays visible, letting the user put the update
        // off.
        assertTrue(normal.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        normal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("download 1", () -> dm.getRequestCount() == 1);
        // The download URL must point under the server's base URL (fetch asserts this) and serve
        // the package for 1.0.1.
        assertEquals("stand-in package lbb_android 1.0.1", fetch(lastDownload(dm)));

        // a forced update: no way to put it off
        publish("1.0.2", 3, 1);
        update.findViewById(R.id.version_update_btn).performClick();
        AlertDialog forced = waitForDialog();
        // A forced update hides the negative button, leaving only the confirm button.
        assertFalse(forced.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("download 2", () -> dm.getRequestCount() == 2);
        assertEquals("stand-in package lbb_android 1.0.2", fetch(lastDownload(dm)));
    }

    @Test
    public void customServiceCallsThePhonePassedIn() {
        CustomServiceActivity service = Robolectric.buildActivity(CustomServiceActivity.class,
                new Intent(app, CustomServiceActivity.class).putExtra("phone", "400-800-1234")).setup().get();
        assertEquals("客服电话：400-800-1234", ((TextView) service.findViewById(R.id.tv_phone)).getText().toString());

        service.findViewById(R.id.iv_phone).performClick();
        // Clicking the phone icon requests a permission; this answers that request as granted.
        answerPermission(service, PackageManager.PERMISSION_GRANTED);
        // The confirm dialog is the framework AlertDialog, not the appcompat one, hence the full
        // class name.
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("400-800-1234", shadowOf(confirm).getMessage().toString());
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main looper by the button click so the call intent has been
        // started before it is looked for.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // started() drains the started-activity queue until an ACTION_CALL intent turns up.
        Intent call = started(service, Intent.ACTION_CALL);
        assertNotNull("dialer started", call);
        assertEquals("tel:400-800-1234", call.getDataString());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void emptyFeedbackIsRefusedAndTextStopsAt500() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(app, FeedbackActivity.class)).setup().get();
        // Submitting with no text must show a toast and start nothing.
        feedback.findViewById(R.id.done_btn).performClick();
        assertEquals("请描述您遇到的问题", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(feedback).getNextStartedActivity() == null);

        EditText text = feedback.findViewById(R.id.feed_back_et);
        // 600 characters go in, but the field keeps 500, so a length cap of 500 is enforced and
        // the counter reads 500/500.
        char[] long600 = new char[600];
        Arrays.fill(long600, '问');
        text.setText(new String(long600));
        assertEquals(500, text.length());
        assertEquals("500/500", ((TextView) feedback.findViewById(R.id.feedback_length_tv)).getText().toString());
    }

    @Test
    public void feedbackWithServerDownShowsFailure() {
        // Port 0 lets the system pick a free port; the URL is kept after stop so it points at
        // nothing listening.
        StandInServer down = new StandInServer(0);
        down.start();
        String downUrl = down.baseUrl();
        down.stop();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(app, FeedbackActivity.class)).setup().get();
        ((EditText) feedback.findViewById(R.id.feed_back_et)).setText("无法打印面单");
        // The app reads lbb.server for its server address, so the submit below goes to the stopped
        // server.
        System.setProperty("lbb.server", downUrl);
        try {
            feedback.findViewById(R.id.done_btn).performClick();
            Intent result = waitForStart(feedback, FeedbackResultActivity.class);
            // The default is true, so this passes only if the extra is explicitly false.
            assertFalse(result.getBooleanExtra(FeedbackResultActivity.FEED_BACK_SUCCESS_FLAG_KEY, true));
            FeedbackResultActivity page = Robolectric.buildActivity(FeedbackResultActivity.class, result).setup().get();
            assertEquals("提交失败", ((TextView) page.findViewById(R.id.result_tv)).getText().toString());
            // On failure the form must remain, so the user can retry without retyping.
            assertFalse("the form stays open to retry", feedback.isFinishing());
        } finally {
            // Restored in finally so later tests reach the live server even if an assertion above
            // fails.
            System.setProperty("lbb.server", server.baseUrl());
        }
    }

    @Test
    public void slowTapsDoNotFlipDebug() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        boolean debug = RuntimeMode.DEBUG;
        View scroll = settings.findViewById(R.id.scrollView1);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // Each tap is 500 ms after the previous one, so the eight taps span 3.5 s; the flag must
        // not flip at this speed.
        for (int i = 0; i < 8; i++) {
            tap(scroll);
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        }
        assertEquals(debug, RuntimeMode.DEBUG);
    }

    @Test
    public void customServiceCallDeniedShowsPermissionHelp() {
        CustomServiceActivity service = Robolectric.buildActivity(CustomServiceActivity.class,
                new Intent(app, CustomServiceActivity.class).putExtra("phone", "13800138000")).setup().get();
        service.findViewById(R.id.iv_phone).performClick();
        // Every requested permission is answered as denied.
        answerPermission(service, PackageManager.PERMISSION_DENIED);
        // The help dialog is the appcompat AlertDialog, unlike the framework dialog used for the
        // call confirmation.
        androidx.appcompat.app.AlertDialog help = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals(app.getString(R.string.string_help_text),
                ((TextView) help.findViewById(android.R.id.message)).getText().toString());
        // started() returns null only after draining every started intent without finding a call.
        assertNull("no call", started(service, Intent.ACTION_CALL));
    }

    // ---------------------------------------------------------------- helpers

    /** A photo in the device's media store, written as a camera app writes it. */
    private void photo(String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserting a row makes the content resolver assign the file path, which the next query
        // reads back.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor row = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // Fails the test if the inserted row cannot be read back.
            assertTrue(row.moveToFirst());
            File file = new File(row.getString(0));
            // The parent folder may not exist yet; writing the JPEG would fail without it.
            file.getParentFile().mkdirs();
            // A 40x30 RGB image, so the picker has a real file to list and the upload has real
            // bytes to send.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        }
    }

    /** The picture of a cell of the picture grid (the view the adapter makes it clickable on). */
    private static View cell(GridView grid, int position) {
        // A null convertView makes the adapter build a new view; child 0 is the picture inside
        // that cell.
        return ((ViewGroup) grid.getAdapter().getView(position, null, grid)).getChildAt(0);
    }

    /** Publishes a version of lbb_android on the stand-in. */
    private static void publish(String name, int code, int must) {
        // Each call adds one Version to the server's list; callers raise VersionInt (2, then 3) so
        // each one is newer than the last.
        SettingsRoutes.Version v = new SettingsRoutes.Version();
        v.AppID = "lbb_android";
        v.Version = name;
        v.VersionInt = code;
        // 0 lets the user put the update off, 1 forces it, as the version-update test checks by
        // the negative button.
        v.MustUpdate = must;
        v.Title = "网点宝-老板版";
        v.Content = "修复已知问题";
        v.CreateTime = "2024-01-01 09:00:00";
        SettingsRoutes.of(server).versions.add(v);
    }

    /** The intent as the other screen gets it on a device: through a Parcel, not the same list objects. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Writing leaves the position at the end, so it is reset to 0 before the intent is
            // read back.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // Recycled in finally so the Parcel is returned even if reading fails.
            parcel.recycle();
        }
    }

    /** The URL of the newest download request. */
    private static String lastDownload(ShadowDownloadManager dm) {
        // Counts down from the request count to 0, so the highest id with a request wins; after
        // two requests it checks id 2 first. Null means nothing was enqueued.
        for (long id = dm.getRequestCount(); id >= 0; id--) {
            if (dm.getRequest(id) != null) {
                return shadowOf(dm.getRequest(id)).getUri().toString();
            }
        }
        return null;
    }

    /** What the stand-in serves at this URL. */
    private static String fetch(String url) throws Exception {
        // Fails fast if the download points anywhere other than the server under test.
        assertTrue(url, url.startsWith(server.baseUrl() + "/"));
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body; an empty body throws NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static AlertDialog waitForDialog() {
        // The dialog showing before the click is remembered so a dialog left over from an earlier
        // step is not mistaken for the new one.
        final Object before = ShadowDialog.getLatestDialog();
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Intent waitForStart(Activity from, Class<?> screen) {
        // A one-element array, because the lambda cannot assign a local variable.
        final Intent[] started = {null};
        waitUntil(screen.getSimpleName() + " started", () -> {
            // Each poll takes one intent off the started queue; intents for other screens are
            // consumed and dropped.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }


    /** The user's answer to the screen's last permission request. */
    private static void answerPermission(Activity activity, int grant) {
        // Robolectric shows no system permission dialog, so the request the screen made is read
        // back and answered directly.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("permission asked", request);
        // One result per requested permission, all with the same grant value.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant);
        // The request code from the original request is passed back, so the screen treats this as
        // the answer to its own request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The first screen the activity started with this action, or null. */
    private static Intent started(Activity activity, String action) {
        Intent next;
        // Intents without the action are consumed, so a later call will not see them.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (action.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    private static void tap(View view) {
        // DOWN and UP use the same time and point (5,5), so the view sees a tap and not a long
        // press or drag.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * The returned list is live: the receiver adds each matching action name as it arrives, in
     * order, and callers poll its size.
     */
    private List<String> listen(String... actions) {
        final List<String> got = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // Registered on the local broadcast manager, so only broadcasts sent through it are
        // caught.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        }, filter);
        return got;
    }

    /**
     * The file goes in the app cache directory and its absolute path is returned for use in a file
     * URI.
     */
    private String jpeg(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // 40x30 is deliberately not square, so a square result after cropping shows the crop took
        // effect.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.getAbsolutePath();
    }
}
