/*
 * Robolectric tests drive the qualification screens one by one, along the path a user takes from
 * the level list to the result screen, and the real-name ID commit screens, against the `server`
 * object from the base test class. Each screen is built from the intent the previous screen
 * started for result, so every step checks the earlier screen's output. setUp signs in, grants the
 * photo permissions and writes a small PNG, and every gallery pick hands back that PNG. The
 * helpers click views and then idle the main looper, and `waitUntil` polls for asynchronous HTTP
 * results before the assertions read toasts, views or server state.
 */
package com.soldatra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldeto.mylib.common.SharedUtils;
import com.kj.kdff.lbb.StandInTest;
import com.kj.kdff.lbb.app.LBBApplication;
import com.soldatra.activity.BankCardIdentifyCodeActivity;
import com.soldatra.activity.IdCommitSuccessActivity;
import com.soldatra.activity.IdInfoCommitActivity;
import com.soldatra.activity.QualCertificationBusinessActivity;
import com.soldatra.activity.QualCertificationIDActivity;
import com.soldatra.activity.QualCertificationLegalManActivity;
import com.soldatra.activity.QualCertificationManagementActivity;
import com.soldatra.activity.QualificationListActivity;
import com.soldatra.activity.QualificationResultActivity;
import com.soldatra.activity.RealNameScanActivity;
import com.soldatra.entity.BossBean;
import com.soldatra.utils.FundManager;
import com.soldatra.utils.MyDataUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Qualification and real-name certification against the stand-in. */
public class QualTest extends StandInTest {

    /**
     * These are granted in setUp so that tapping a photo slot opens the picker at once;
     * allowOnFirstTap denies them again to test the permission prompt.
     */
    private static final String[] PHOTO_PERMISSIONS = {android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};

    private Application app;
    private File photo;

    @Before
    public void setUp() throws Exception {
        signIn();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PHOTO_PERMISSIONS);
        // The 64×48 blank PNG in the cache directory is the file every gallery pick returns, so
        // each upload sends real image bytes.
        photo = new File(app.getCacheDir(), "licence.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void levelTilesOpenTheirFirstStepWithType() {
        QualificationListActivity list = list();
        // Tiles "3" and "2" both start at the business-licence step and tile "1" starts at the ID
        // step, so the Type extra is what tells the two business flows apart.
        assertEquals(QualCertificationBusinessActivity.class.getName(), tile(list, R.id.first_level_dot_ll, "3").getComponent().getClassName());
        assertEquals(QualCertificationBusinessActivity.class.getName(), tile(list, R.id.second_level_dot_ll, "2").getComponent().getClassName());
        assertEquals(QualCertificationIDActivity.class.getName(), tile(list, R.id.thead_level_dot_ll, "1").getComponent().getClassName());
    }

    @Test
    public void levelOneSubmitsBusinessManagementAndLegalPerson() {
        QualCertificationBusinessActivity business = start(QualCertificationBusinessActivity.class, tile(list(), R.id.first_level_dot_ll, "3"));
        // Tapping Next with nothing filled in must stop at the first check, the company name,
        // before it looks at any photo.
        click(business, R.id.NextBtn);
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
        fillBusiness(business);
        click(business, R.id.NextBtn);
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        // This tap only exercises the permission prompt and closes the picker, so the pickPhoto
        // call after it still has to tap the slot again.
        allowOnFirstTap(business);
        pickPhoto(business, R.id.BusinessLicenseLayout, R.id.idFrontImg);

        QualCertificationManagementActivity management = start(QualCertificationManagementActivity.class, next(business, R.id.NextBtn));
        allowOnFirstTap(management);
        pickPhoto(management, R.id.BusinessLicenseLayout, R.id.idFrontImg);
        type(management, R.id.business_license_number_et, "JY14403050012345");
        click(management, R.id.business_term_et);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month index 5 must appear as month 06 in the text
        // field.
        picker.updateDate(2030, 5, 30);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's date callback has to run before the field's text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("2030-06-30", text(management, R.id.business_term_et));

        QualCertificationLegalManActivity legal = start(QualCertificationLegalManActivity.class, next(management, R.id.NextBtn));
        QualificationResultActivity result = start(QualificationResultActivity.class, submitLegalPerson(legal, true));
        // The result screen loads the stored data over HTTP, so the first field is polled; once it
        // appears, the remaining fields are assumed to be filled by the same response.
        waitUntil("stored business licence shown", () -> "企业名称：幸福路快递驿站有限公司".equals(text(result, R.id.b_tv_2)));
        assertEquals("营业执照号：91440300MA5F000001", text(result, R.id.b_tv_3));
        assertEquals("许可证号：JY14403050012345", text(result, R.id.m_tv_3));
        assertEquals("营业期限：2030-06-30", text(result, R.id.m_tv_5));
        assertEquals("法人姓名：张建国", text(result, R.id.i_tv_2));
        assertEquals("身份信息：440301198001011234", text(result, R.id.i_tv_3));
        // Besides the display, the submission must leave the server's record for this point in the
        // auditing state.
        assertTrue(server.point(stippleGuid()).auditing);
    }

