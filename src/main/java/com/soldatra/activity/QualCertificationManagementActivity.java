/*
 * Collects an operating-permit photo, its number and a term date as the second document step, then
 * forwards them with the business-licence entity to the legal-person screen. initView unpacks
 * Type, Token, the two guids and qualificationResultBusiness from the "bundle" extra, and
 * initAccessToken falls back to a stored token when Token is still empty. Tapping the permit area
 * asks for permissions and then opens the picker. The picked photo is uploaded, and the reply
 * fills qualificationResultManagement with AuditingType "2". NextBtn requires that upload, copies
 * the number and term into the entity and starts the next screen with request code 222, relaying
 * its OK result upward.
 */
package com.soldatra.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;

import com.soldatra.R;
import com.soldatra.base.BaseActivity;
import com.soldatra.entity.QualificationResult;
import com.soldatra.httputils.HttpCommom;
import com.kj.kdff.lbb.app.permission.PermissionManager;
import com.soldatra.utils.BitmapUtils;
import com.soldatra.utils.DateUtil;
import com.soldatra.utils.MyDataUtils;
import com.soldatra.utils.PhotoUtils;
import com.soldatra.utils.SelectPhotoManager;
import com.soldatra.utils.StringUtils;
import com.soldatra.utils.ToastManager;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Uses the same pick, upload and relay pattern as the business licence step, but keeps its own
 * entity.
 */
public class QualCertificationManagementActivity extends BaseActivity implements View.OnClickListener {

    //经营许可证布局控件
    private FrameLayout BusinessLicenseLayout;
    private ImageView idFrontImg;
    private EditText business_license_number_et;
    /**
     * A TextView filled only by the date picker in onClick, so its text is always whatever
     * DateUtil last formatted or its initial content.
     */
    private TextView business_term_et;
    private Context mContext;
    /**
     * Written by upLoadFiles and read in setIdCard's UI runnable, so the preview shows the latest
     * decoded photo.
     */
    Bitmap bitmap;
    private File imgFile,upLoadFile;
    private String Token="",CompanyGuid="",StippleGuid="",Type="";
    private Intent intent;
    private Button NextBtn;
    private ProgressDialog pd;
    private Uri fileuri;
    private TextView tvnum;
    //营业执照信息实体对象
    private QualificationResult qualificationResultBusiness;
    //经营许可证信息实体对象
    private QualificationResult qualificationResultManagement;
    /**
     * Receives camera and gallery results only through the forwarding in onActivityResult.
     */
    private SelectPhotoManager selectPhotoManager;//选择照片管理器
    private PermissionManager permissionManager;
    @Override
    protected int setContentViewId() {
        return R.layout.activity_qual_cer_manag;
    }

