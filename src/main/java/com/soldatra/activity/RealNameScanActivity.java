/*
 * Lets the user photograph both sides of an ID card, reads each photo with the Baidu OCR SDK and
 * uploads a compressed copy, then passes the recognised fields and uploaded image names to
 * IdInfoCommitActivity. Tapping a side sets idType and asks for camera and storage permissions. On
 * grant, scanCard opens CameraActivity, and onActivityResult compresses the saved photo, starts
 * the upload and runs recognition. The OCR and upload callbacks fill shared fields that
 * processNext checks when the user taps the scan button. permissionManager is created in initData,
 * so onClick relies on initData having run first.
 */
package com.soldatra.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.soldatra.R;
import com.soldatra.base.BaseActivity;
import com.soldatra.httputils.HttpCommom;
import com.kj.kdff.lbb.app.permission.PermissionManager;
import com.soldatra.utils.BitmapUtils;
import com.soldatra.utils.CommUtils;
import com.soldatra.utils.FileUtil;
import com.soldatra.utils.ToastManager;
import com.kj.kdff.common.utils.StringUtils;
import com.kj.kdff.statistics.StatisticsSdk;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RealNameScanActivity extends BaseActivity implements View.OnClickListener{
    private FrameLayout idFrontScanLayout;
    private FrameLayout idBackScanLayout;
    private Button idScanBtn;
    private ImageView idFrontImg;
    private ImageView idBackImg;
    private Intent intent;

    /**
     * Request code that onActivityResult matches to recognise a returning CameraActivity.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * "0" means the front side and "1" the back. onClick sets it; scanCard and upLoadFiles read
     * it.
     */
    private String idType;
    private File upLoadFile;
    private String frontPath = "";
    private String backPath = "";
    /**
     * Upload file name sent for both sides, so the server receives the same name for front and
     * back.
     */
    private String fileName = "front.png";
    /**
     * These four stay empty until a complete OCR result arrives, and processNext refuses to
     * continue while they are empty.
     */
    private String idName = "";
    private String idNumber = "";
    private String expireAt = "";
    private String signDate = "";
    // Written by the upload callbacks on a worker thread, read by processNext() on the UI thread.
    private volatile String frontImg;
    private volatile String backImg;
    private PermissionManager permissionManager;
    /**
     * Set to true only by a successful token callback.
     */
    private boolean hasGotToken = false;
    /**
     * Requested on every side tap; the camera opens only from onGranted.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected int setContentViewId() {
        return R.layout.activity_realname_scan;
    }

    @Override
    protected void initView() {
        StatisticsSdk.getInstance().stat("appPageCertificateRealName");
        setTitle("实名认证");
        idFrontScanLayout = (FrameLayout) findViewById(R.id.idFrontScanLayout);
        idBackScanLayout = (FrameLayout) findViewById(R.id.idBackScanLayout);
        idScanBtn = (Button) findViewById(R.id.idScanBtn);
        idFrontImg = (ImageView) findViewById(R.id.idFrontImg);
        idBackImg = (ImageView) findViewById(R.id.idBackImg);

        idFrontScanLayout.setOnClickListener(this);
        idBackScanLayout.setOnClickListener(this);
        idScanBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        permissionManager = PermissionManager.createPermissionManager(this);
        initAccessToken();
        frontPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/idimg/front.png";
        backPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/idimg/back.png";
        super.initData();
    }

    @Override
    public void onClick(View v) {
        // Both side taps go through the permission request rather than opening the camera
        // directly, so a denial never reaches scanCard.
        if (v.getId() == R.id.idFrontScanLayout){
            idType = "0";
            permissionManager.requestPermissions(onRequestPermissionListener, permissions);
        }else if (v.getId() == R.id.idBackScanLayout){
            idType = "1";
            permissionManager.requestPermissions(onRequestPermissionListener, permissions);
        }else if (v.getId() == R.id.idScanBtn){
            processNext();
        }
    }

    /**
     * 获取access token
     */
    private void initAccessToken(){
        // Gets the OCR access token using the application context. A failure only shows a toast,
        // so the user can still open the camera.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
                hasGotToken = true;
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                ToastManager.makeToast(RealNameScanActivity.this, "licence方式获取token失败:"+error.getMessage());
            }
        }, getApplicationContext());
    }

    /**
     * 扫描功能
     */
    private void scanCard(){
        Intent intent = new Intent(RealNameScanActivity.this, CameraActivity.class);
        // The camera writes to the same FileUtil.getSaveFile path that onActivityResult reads
        // back. Both sides share this one file, so each capture replaces the previous one.
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        // onActivityResult reads contentType back from the result data to decide which side it
        // got. If idType is neither value, no contentType is set and that branch is skipped.
        if ("0".equalsIgnoreCase(idType)){
            intent.putExtra("contentType",
                    "IDCardFront");
        }else if ("1".equalsIgnoreCase(idType)){
            intent.putExtra("contentType",
                    "IDCardBack");
        }
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 识别方法
     * @param idCardSide
     * @param filePath
     */
    private void recIDCard(final String idCardSide, String filePath){
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        // The result arrives through the listener. Until it does, the fields keep whatever an
        // earlier scan stored.
        OCR.getInstance(RealNameScanActivity.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                CommUtils.elog(RealNameScanActivity.class.getSimpleName(), "result:"+result);
                if (result != null){
                    // A side is stored only when both of its fields came back. A partial result
                    // leaves earlier values in place. The side is the one this call read, whatever
                    // side the user has tapped since.
                    if ("front".equals(idCardSide) && result.getName() != null && result.getIdNumber() != null){
                        idName = result.getName().toString();
                        idNumber = result.getIdNumber().toString();

                        CommUtils.log(RealNameScanActivity.class.getSimpleName(), "idName:"+idName+"=========idNumber:"+idNumber);
                    }else if ("back".equals(idCardSide) && result.getSignDate() != null && result.getExpiryDate() != null){
                        signDate = result.getSignDate().toString();
                        expireAt = result.getExpiryDate().toString();
                        CommUtils.log(RealNameScanActivity.class.getSimpleName(), "signDate:"+signDate+"=============expireAt:"+expireAt);
                    }
                }

            }
            @Override
            public void onError(OCRError error) {
                CommUtils.log(RealNameScanActivity.class.getSimpleName(), "error:"+error.getMessage());
                // On error the stored fields are left unchanged, so the user must scan that side
                // again.
                ToastManager.makeToast(RealNameScanActivity.this, "身份证识别失败:" + error.getMessage());
            }
        });
    }


    private void processNext(){
        // Checks the front first, then the back. On the back only expireAt is tested, so an empty
        // signDate still passes.
        if (StringUtils.isEmpty(idName) || StringUtils.isEmpty(idNumber)){
            ToastManager.makeToast(this, "请扫描身份证头像面");
        }else {
            if (StringUtils.isEmpty(expireAt)){
                ToastManager.makeToast(this, "请扫描身份证国徽面");
            }else {
                // frontImg and backImg are forwarded as they stand, which is null if their upload
                // has not stored a name yet.
                intent = new Intent(RealNameScanActivity.this, IdInfoCommitActivity.class);
                intent.putExtra("idName", idName);
                intent.putExtra("idNumber", idNumber);
                // The two back-side values are joined with a hyphen, so signDate "A" and expireAt
                // "B" are sent as "A-B".
                intent.putExtra("expireAt", signDate+"-"+expireAt);
                intent.putExtra("frontImg", frontImg);
                intent.putExtra("backImg",backImg);
                startActivity(intent);
                // Finishing removes this screen, so pressing back from the commit screen does not
                // return here.
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        CommUtils.log(RealNameScanActivity.class.getSimpleName(), "requestCode:"+requestCode+"=============="+"resultCode:"+resultCode);
        // Cancelled captures or missing data skip all work, so nothing is uploaded or recognised.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK && data != null) {
            String contentType = data.getStringExtra("contentType");
            // The path is rebuilt from FileUtil rather than taken from data, so it must match the
            // path scanCard passed to the camera.
            String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            CommUtils.log(RealNameScanActivity.class.getSimpleName(), "filePath："+filePath);
            if (!TextUtils.isEmpty(contentType)) {
                // The one decoded bitmap serves both as the upload source, after compressImage,
                // and as the preview image.
                Bitmap bmp = BitmapUtils.getimage(filePath, 800f, 480f);
                upLoadFile = BitmapUtils.compressImage(bmp, "0");
                // The upload starts before the side is checked, and it is tagged with idType as it
                // stands at this moment.
                upLoadFiles();
                if ("IDCardFront".equals(contentType)) {
                    idFrontImg.setBackgroundDrawable(new BitmapDrawable(bmp));
                    // Recognition reads the full-size saved file, not the compressed upload copy.
                    recIDCard("front", filePath);
                } else if ("IDCardBack".equals(contentType)) {
                    idBackImg.setBackgroundDrawable(new BitmapDrawable(bmp));
                    recIDCard("back", filePath);
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void upLoadFiles(){
        // Copied now because the user may tap the other side before the response returns.
        final String uploadIdType = idType;
        HttpCommom.uploadFile("/fileupload.ashx", upLoadFile, fileName, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CommUtils.log(RealNameScanActivity.class.getSimpleName(), "错误消息："+e.getMessage());
                // OkHttp runs this callback off the main thread, so the toast is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.makeToast(RealNameScanActivity.this, "图片上传失败，请重新扫描");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so on an error status it is read and
                // then discarded.
                String imageName = response.body().string();
                CommUtils.elog(RealNameScanActivity.class.getSimpleName(), "imageName:"+imageName);
                // An HTTP error status stores nothing.
                if (!response.isSuccessful()){
                    return;
                }
                // The side is the value idType had when the upload started.
                if ("0".equalsIgnoreCase(uploadIdType)){
                    CommUtils.elog(RealNameScanActivity.class.getSimpleName(), "idType:"+uploadIdType);
                    frontImg = imageName;
                }else if ("1".equalsIgnoreCase(uploadIdType)){
                    CommUtils.elog(RealNameScanActivity.class.getSimpleName(), "idType:"+uploadIdType);
                    backImg = imageName;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so the PermissionManager can call the matching listener method.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Both denial paths only show a toast, so scanCard runs only after every requested permission
     * is granted.
     */
    private PermissionManager.OnRequestPermissionListener onRequestPermissionListener = new PermissionManager.OnRequestPermissionListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onDenied(String[] permissions) {
            ToastManager.makeToast(getApplicationContext(), "请允许相应的权限");
        }

        @Override
        public void onAlwaysDenied(String[] permissions) {
            ToastManager.makeToast(getApplicationContext(), "请允许相应的权限");
        }

        @Override
        public void onGranted(String[] permissions) {
            scanCard();
        }
    };
}