    @Test
    public void levelTwoAndLevelThreeSubmit() {
        QualCertificationBusinessActivity business = start(QualCertificationBusinessActivity.class, tile(list(), R.id.second_level_dot_ll, "2"));
        fillBusiness(business);
        pickPhoto(business, R.id.BusinessLicenseLayout, R.id.idFrontImg);
        QualCertificationLegalManActivity legal = start(QualCertificationLegalManActivity.class, next(business, R.id.NextBtn));
        QualificationResultActivity two = start(QualificationResultActivity.class, submitLegalPerson(legal, true));
        waitUntil("level two shown", () -> "法人姓名：张建国".equals(text(two, R.id.i_tv_2)));
        assertEquals("企业名称：幸福路快递驿站有限公司", text(two, R.id.b_tv_2));
        // Level two skips the management step, so the result screen hides that section.
        assertFalse(two.findViewById(R.id.management_ll).isShown());

        QualCertificationIDActivity id = start(QualCertificationIDActivity.class, tile(list(), R.id.thead_level_dot_ll, "1"));
        type(id, R.id.legal_person_name_et, "张建国");
        type(id, R.id.legal_person_idnum_et, "440301198001011234");
        pickPhoto(id, R.id.idFrontScanLayout, R.id.idFrontImg);
        pickPhoto(id, R.id.idBackScanLayout, R.id.idBackImg);
        click(id, R.id.idScanBtn);
        // The door photo is checked only after both ID photos, so this toast shows the checks run
        // in that order.
        assertEquals("请上传网点门店门头照", ShadowToast.getTextOfLatestToast());
        pickPhoto(id, R.id.DoorLayout, R.id.DoorImg);
        pickPhoto(id, R.id.idCardLayout, R.id.idCardImg);
        smsAndSubmit(id, true);
        QualificationResultActivity three = start(QualificationResultActivity.class, resultIntent(id));
        waitUntil("level three shown", () -> "法人姓名：张建国".equals(text(three, R.id.i_tv_2)));
        // Level three never collects a business licence, so that section stays hidden.
        assertFalse(three.findViewById(R.id.business_ll).isShown());
    }