    @Override
    protected void initView() {
        mContext=this;
        setTitle("资质认证");
        tvnum= (TextView) findViewById(R.id.tvnum);
        business_license_number_et= (EditText) findViewById(R.id.business_license_number_et);
        business_term_et= (TextView) findViewById(R.id.business_term_et);
        BusinessLicenseLayout= (FrameLayout) findViewById(R.id.BusinessLicenseLayout);
        NextBtn= (Button) findViewById(R.id.NextBtn);
        idFrontImg= (ImageView) findViewById(R.id.idFrontImg);

        intent=getIntent();
        if (intent!=null){
            Bundle bundle=intent.getBundleExtra("bundle");
            if (bundle==null){
                return;
            }
            // If the serializable cast throws, the fields read before it keep their values and
            // MyDataUtils.token is not set here; initAccessToken sets it too.
            try {
                Type=bundle.getString("Type","");
                Token=bundle.getString("Token","");
                CompanyGuid=bundle.getString("CompanyGuid","");
                StippleGuid=bundle.getString("StippleGuid","");
                qualificationResultBusiness = (QualificationResult) bundle.getSerializable("qualificationResultBusiness");
                MyDataUtils.token=Token;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Bundle.getString with a default returns "" for a missing or null key, so this prints
        // e.g. "/3" or just "/" without a null check.
        tvnum.setText("/"+Type);

        NextBtn.setOnClickListener(this);
        BusinessLicenseLayout.setOnClickListener(this);
        business_term_et.setOnClickListener(this);
        selectPhotoManager = new SelectPhotoManager(QualCertificationManagementActivity.this, null);

        selectPhotoManager.setOnSuccessCallBack(new SelectPhotoManager.OnSuccessCallBack() {
            @Override
            public void onHandlePicSuccess(Uri uri) {
                if (uri!=null){
                    fileuri=uri;
                    imgFile = new File(PhotoUtils.getFilePathByUri(mContext, uri));
                    upLoadFiles("idCard.png");
                }else {
                    ToastManager.makeToast(mContext,"照片获取失败，请重试");
                }

            }
        });
    }

    @Override
    protected void initData() {
        permissionManager = PermissionManager.createPermissionManager(this);
        initAccessToken();
        super.initData();
    }

    /**
     * When Token is empty it is replaced by the value QualCertificationIDActivity.getDateString
     * finds under the key "Token"; either way the result is written to MyDataUtils.token.
     */
    private void initAccessToken() {
        if (com.kj.kdff.common.utils.StringUtils.isEmpty(Token)) {
            String dateString = QualCertificationIDActivity.getDateString("", mContext, "Token");
            Token=dateString;
        }
        MyDataUtils.token = Token;
    }
    /**
     * Decodes fileuri, compresses it into upLoadFile and posts it to /fileupload.ashx; the entity
     * is only touched when onResponse sees a usable reply.
     */
    private void upLoadFiles(String FileName) {
        bitmap=null;
        bitmap= PhotoUtils.getBitmapFromUri(fileuri,getApplicationContext());
        upLoadFile = BitmapUtils.compressImage(bitmap,"0");
        pd = QualCertificationIDActivity.loadDialog(mContext, "提示", "正在上传图片…");
        pd.show();
        HttpCommom.uploadFile("/fileupload.ashx", upLoadFile, FileName, null,  new okhttp3.Callback(){

            @Override
            public void onFailure(Call call, IOException e) {
                dismissDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.makeToast(mContext,"图片上传失败，请重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A successful non-empty body other than "1" is kept as the permit picture
                // reference; an empty body or "1" only closes the dialog.
                try {
                    dismissDialog();
                    String json=response.body().string();
                    if (response.isSuccessful()&&json!=null&&!StringUtils.isEmpty(json)){
                        if (!"1".equals(json)){
                            setIdCard(idFrontImg);
                            // The first accepted upload builds the entity with today's date, both
                            // guids and AuditingType "2"; later uploads only swap the picture.
                            if (qualificationResultManagement==null){
                                qualificationResultManagement= new QualificationResult();
                                qualificationResultManagement.setCreateTime(DateUtil.getTodayDate());
                                qualificationResultManagement.setCompanyGuid(CompanyGuid);
                                qualificationResultManagement.setStippleGuid(StippleGuid);
                                qualificationResultManagement.setAuditingType("2");
                                qualificationResultManagement.setPicture(json);
                            }else {
                                qualificationResultManagement.setPicture(json);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    dismissDialog();
                }
            }
        });
    }

    private void dismissDialog(){
        if (pd!=null){
            pd.dismiss();
        }
    }

    /**
     * Called from the OkHttp thread, so the toast and image change are posted to the UI thread; a
     * null view is skipped.
     */
    public void setIdCard(final ImageView picView) {
        if (picView!=null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastManager.makeToast(mContext,"上传成功");
                    picView.setImageDrawable(new BitmapDrawable(bitmap));
                }
            });
        }

    }
    /**
     * 权限动态申请
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Only onGranted opens the picker; both denial callbacks just toast.
     */
    private PermissionManager.OnRequestPermissionListener onRequestPermissionListener = new PermissionManager.OnRequestPermissionListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onDenied(String[] deniedPermissions) {
            ToastManager.makeToast(mContext, "请允许相应的权限");
        }

        @Override
        public void onAlwaysDenied(String[] deniedPermissions) {
            ToastManager.makeToast(mContext, "请允许相应的权限");
        }

        @Override
        public void onGranted(String[] grantedPermissions) {
            scanCard();
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.business_term_et){
            // DatePickerDialog takes a zero-based month, so the month element is lowered by one; a
            // parsed month of 5 opens the picker on index 4.
            int[] YearMonthDay=DateUtil.getYearMonthDay(business_term_et.getText().toString().trim());
            new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                    // The picker reports year, zero-based month and day; the date is formatted
                    // back into the field, so reopening starts from the chosen date.
                    Calendar calendar=DateUtil.getCalendar(i, i1, i2);
                    String newDate = DateUtil.getDateFromDate(calendar.getTime());
                    business_term_et.setText(newDate);
                }
            }, YearMonthDay[0],YearMonthDay[1]-1,YearMonthDay[2]).show();
        }else if (v.getId() == R.id.BusinessLicenseLayout) {
            permissionManager.requestPermissions(onRequestPermissionListener, permissions);

        } else if (v.getId() == R.id.NextBtn) {
            // Only the permit upload is required; the number and term may be empty and are copied
            // as they stand.
            if (qualificationResultManagement==null){
                ToastManager.makeToast(mContext,"请上传经营许可证");
                return;
            }
            if (qualificationResultManagement!=null&&StringUtils.isEmpty(qualificationResultManagement.getPicture())){
                ToastManager.makeToast(mContext,"请上传经营许可证");
                return;
            }
            if (qualificationResultManagement==null){
                qualificationResultManagement= new QualificationResult();
                qualificationResultManagement.setCreateTime(DateUtil.getTodayDate());
                qualificationResultManagement.setCompanyGuid(CompanyGuid);
                qualificationResultManagement.setStippleGuid(StippleGuid);
                qualificationResultManagement.setAuditingType("2");
                qualificationResultManagement.setRegistrationNumber(business_license_number_et.getText().toString());
                qualificationResultManagement.setBusinessTerm(business_term_et.getText().toString());
            }else {
                qualificationResultManagement.setRegistrationNumber(business_license_number_et.getText().toString());
                qualificationResultManagement.setBusinessTerm(business_term_et.getText().toString());
            }

            Intent intent=new Intent(this,QualCertificationLegalManActivity.class);
            Bundle bundle=new Bundle();
            // The business-licence entity is forwarded unchanged, including null when none was in
            // the incoming bundle.
            bundle.putSerializable("qualificationResultBusiness",qualificationResultBusiness);
            bundle.putSerializable("qualificationResultManagement",qualificationResultManagement);
            bundle.putString("Token",Token);
            bundle.putString("CompanyGuid",CompanyGuid);
            bundle.putString("StippleGuid",StippleGuid);
            bundle.putString("Type",Type);
            intent.putExtra("bundle",bundle);
            startActivityForResult(intent,222);

        }
    }


    /**
     * 选择经营许可证照片
     */
    private void scanCard() {
        selectPhotoManager.showPicDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 222 RESULT_OK result with data is passed to this screen's caller before finishing;
        // other request codes go to the photo picker.
        if (requestCode==222&&resultCode==-1){
            if (data!=null){
                setResult(-1,data);
                finish();
            }
        }else {
            selectPhotoManager.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission answer so the listener's granted or denied callback runs.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
