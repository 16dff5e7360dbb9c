/*
 * Collects a business licence photo, company name and licence number, then opens the next
 * certification screen. initView reads Type, Token, CompanyGuid and StippleGuid from the launching
 * intent and wires the clicks. Tapping the licence area requests camera and storage permissions,
 * and a grant opens the SelectPhotoManager picker. A picked Uri is decoded, compressed and
 * uploaded, and a usable server reply fills qualificationResultBusiness. NextBtn checks the
 * inputs, copies the text into that entity and starts the management or legal-person screen for
 * result code 222, whose OK result is passed back before this screen finishes.
 */
package com.soldatra.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

import okhttp3.Call;
import okhttp3.Response;

/**
 * Screen state is spread over fields shared by the picker callback, the upload callback and
 * onClick, so the upload must finish before NextBtn can pass validation.
 */
public class QualCertificationBusinessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Receives the uploaded bitmap through setIdCard once the server accepts the picture.
     */
    private ImageView idFrontImg;
    //营业执照布局控件
    private FrameLayout BusinessLicenseLayout;
    private EditText company_name_et, business_license_number_et;
    private Context mContext;
    /**
     * Set in upLoadFiles and read later on the UI thread by setIdCard, so a newer pick replaces
     * what that pending runnable shows.
     */
    Bitmap bitmap;
    /**
     * imgFile is built from the picked Uri's path, but the request sends upLoadFile, the
     * compressed copy made in upLoadFiles.
     */
    private File imgFile,upLoadFile;
    /**
     * The empty defaults are overwritten by getStringExtra, which returns null for an absent
     * extra, hence the null guard on Type below.
     */
    private String Token="",CompanyGuid="",StippleGuid="",Type="";
    private Intent intent;
    private Button NextBtn;
    private ProgressDialog pd;
    private Uri fileuri;
    private TextView tvnum;
    //营业执照信息实体对象
    private QualificationResult qualificationResultBusiness;
    /**
     * Created in initView; its camera and gallery results only arrive because onActivityResult
     * forwards the non-222 request codes to it.
     */
    private SelectPhotoManager selectPhotoManager;//选择照片管理器
    @Override
    protected int setContentViewId() {
        return R.layout.activity_qual_certification_business;
    }

    @Override
    protected void initView() {
        mContext=this;
        setTitle("资质认证");
        tvnum= (TextView) findViewById(R.id.tvnum);
        company_name_et= (EditText) findViewById(R.id.company_name_et);
        business_license_number_et= (EditText) findViewById(R.id.business_license_number_et);
        //营业执照
        BusinessLicenseLayout= (FrameLayout) findViewById(R.id.BusinessLicenseLayout);
        NextBtn= (Button) findViewById(R.id.NextBtn);
        idFrontImg= (ImageView) findViewById(R.id.idFrontImg);

        intent=getIntent();
        if (intent!=null){
            Type=intent.getStringExtra("Type");
            Token=intent.getStringExtra("Token");
            CompanyGuid=intent.getStringExtra("CompanyGuid");
            StippleGuid=intent.getStringExtra("StippleGuid");
            // Publishes the token through the static MyDataUtils.token field, so any code reading
            // that field sees this screen's value.
            MyDataUtils.token=Token;
        }
        // Shows "/" followed by Type, e.g. "/3", or just "/" when Type is null.
        tvnum.setText("/"+(Type==null?"":Type));

        NextBtn.setOnClickListener(this);
        BusinessLicenseLayout.setOnClickListener(this);
        selectPhotoManager = new SelectPhotoManager(QualCertificationBusinessActivity.this, null);

        selectPhotoManager.setOnSuccessCallBack(new SelectPhotoManager.OnSuccessCallBack() {
            @Override
            public void onHandlePicSuccess(Uri uri) {
                if (uri != null) {
                    fileuri=uri;
                    // PhotoUtils turns the content Uri into a file path; upLoadFiles must run
                    // after fileuri is set, because it decodes from that field.
                    imgFile = new File(PhotoUtils.getFilePathByUri(mContext, uri));
                    upLoadFiles("idCard.png");
                } else {
                    ToastManager.makeToast(mContext, "照片获取失败，请重试");
                }

            }
        });
    }

    @Override
    protected void initData() {
        permissionManager = PermissionManager.createPermissionManager(this);
        super.initData();
    }

    /**
     * Decodes fileuri, compresses the bitmap to upLoadFile and posts it to /fileupload.ashx under
     * FileName, with a progress dialog open until either callback runs. The reply arrives
     * asynchronously, so the entity is empty until onResponse succeeds.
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
                // OkHttp calls onFailure off the UI thread, so the toast is posted with
                // runOnUiThread; no entity is created on failure.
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
                // OkHttp runs this callback on a worker thread. A non-empty success body other than "1" is
                // taken as the stored picture reference. An empty body or "1" only closes the
                // dialog, with no message.
                try {
                    dismissDialog();
                    // The body can be read only once, so it is kept in json for both the checks
                    // and setPicture.
                    String json=response.body().string();
                    if (response.isSuccessful()&&json!=null&&!StringUtils.isEmpty(json)){
                        if (!"1".equals(json)){
                            // Posts the preview to the UI thread before the entity is updated;
                            // both use this same successful reply.
                            setIdCard(idFrontImg);
                            // The first accepted upload creates the entity with today's date, the
                            // two guids and AuditingType "0"; a later upload only replaces the
                            // picture reference.
                            if (qualificationResultBusiness==null){
                                qualificationResultBusiness= new QualificationResult();
                                qualificationResultBusiness.setCreateTime(DateUtil.getTodayDate());
                                qualificationResultBusiness.setCompanyGuid(CompanyGuid);
                                qualificationResultBusiness.setStippleGuid(StippleGuid);
                                qualificationResultBusiness.setAuditingType("0");
                                qualificationResultBusiness.setPicture(json);
                            }else {
                                qualificationResultBusiness.setPicture(json);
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

    /**
     * pd is only created inside upLoadFiles, so the null check covers calls made before any
     * upload.
     */
    private void dismissDialog(){
        if (pd!=null){
            pd.dismiss();
        }
    }

    /**
     * Runs the toast and the image change on the UI thread because it is called from the OkHttp
     * callback; a null view does nothing.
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
     * Created in initData; onClick and onRequestPermissionsResult both depend on it existing.
     */
    private PermissionManager permissionManager;
    /**
     * 权限动态申请
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Only onGranted continues to the picker; either denial shows a toast and leaves the screen
     * unchanged.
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
        if (v.getId() == R.id.BusinessLicenseLayout) {
            permissionManager.requestPermissions(onRequestPermissionListener, permissions);

        } else if (v.getId() == R.id.NextBtn) {
            // Checks run in order (name, licence number, entity, picture) and the first failure
            // toasts and returns; a name of only spaces counts as empty after trim.
            if (company_name_et!=null&& StringUtils.empty(company_name_et.getText().toString().trim())){
                ToastManager.makeToast(mContext,"请输入企业名称");
                return;
            }
            if (business_license_number_et!=null&&StringUtils.empty(business_license_number_et.getText().toString().trim())){
                ToastManager.makeToast(mContext,"请输入营业执照号");
                return;
            }
            if (qualificationResultBusiness==null){
                ToastManager.makeToast(mContext,"请上传营业执照");
                return;
            }
            if (qualificationResultBusiness!=null&&StringUtils.isEmpty(qualificationResultBusiness.getPicture())){
                ToastManager.makeToast(mContext,"请上传营业执照");
                return;
            }
            if (qualificationResultBusiness==null){
                qualificationResultBusiness= new QualificationResult();
                qualificationResultBusiness.setCreateTime(DateUtil.getTodayDate());
                qualificationResultBusiness.setCompanyGuid(CompanyGuid);
                qualificationResultBusiness.setStippleGuid(StippleGuid);
                qualificationResultBusiness.setAuditingType("0");
                qualificationResultBusiness.setBusinessEnterpriseName(company_name_et.getText().toString());
                qualificationResultBusiness.setRegistrationNumber(business_license_number_et.getText().toString());
            }else {
                // Stores the untrimmed text, while the checks above used trimmed text.
                qualificationResultBusiness.setBusinessEnterpriseName(company_name_et.getText().toString());
                qualificationResultBusiness.setRegistrationNumber(business_license_number_et.getText().toString());
            }

            // Type "3" goes to the management screen; any other value, null included, goes
            // straight to the legal-person screen. Both receive the same bundle keys.
            if (Type!=null&&"3".equals(Type)){
                Intent intent=new Intent(this,QualCertificationManagementActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("qualificationResultBusiness",qualificationResultBusiness);
                bundle.putString("Token",Token);
                bundle.putString("CompanyGuid",CompanyGuid);
                bundle.putString("StippleGuid",StippleGuid);
                bundle.putString("Type",Type);
                intent.putExtra("bundle",bundle);
                // Request code 222 is matched in onActivityResult to relay the next screen's
                // result.
                startActivityForResult(intent,222);
            }else {
                Intent intent=new Intent(this,QualCertificationLegalManActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("qualificationResultBusiness",qualificationResultBusiness);
                bundle.putString("Token",Token);
                bundle.putString("CompanyGuid",CompanyGuid);
                bundle.putString("StippleGuid",StippleGuid);
                bundle.putString("Type",Type);
                intent.putExtra("bundle",bundle);
                startActivityForResult(intent,222);
            }

        }
    }


    /**
     * 选择营业执照照片
     */
    private void scanCard() {
        selectPhotoManager.showPicDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         // A result with code 222 and RESULT_OK (-1) that carries data is handed to this screen's
         // caller before finishing, so the final result travels back through each step. RESULT_OK
         // without data leaves the screen open.
         if (requestCode==222&&resultCode==-1){
             if (data!=null){
                 setResult(-1,data);
                 finish();
             }
        }else {
             // Every other result belongs to the photo picker.
             selectPhotoManager.onActivityResult(requestCode, resultCode, data);
         }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the PermissionManager listener would never learn the user's
        // answer.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