    @Test
    public void resultScreenReturnsRefreshToTheCaller() {
        QualificationListActivity list = list();
        Intent tile = tile(list, R.id.first_level_dot_ll, "3");
        Bundle bundle = new Bundle();
        bundle.putString("Type", "3");
        bundle.putString("Token", token());
        bundle.putString("StippleGuid", stippleGuid());
        // The result screen is built directly with the bundle layout it expects, with no
        // submission before it, so only its back behaviour is tested.
        QualificationResultActivity result = start(QualificationResultActivity.class,
                new Intent(app, QualificationResultActivity.class).putExtra("bundle", bundle));
        click(result, R.id.include_top_backLayout);
        ShadowActivity shadow = shadowOf(result);
        assertTrue(result.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertFalse(shadow.getResultIntent().getBooleanExtra("go800", true));
        assertTrue(shadow.getResultIntent().getBooleanExtra("refushstatus", false));

        // Passing the result screen's intent back through the list's own start intent checks that
        // the list also finishes and forwards refushstatus to its caller.
        shadowOf(list).receiveResult(tile, Activity.RESULT_OK, shadow.getResultIntent());
        assertTrue(list.isFinishing());
        assertTrue(shadowOf(list).getResultIntent().getBooleanExtra("refushstatus", false));
    }

    @Test
    public void realNameScanShowsOcrRefusalAndCommitCertifies() {
        RealNameScanActivity scan = start(RealNameScanActivity.class, new Intent(app, RealNameScanActivity.class));
        // String.valueOf keeps the check from failing when no toast has been shown yet, because a
        // null text turns into "null".
        waitUntil("OCR licence refusal shown", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("licence方式获取token失败"));
        click(scan, R.id.idScanBtn);
        // OCR could not start, so no front side was read and submitting must ask for the portrait
        // side.
        assertEquals("请扫描身份证头像面", ShadowToast.getTextOfLatestToast());

        IdInfoCommitActivity commit = start(IdInfoCommitActivity.class, idInfoIntent());
        assertEquals("20150101-20350101", text(commit, R.id.idValidityEdt));
        click(commit, R.id.commitBtn);
        waitUntil("success page opened", () -> opened(commit, IdCommitSuccessActivity.class) != null);
        // The commit's effect is checked on the server account for BOSS_PHONE, not only on the
        // screen that opens next.
        assertEquals("张建国", server.account(BOSS_PHONE).realName);
        assertTrue(server.account(BOSS_PHONE).realNamed);

        // With the funds-module session set up as type 1, the same commit must lead to phone
        // binding instead of the success page.
        bossSession(1);
        IdInfoCommitActivity bind = start(IdInfoCommitActivity.class, idInfoIntent());
        click(bind, R.id.commitBtn);
        waitUntil("phone binding opened", () -> opened(bind, BankCardIdentifyCodeActivity.class) != null);
        assertEquals("phonebind", opened(bind, BankCardIdentifyCodeActivity.class).getStringExtra("type"));
        // The commit must also copy the ID number into the shared funds-module parameters.
        assertEquals("440301198001011234", MyDataUtils.httpParams.getIdentityNo());
    }

    // ---------------------------------------------------------------- faults

    @Test
    public void wrongSmsCodeIsRefusedAndStaysOnTheStep() {
        QualCertificationBusinessActivity business = start(QualCertificationBusinessActivity.class, tile(list(), R.id.second_level_dot_ll, "2"));
        fillBusiness(business);
        pickPhoto(business, R.id.BusinessLicenseLayout, R.id.idFrontImg);
        QualCertificationLegalManActivity legal = start(QualCertificationLegalManActivity.class, next(business, R.id.NextBtn));
        // A wrong code starts no result screen, so resultIntent returns null and the user stays on
        // the legal-person step.
        assertNull(submitLegalPerson(legal, false));
        assertEquals("上传资质数据失败", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    private String token() {
        // Reads the token saved by signIn; every screen here gets it through an extra.
        return SharedUtils.getString("", app, "Token");
    }

    private static String stippleGuid() {
        return LBBApplication.getInstance().getUserInfo().getStippleGuid();
    }

    /** The list screen as the Boss tab opens it. */
    private QualificationListActivity list() {
        Intent intent = new Intent(app, QualificationListActivity.class);
        intent.putExtra("Token", token());
        // These extras copy what the Boss tab supplies, all taken from the signed-in application
        // state.
        intent.putExtra("Status", LBBApplication.getInstance().getUserStatus().get_IsCertificate());
        intent.putExtra("CompanyGuid", LBBApplication.getInstance().getUserInfo().getCompanyGuid());
        intent.putExtra("StippleGuid", stippleGuid());
        return start(QualificationListActivity.class, intent);
    }

    /** Clicks a level tile; checks the Type and the request code; returns the started intent. */
    private static Intent tile(QualificationListActivity list, int tileId, String type) {
        click(list, tileId);
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(222, started.requestCode);
        assertEquals(type, started.intent.getStringExtra("Type"));
        return started.intent;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be found and clicked.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted, such as toasts, dialogs and activity starts,
        // before the caller checks for them.
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the button and returns the intent of the next step it starts for result 222. */
    private static Intent next(Activity activity, int id) {
        click(activity, id);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(222, started.requestCode);
        return started.intent;
    }

    /** The last started activity if it is of this type (left in place), else null. */
    private static Intent opened(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent != null && type.getName().equals(intent.getComponent().getClassName()) ? intent : null;
    }

    /** Picks the test photo from the gallery for this slot and waits for its upload. */
    /** Camera and storage not granted yet: the photo box asks, and Allow opens the picker at once. */
    private void allowOnFirstTap(Activity activity) {
        // Denying first makes the slot tap ask for permissions instead of opening the picker.
        shadowOf(app).denyPermissions(PHOTO_PERMISSIONS);
        click(activity, R.id.BusinessLicenseLayout);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Granting exactly what was asked lets any permission check the activity makes again
        // succeed.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // permission is reported as granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The dialog must be the photo picker with its album option, not some other dialog.
        assertNotNull(picker.findViewById(com.kj.kdff.selectpic.R.id.album_tv));
        picker.dismiss();
    }

    private void pickPhoto(Activity activity, int slotId, int imageId) {
        click(activity, slotId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.kj.kdff.selectpic.R.id.album_tv).performClick();
        // Tapping the album option must start a gallery pick for result, and that intent is the
        // one answered below.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ImageView image = activity.findViewById(imageId);
        // Clearing the image means only the newly picked photo can satisfy the wait below, not a
        // drawable from an earlier pick.
        image.setImageDrawable(null);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The drawable shows the result was handled, and an idle OkHttp dispatcher shows the
        // upload request has finished.
        waitUntil("photo uploaded", () -> image.getDrawable() != null
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /**
     * Both business-step screens read these same two field ids, so the helper serves levels one
     * and two.
     */
    private static void fillBusiness(Activity business) {
        type(business, R.id.company_name_et, "幸福路快递驿站有限公司");
        type(business, R.id.business_license_number_et, "91440300MA5F000001");
    }

    /** Fills the legal person with both ID photos, gets the SMS code and submits; returns the result screen's intent or null. */
    private Intent submitLegalPerson(QualCertificationLegalManActivity legal, boolean rightCode) {
        type(legal, R.id.legal_person_name_et, "张建国");
        type(legal, R.id.legal_person_idnum_et, "440301198001011234");
        pickPhoto(legal, R.id.idFrontScanLayout, R.id.idFrontImg);
        pickPhoto(legal, R.id.idBackScanLayout, R.id.idBackImg);
        smsAndSubmit(legal, rightCode);
        // Returns null when the submission started no next screen, as on a refused SMS code.
        return resultIntent(legal);
    }

    private static void smsAndSubmit(Activity screen, boolean rightCode) {
        type(screen, R.id.q_phone_et, BOSS_PHONE);
        click(screen, R.id.getSMSCodeTv);
        // The code can only be read from the server after the send request has succeeded.
        waitUntil("SMS sent", () -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // On the wrong path a code that cannot match any code the server sent is entered, so the
        // submission is refused.
        type(screen, R.id.q_code_et, rightCode ? server.lastSmsCode(BOSS_PHONE) : "000000x");
        click(screen, R.id.idScanBtn);
        // The submission is treated as answered once the most recent dialog has closed.
        waitUntil("submission answered", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static Intent resultIntent(Activity screen) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // Null here means the screen started nothing, which callers treat as a refused submission.
        if (started == null) {
            return null;
        }
        // Any step that started something else fails here rather than being mistaken for a result
        // screen.
        assertEquals(QualificationResultActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(222, started.requestCode);
        return started.intent;
    }

    /** The session the Boss tab hands to the funds module (BossFragment.initHttpParams). */
    private void bossSession(int type) {
        BossBean bean = new BossBean();
        bean.setUserId(LBBApplication.getInstance().getUserInfo().getUserID());
        bean.setStafferId(stippleGuid());
        bean.setType(type);
        bean.setToken(token());
        bean.setTel(SharedUtils.getString("", app, "account_key"));
        // FundManager turns the bean into the shared request parameters that the ID commit screen
        // reads.
        FundManager.initMyDataHttpParams(bean);
    }

    /** The extras RealNameScanActivity passes after both sides are read. */
    private Intent idInfoIntent() {
        // The image extras point at paths under the server's base URL, so the commit screen can
        // reach them during the test.
        return new Intent(app, IdInfoCommitActivity.class)
                .putExtra("idName", "张建国")
                .putExtra("idNumber", "440301198001011234")
                .putExtra("expireAt", "20150101-20350101")
                .putExtra("frontImg", server.baseUrl() + "/files/front.png")
                .putExtra("backImg", server.baseUrl() + "/files/back.png");
    }
}
