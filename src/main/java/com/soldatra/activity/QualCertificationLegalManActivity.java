/*
 * Collects a legal representative's name, ID number, both ID card photos, a phone number and an
 * SMS code, then submits them with earlier qualification results for review. Tapping a card area
 * records the side in idType and asks for permissions; once they are granted, a photo picker
 * returns a URI that upLoadFiles sends to the server, and the returned reference fills the picture
 * or pictureOther field of qualificationResultFrontAndBack. The SMS link sends a code and starts a
 * 60 second countdown. The next button checks every input, builds a QualificationInfo, posts it
 * and opens the result screen with request code 222. One progress dialog field pd and one bitmap
 * field are reused by every request.
 */
package com.soldatra.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.soldatra.R;
import com.soldatra.base.BaseActivity;
import com.soldatra.entity.CommomEntity;
import com.soldatra.entity.QualificationEntity;
import com.soldatra.entity.QualificationInfo;
import com.soldatra.entity.QualificationResult;
import com.soldatra.httputils.ApiConfig;
import com.soldatra.httputils.HttpCommom;
import com.kj.kdff.lbb.app.permission.PermissionManager;
import com.soldatra.utils.BitmapUtils;
import com.soldatra.utils.DateUtil;
import com.soldatra.utils.FileUtil;
import com.soldatra.utils.MyDataUtils;
import com.soldatra.utils.PhotoUtils;
import com.soldatra.utils.SelectPhotoManager;
import com.soldatra.utils.StringUtils;
import com.soldatra.utils.ToastManager;
import com.kj.kdff.http.HttpManager;
import com.kj.kdff.http.callback.HttpResponseCallback;
import com.kj.kdff.http.model.HttpRequest;
import com.kj.kdff.http.model.HttpResponse;
import com.kj.kdff.statistics.StatisticsSdk;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class QualCertificationLegalManActivity extends BaseActivity implements View.OnClickListener{

    //SharedPreferences 文件 name
    public static final String SHARED_NAME = "kdfafa_lbb";
    private FrameLayout idFrontScanLayout;
    private FrameLayout idBackScanLayout;
    private ImageView idFrontImg;
    private ImageView idBackImg;
    private ImageView upFrontImg;
    private ImageView upBackImg;
    private Button idScanBtn;
    private TextView getSMSCodeTv;
    private EditText nameEt,numberEt,phoneEt,codeEt;
    private TextView tvnum,tvnum_left;
    /**
     * "0" means the front (portrait) side and "1" the back side; it is set in onClick and then
     * read by scanCard, the photo callback and upLoadFiles.
     */
    private String idType;
    /**
     * Server-side file name for the next upload, switched to "front.png" or "back.png" in the
     * photo callback to match idType.
     */
    private String fileName = "front.png";
    private Context mContext;
    private Intent intent;
    private static final int REQUEST_CODE_CAMERA = 102;
    private File imgFile;
    private String Token = "";//用户验证令牌
    private String CompanyGuid = "";//公司Guid
    private String StippleGuid = "";//申请Guid
    /**
     * Besides the certification level, Type is shown in tvnum and tvnum_left, and the value "3"
     * also makes initView read qualificationResultManagement and makes processNext send point
     * level "1".
     */
    private String Type = "";//资质认证需要的类型(当前）
    /**
     * Both results below arrive in the "bundle" extra and are only added to the submission when
     * their picture is non-empty.
     */
    private QualificationResult qualificationResultBusiness;
    private QualificationResult qualificationResultManagement;
    /**
     * Built from the ID card uploads; holds the front reference in picture and the back reference
     * in pictureOther, and processNext needs both before it submits.
     */
    private QualificationResult qualificationResultFrontAndBack;
    private File upLoadFile;
    private SendCountMessage mCountMessage;
    /**
     * Each request replaces this dialog, so dismissDialog only closes the most recently shown one.
     */
    private ProgressDialog pd;
    private PermissionManager permissionManager;
    /**
     * All three permissions are requested together, and the photo picker opens only after the
     * manager reports them granted.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private SelectPhotoManager selectPhotoManager;
    /**
     * Set by the photo callback and decoded again by upLoadFiles for both the compressed upload
     * and the preview.
     */
    private Uri fileuri;

    /**
     * Receives the outcome of permissionManager.requestPermissions started in onClick; a refusal
     * and a permanent refusal both just show a toast, so the user must tap the card area again to
     * retry.
     */
    private PermissionManager.OnRequestPermissionListener onRequestPermissionListener = new PermissionManager.OnRequestPermissionListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onGranted(String[] permissions) {
            // idType was already set by the click that triggered this request, so the picker knows
            // which side it is filling.
            scanCard();
        }

        @Override
        public void onDenied(String[] permissions) {
            ToastManager.makeToast(mContext, "请允许相应的权限");
        }

        @Override
        public void onAlwaysDenied(String[] permissions) {
            ToastManager.makeToast(mContext, "请允许相应的权限");
        }
    };

    @Override
    protected int setContentViewId() {
        return R.layout.activity_qualification_certification_legalman;
    }

    @Override
    protected void initView() {
        mContext = this;
        setTitle("资质认证");
        idFrontScanLayout = (FrameLayout) findViewById(R.id.idFrontScanLayout);
        idBackScanLayout = (FrameLayout) findViewById(R.id.idBackScanLayout);
        idBackScanLayout = (FrameLayout) findViewById(R.id.idBackScanLayout);
        idScanBtn = (Button) findViewById(R.id.idScanBtn);
        idFrontImg = (ImageView) findViewById(R.id.idFrontImg);
        idBackImg = (ImageView) findViewById(R.id.idBackImg);
        upFrontImg = (ImageView) findViewById(R.id.uploadFrontImg);
        upBackImg = (ImageView) findViewById(R.id.uploadBackImg);
        getSMSCodeTv = (TextView) findViewById(R.id.getSMSCodeTv);

        nameEt = (EditText) findViewById(R.id.legal_person_name_et);
        numberEt = (EditText) findViewById(R.id.legal_person_idnum_et);

        phoneEt = (EditText) findViewById(R.id.q_phone_et);
        codeEt = (EditText) findViewById(R.id.q_code_et);

        tvnum = (TextView) findViewById(R.id.tvnum);
        tvnum_left = (TextView) findViewById(R.id.tvnum_left);

        idFrontScanLayout.setOnClickListener(this);
        idBackScanLayout.setOnClickListener(this);
        idScanBtn.setOnClickListener(this);
        getSMSCodeTv.setOnClickListener(this);

        // Everything below, including tvnum, the countdown timer and the photo manager, is set up
        // only when the "bundle" extra exists, because a missing bundle returns here.
        intent = getIntent();
        if(intent!=null){
            Intent from = intent;
            Bundle mBundle = from.getBundleExtra("bundle");
            if(mBundle==null){
                return;
            }
            // A failed cast from getSerializable is caught here; fields assigned before the
            // failure keep their new values and the rest keep their defaults.
            try {
                Type = mBundle.getString("Type","");
                Token = mBundle.getString("Token","");
                CompanyGuid = mBundle.getString("CompanyGuid","");
                StippleGuid = mBundle.getString("StippleGuid","");
                qualificationResultBusiness = (QualificationResult) mBundle.getSerializable("qualificationResultBusiness");
                if(Type!=null&& "3".equals(Type)){
                    qualificationResultManagement = (QualificationResult) mBundle.getSerializable("qualificationResultManagement");
                }
                // Copies the token into a static field that other code can read without this
                // activity.
                MyDataUtils.token = Token;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // With Type "3" the two views show "/3" and "3".
        tvnum.setText("/"+Type);
        tvnum_left.setText(Type);
        mCountMessage = new SendCountMessage();
        selectPhotoManager = new SelectPhotoManager(this, null);
        // Resolves the picked URI to a file path, names the upload after the current side and
        // starts it; a null URI only shows a retry toast.
        selectPhotoManager.setOnSuccessCallBack(new SelectPhotoManager.OnSuccessCallBack() {
            @Override
            public void onHandlePicSuccess(Uri imageUri) {
                if (imageUri != null) {
                    fileuri = imageUri;
                    imgFile = new File(PhotoUtils.getFilePathByUri(mContext, imageUri));
                    if ("0".equalsIgnoreCase(idType)) {
                        fileName = "front.png";
                    } else if ("1".equalsIgnoreCase(idType)) {
                        fileName = "back.png";
                    }
                    upLoadFiles(fileName);
                } else {
                    ToastManager.makeToast(mContext, "照片获取失败，请重试");
                }
            }

        });
    }

    @Override
    protected void initData() {
        // The manager must exist before any click, since onClick and onRequestPermissionsResult
        // both use it.
        permissionManager = PermissionManager.createPermissionManager(this);
        super.initData();
    }

    @Override
    public void onClick(View v) {
        // Card areas only record the side and request permissions; the picker opens later from the
        // permission listener.
        if (v.getId() == R.id.idFrontScanLayout) {
            idType = "0";
            permissionManager.requestPermissions(onRequestPermissionListener, permissions);
        } else if (v.getId() == R.id.idBackScanLayout) {
            idType = "1";
            permissionManager.requestPermissions(onRequestPermissionListener, permissions);
        } else if (v.getId() == R.id.getSMSCodeTv) {
            // The trimmed number must be non-empty and exactly 11 characters, so "1380013800" with
            // 10 digits is rejected before any request.
            if (phoneEt != null && (StringUtils.empty(phoneEt.getText().toString().trim()))) {
                ToastManager.makeToast(mContext, "请输入手机号");
                return;
            }
            if (phoneEt != null && phoneEt.getText().toString().trim().length() != 11) {
                ToastManager.makeToast(mContext, "请输入正确的手机号");
                return;
            }
            // Disabled before the request so repeated taps cannot send several codes; onFailue or
            // the countdown's onFinish makes it clickable again.
            getSMSCodeTv.setClickable(false);
            getSMSCode(phoneEt.getText().toString().trim());
        } else if (v.getId() == R.id.idScanBtn) {
            processNext();
        }
    }

    /**
     * Both sides open the same picker dialog; which field the result fills is decided later from
     * idType.
     */
    private void scanCard() {
        Intent intent = new Intent(QualCertificationLegalManActivity.this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        if ("0".equalsIgnoreCase(idType)) {
            selectPhotoManager.showPicDialog();
        } else if ("1".equalsIgnoreCase(idType)) {
            selectPhotoManager.showPicDialog();
        }
    }

    /**
     * Checks run top to bottom and only the first failing one shows its toast, so the user fixes
     * one problem per tap.
     */
    private void processNext() {
        if (nameEt != null && StringUtils.empty(nameEt.getText().toString().trim())) {
            ToastManager.makeToast(mContext, "请输入法人姓名");
        } else if (numberEt != null && StringUtils.empty(numberEt.getText().toString().trim())) {
            ToastManager.makeToast(mContext, "请输入身份证号");
        }else if (qualificationResultFrontAndBack == null) {
            ToastManager.makeToast(mContext, "请上传身份证头像面");
        }else if(qualificationResultFrontAndBack!=null&&StringUtils.isEmpty(qualificationResultFrontAndBack.getPicture())){
            ToastManager.makeToast(mContext, "请上传身份证头像面");
        }else if(qualificationResultFrontAndBack!=null&&StringUtils.isEmpty(qualificationResultFrontAndBack.getPictureOther())){
            ToastManager.makeToast(mContext, "请上传身份证国徽面");
        }else if (phoneEt != null && (StringUtils.empty(phoneEt.getText().toString().trim()))) {
            ToastManager.makeToast(mContext, "请输入手机号");
            return;
        } else if (phoneEt != null && phoneEt.getText().toString().trim().length() != 11) {
            ToastManager.makeToast(mContext, "请输入正确的手机号");
            return;
        } else if (codeEt != null && (StringUtils.empty(codeEt.getText().toString().trim()))) {
            ToastManager.makeToast(mContext, "请输入验证码");
            return;
        }else {
            StatisticsSdk.getInstance().stat("submitCertificate");
            // Name and number are copied into the ID card result at submit time, so edits made
            // after the photo uploads are still sent.
            String name = nameEt.getText().toString();
            String number = numberEt.getText().toString();
            if (qualificationResultFrontAndBack == null) {
                qualificationResultFrontAndBack = new QualificationResult();
                qualificationResultFrontAndBack.setCreateTime(DateUtil.getTodayDate());
                qualificationResultFrontAndBack.setCompanyGuid(CompanyGuid);
                qualificationResultFrontAndBack.setStippleGuid(StippleGuid);
                qualificationResultFrontAndBack.setAuditingType("0");
                qualificationResultFrontAndBack.setLegalRepresentative(name);
                qualificationResultFrontAndBack.setRegistrationNumber(number);
            }else{
                qualificationResultFrontAndBack.setLegalRepresentative(name);
                qualificationResultFrontAndBack.setRegistrationNumber(number);
            }
            //创建资质认证提交信息
            QualificationInfo qualificationInfo = new QualificationInfo();
            qualificationInfo.setStippleGuid(StippleGuid);//申请Guid
            // Type "3" maps to point level "1"; any other Type, including an empty one, maps to
            // "2".
            if(Type!=null&& "3".equals(Type)){
                qualificationInfo.setPointLevel("1");//一级
            }else{
                qualificationInfo.setPointLevel("2");//二级
            }
            qualificationInfo.setMessagePhone(phoneEt.getText().toString());//手机号
            qualificationInfo.setValidateCode(codeEt.getText().toString());//短信验证码
            // The ID card result always comes first, followed by the business and management
            // results when each has a picture.
            List<QualificationResult> list = new ArrayList<>();
            list.add(qualificationResultFrontAndBack);//法人身份证
            if(qualificationResultBusiness!=null&&!StringUtils.isEmpty(qualificationResultBusiness.getPicture())){
                list.add(qualificationResultBusiness);//营业执照
            }
            if(qualificationResultManagement!=null&&!StringUtils.isEmpty(qualificationResultManagement.getPicture())){
                list.add(qualificationResultManagement);//经营证书
            }
            qualificationInfo.setQualList(list);
            userNoValidateLogin(qualificationInfo);
        }
    }

    /**
     * Returns "" when the key is absent; an empty sharedName reads the default file named by
     * SHARED_NAME.
     */
    public static String getDateString(String sharedName,Context context,String key) {
        SharedPreferences sp = getInstance(context, Context.MODE_PRIVATE,sharedName);
        return sp.getString(key, "");
    }

    private static SharedPreferences getInstance(Context context, int mode,String sharedName) {
        return StringUtils.isEmpty(sharedName) ? context.getSharedPreferences(SHARED_NAME, mode) :
                context.getSharedPreferences(sharedName, mode);
    }

    /**
     * Posts the assembled QualificationInfo with the token in the "auth" header, falling back to
     * the stored "Token" preference when the field is empty. Success requires code "0" and a
     * result greater than zero; every other outcome shows the same failure toast.
     */
    public void userNoValidateLogin(QualificationInfo q) {
        if(com.kj.kdff.common.utils.StringUtils.isEmpty(Token)){
            Token = getDateString("",mContext,"Token");
        }
        pd = loadDialog(this, "提示", "正在上传资质数据…");
        pd.show();
        HttpRequest request = new HttpRequest
                .Builder()
                .setUrl(ApiConfig.SaveShopQualInfo)
                .addHeader("auth", Token)
                .setModel(q)
                .build();

        HttpManager.newInstance()
                .setDebugMode(true)
                .execute(request, QualificationEntity.class, new HttpResponseCallback<QualificationEntity>() {

                    @Override
                    public void onSuccess(HttpResponse<QualificationEntity> response) {
                        try {
                            dismissDialog();
                            // The instanceof test also rejects a null model, which goes to the
                            // failure toast.
                            if(response.getModel() instanceof QualificationEntity){
                                QualificationEntity qualificationEntity = response.getModel();
                                if(qualificationEntity!=null&&"0".equals(qualificationEntity.getCode())){
                                    if(qualificationEntity.getResult()>0){
                                        Intent intent = new Intent(QualCertificationLegalManActivity.this,QualificationResultActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("Type",Type);
                                        bundle.putString("Token",Token);
                                        bundle.putString("StippleGuid",StippleGuid);
                                        intent.putExtra("bundle", bundle);
                                        // Request code 222 is the one onActivityResult checks to
                                        // pass the result screen's answer back.
                                        startActivityForResult(intent,222);
                                    }else{
                                        ToastManager.makeToast(mContext, "上传资质数据失败");
                                    }
                                }else{
                                    ToastManager.makeToast(mContext, "上传资质数据失败");
                                }
                            }else{
                                ToastManager.makeToast(mContext, "上传资质数据失败");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            dismissDialog();
                            ToastManager.makeToast(mContext, "上传资质数据失败");
                        }

                    }

                    @Override
                    public void onFailue(HttpResponse<QualificationEntity> response) {
                        dismissDialog();
                        ToastManager.makeToast(mContext, "上传资质数据失败");
                    }
                });
    }

    /**
     * Sends the phone number with fixed ValidateType and Source values and empty UserID and IP,
     * using the same token fallback as the submission.
     */
    public void getSMSCode(String phone) {
        if(com.kj.kdff.common.utils.StringUtils.isEmpty(Token)){
            Token = getDateString("",mContext,"Token");
        }
        Map<String,String> params = new HashMap<>();
        params.put("Phone",phone);
        params.put("UserID","");
        params.put("ValidateType","205");
        params.put("IP","");
        params.put("Source","LBB");
        pd = loadDialog(this, "提示", "正在发送验证码…");
        pd.show();
        HttpRequest request = new HttpRequest
                .Builder()
                .setUrl(ApiConfig.SendSms)
                .addHeader("auth", Token)
                .setModel(params)
                .build();

        HttpManager.newInstance()
                .setDebugMode(true)
                .execute(request, CommomEntity.class, new HttpResponseCallback<CommomEntity>() {

                    @Override
                    public void onSuccess(HttpResponse<CommomEntity> response) {
                        try {
                            dismissDialog();
                            // Any successful response counts as sent; the body is not inspected
                            // before starting the countdown.
                            ToastManager.makeToast(mContext, "短信发送成功");
                            // If the activity was already destroyed, mCountMessage is null here
                            // and the exception is caught below.
                            mCountMessage.start();

                        }catch (Exception e){
                            e.printStackTrace();
                            dismissDialog();
                        }

                    }

                    @Override
                    public void onFailue(HttpResponse<CommomEntity> response) {
                        dismissDialog();
                        ToastManager.makeToast(mContext, "发送验证码失败");
                        // Resets the link so the user can ask for a new code at once.
                        if (mCountMessage != null) {
                            mCountMessage.cancel();
                        }
                        getSMSCodeTv.setClickable(true);
                        getSMSCodeTv.setText(R.string.login_get_verify_code);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from the result screen with data closes this screen and hands the data on;
        // RESULT_OK without data does nothing, and every other result goes to the photo manager.
        if(requestCode == 222&&resultCode == RESULT_OK){
            if(data!=null) {
                setResult(RESULT_OK,data);
                finish();
            }
        } else{
            selectPhotoManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks that would otherwise keep updating getSMSCodeTv after the screen is gone.
        if (mCountMessage != null) {
            mCountMessage.cancel();
            mCountMessage = null;
        }
    }

    /**
     * Shared by upLoadFiles and setIdCard; a new pick replaces it, so the preview shows whatever
     * bitmap is current when the UI runnable runs.
     */
    Bitmap bitmap;

    /**
     * Decodes fileuri, compresses it to a file and uploads it under the given name; the callback
     * runs off the main thread, so toasts and view changes are posted with runOnUiThread.
     */
    private void upLoadFiles(String fileName) {
        bitmap = null;
        bitmap = PhotoUtils.getBitmapFromUri(fileuri, getApplicationContext());
        upLoadFile = BitmapUtils.compressImage(bitmap, "0");
        pd = loadDialog(this, "提示", "正在上传图片…");
        pd.show();
        final String uploadIdType = idType;
        HttpCommom.uploadFile("/fileupload.ashx", upLoadFile, fileName, null, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.makeToast(mContext, "图片上传失败，请重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    dismissDialog();
                    // The body can be read only once, so it is kept in result for both the checks
                    // and the stored reference.
                    String result = response.body().string();
                    // Any non-empty body other than "1" is taken as the stored picture reference.
                    // A body of "1", an empty body or an HTTP error status leaves the card unchanged,
                    // and no message is shown.
                    if (response.isSuccessful() && result != null && !StringUtils.isEmpty(result) && !"1".equals(result)) {
                        // The side is the value idType had when the upload started.
                        if ("0".equalsIgnoreCase(uploadIdType)) {
                            // Hides the upload hint and shows the picked bitmap in the front card
                            // view.
                            setIdCard(upFrontImg,idFrontImg);
                            if(qualificationResultFrontAndBack==null){
                                qualificationResultFrontAndBack = new QualificationResult();
                                qualificationResultFrontAndBack.setCreateTime(DateUtil.getTodayDate());
                                // These two values come from the "bundle" extra read in initView.
                                qualificationResultFrontAndBack.setCompanyGuid(CompanyGuid);
                                qualificationResultFrontAndBack.setStippleGuid(StippleGuid);
                                // Whichever upload succeeds first creates the shared result with
                                // auditing type "3"; later uploads only set their own picture
                                // field.
                                qualificationResultFrontAndBack.setAuditingType("3");
                                qualificationResultFrontAndBack.setPicture(result);
                            }else{
                                qualificationResultFrontAndBack.setPicture(result);
                            }
                        } else if ("1".equalsIgnoreCase(uploadIdType)) {
                            // Same as the front branch, but the reference goes to pictureOther and
                            // the back card views are updated.
                            setIdCard(upBackImg,idBackImg);
                            if(qualificationResultFrontAndBack==null){
                                qualificationResultFrontAndBack = new QualificationResult();
                                qualificationResultFrontAndBack.setCreateTime(DateUtil.getTodayDate());
                                qualificationResultFrontAndBack.setCompanyGuid(CompanyGuid);
                                qualificationResultFrontAndBack.setStippleGuid(StippleGuid);
                                qualificationResultFrontAndBack.setAuditingType("3");
                                qualificationResultFrontAndBack.setPictureOther(result);
                            }else{
                                qualificationResultFrontAndBack.setPictureOther(result);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissDialog();
                }

            }
        });
    }
    /**
     * Does nothing if either view is null; otherwise shows the success toast, hides upView and
     * fills picView with the shared bitmap on the UI thread.
     */
    public void setIdCard(final ImageView upView, final ImageView picView) {
        if(upView!=null&&picView!=null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastManager.makeToast(mContext, "上传成功");
                    upView.setVisibility(View.GONE);
                    picView.setImageDrawable(new BitmapDrawable(bitmap));
                }
            });
        }
    }

    /**
     * Passes the system result to the permission manager, which then calls
     * onRequestPermissionListener.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Safe to call when no dialog was ever created, since pd starts as null.
     */
    private void dismissDialog() {
        if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * Title and message are set only when they are non-blank. The dialog can be cancelled with
     * back, which only closes it and leaves the running request untouched.
     */
    public static ProgressDialog loadDialog(Context context, String title,
                                            String message) {
        ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (title != null && title.trim().length() > 0) {
            progressDialog.setTitle(title);
        }
        if (message != null && message.trim().length() > 0) {
            progressDialog.setMessage(message);
        }
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        return progressDialog;
    }


    /**
     * Counts down 60000 ms in 1000 ms steps while the SMS link is disabled.
     */
    class SendCountMessage extends CountDownTimer {

        public SendCountMessage() {
            super(1000 * 60, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 45500 ms left shows "重新发送 45 S".
            getSMSCodeTv.setText("重新发送 " + millisUntilFinished / 1000 + " S");
        }

        @Override
        public void onFinish() {
            // Ends the lock set in onClick, restoring the link's text and click handling.
            getSMSCodeTv.setClickable(true);
            getSMSCodeTv.setText(R.string.login_get_verify_code);
        }
    }
}
