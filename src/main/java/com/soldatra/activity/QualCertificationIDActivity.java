/*
 * Collects a shop's qualification material (legal representative name and ID number, up to four
 * photos, a phone number and an SMS code) and submits it to ApiConfig.SaveShopQualInfo. Tapping a
 * photo slot sets idType and requests permissions. Once they are granted, SelectPhotoManager opens
 * its picker, and its success callback uploads the picture through upLoadFiles. Each upload reply
 * stores the returned path in one of two QualificationResult objects and shows the picture.
 * processNext validates the form and those two objects, then posts a QualificationInfo built from
 * them. On success it opens QualificationResultActivity with request code 222, whose RESULT_OK
 * reply is passed back to this activity's caller.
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
import com.soldatra.utils.CommUtils;
import com.soldatra.utils.DateUtil;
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
import okhttp3.Callback;
import okhttp3.Response;

public class QualCertificationIDActivity extends BaseActivity implements View.OnClickListener {
	private static final int REQUEST_CODE_CAMERA = 102;

	private Context mContext;
	private FrameLayout idFrontScanLayout;
	private FrameLayout idBackScanLayout;
	private FrameLayout idCardLayout;
	private FrameLayout DoorLayout;
	private Button idScanBtn;
	private ImageView idFrontImg;
	private ImageView idBackImg;
	private ImageView idCardImg;
	private ImageView DoorImg;
	private ImageView upFrontImg;
	private ImageView upBackImg;
	private ImageView upidCardImg;
	private ImageView upDoorImg;

	/**
	 * Name sent with the uploaded file. It is chosen from idType on each pick and keeps its
	 * previous value if idType is none of "0" to "3".
	 */
	private String fileName = "front.png";
	/**
	 * Photo slot the current pick is for: "0" ID front, "1" ID back, "2" door photo, "3" card
	 * photo. onClick sets it before permissions are requested, and the pick callback reads it
	 * again when the photo returns.
	 */
	private String idType;
	private TextView getSMSCodeTv;
	private EditText nameEt;
	private EditText numberEt;
	private EditText phoneEt;
	private EditText codeEt;

	/**
	 * Created once in initView, started after each successful SMS request and cancelled in
	 * onDestroy.
	 */
	private SendCountMessage mCountMessage;
	/**
	 * Shared by the upload, SMS and submit requests, so dismissDialog closes only the dialog
	 * opened most recently.
	 */
	private ProgressDialog pd;
	/**
	 * Picture decoded by the latest upLoadFiles call. setIdCard reads this field when its runnable
	 * runs and shows that picture in the preview.
	 */
	Bitmap bitmap;

	private Intent intent;
	/**
	 * Requested before every photo pick, whichever of the four slots was tapped.
	 */
	private String[] permissions = { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE };
	/**
	 * Replaced from the launching intent in initView. When empty, the request methods fall back to
	 * the "Token" key in shared preferences.
	 */
	private String Token = "";
	private String CompanyGuid = "";
	private String StippleGuid = "";
	private Uri imageUri;
	/**
	 * Holds the same picked Uri as imageUri. upLoadFiles decodes its bitmap from this field.
	 */
	private Uri fileuri;
	private File imgFile;
	private File upLoadFile;
	private PermissionManager permissionManager;
	/**
	 * ID-card result: Picture holds the front-side upload path and PictureOther the back-side
	 * path. It is created by whichever of the two uploads succeeds first.
	 */
	private QualificationResult qualificationResultFrontAndBack;
	/**
	 * Door result: Picture holds the door-photo path and PictureOther the card-photo path.
	 * processNext requires only Picture.
	 */
	private QualificationResult qualificationResultDoorPicAndId;
	private SelectPhotoManager selectPhotoManager;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_qualification_certification;
	}

	@Override
	protected void initView() {
		// Kept so the anonymous callbacks below can show toasts and resolve file paths.
		mContext = this;
		setTitle("资质认证");

		idFrontScanLayout = (FrameLayout) findViewById(R.id.idFrontScanLayout);
		idBackScanLayout = (FrameLayout) findViewById(R.id.idBackScanLayout);
		idBackScanLayout = (FrameLayout) findViewById(R.id.idBackScanLayout);
		idCardLayout = (FrameLayout) findViewById(R.id.idCardLayout);
		DoorLayout = (FrameLayout) findViewById(R.id.DoorLayout);
		idScanBtn = (Button) findViewById(R.id.idScanBtn);

		idFrontImg = (ImageView) findViewById(R.id.idFrontImg);
		idBackImg = (ImageView) findViewById(R.id.idBackImg);
		DoorImg = (ImageView) findViewById(R.id.DoorImg);
		idCardImg = (ImageView) findViewById(R.id.idCardImg);

		upFrontImg = (ImageView) findViewById(R.id.uploadFrontImg);
		upBackImg = (ImageView) findViewById(R.id.uploadBackImg);
		upDoorImg = (ImageView) findViewById(R.id.uploadDoorImg);
		upidCardImg = (ImageView) findViewById(R.id.uploadIdCardImg);

		getSMSCodeTv = (TextView) findViewById(R.id.getSMSCodeTv);

		nameEt = (EditText) findViewById(R.id.legal_person_name_et);
		numberEt = (EditText) findViewById(R.id.legal_person_idnum_et);
		phoneEt = (EditText) findViewById(R.id.q_phone_et);
		codeEt = (EditText) findViewById(R.id.q_code_et);

		idFrontScanLayout.setOnClickListener(this);
		idBackScanLayout.setOnClickListener(this);
		idScanBtn.setOnClickListener(this);
		idCardLayout.setOnClickListener(this);
		DoorLayout.setOnClickListener(this);

		getSMSCodeTv.setOnClickListener(this);
		// Token, CompanyGuid and StippleGuid come from the caller's extras. The token is also
		// copied to the static MyDataUtils.token.
		intent = getIntent();
		if (intent != null) {
			Token = intent.getStringExtra("Token");
			CompanyGuid = intent.getStringExtra("CompanyGuid");
			StippleGuid = intent.getStringExtra("StippleGuid");
			MyDataUtils.token = Token;
		}
		mCountMessage = new SendCountMessage();

		selectPhotoManager = new SelectPhotoManager(this, null);
		selectPhotoManager.setOnSuccessCallBack(new SelectPhotoManager.OnSuccessCallBack() {
			@Override
			public void onHandlePicSuccess(Uri uri) {
				// A null Uri means the picker produced no photo, so nothing is uploaded and a
				// retry prompt is shown.
				if(uri!=null){
					imageUri = uri;
					fileuri = uri;
					// Resolves the Uri to a file path through PhotoUtils. The upload itself works
					// from the decoded bitmap, not from this file.
					imgFile = new File(PhotoUtils.getFilePathByUri(mContext,uri));
					// Maps the slot to the upload file name, e.g. idType "2" gives "Door.png".
					if ("0".equalsIgnoreCase(idType)) {
						fileName = "front.png";
					} else if ("1".equalsIgnoreCase(idType)) {
						fileName = "back.png";
					} else if ("2".equalsIgnoreCase(idType)) {
						fileName = "Door.png";
					} else if ("3".equalsIgnoreCase(idType)) {
						fileName = "idCard.png";
					}
					upLoadFiles(fileName);
				}else{
					ToastManager.makeToast(mContext, "照片获取失败，请重试");
				}
			}
		});
	}

	@Override
	protected void initData() {
		// Must exist before any slot tap, because onClick and onRequestPermissionsResult both use
		// it without a null check.
		permissionManager = PermissionManager.createPermissionManager(this);
		super.initData();
	}

	@Override
	public void onClick(View v) {
		//指定类型并申请权限，授权后在onRequestPermissionListener.onGranted中进入拍照
		if (v.getId() == R.id.idFrontScanLayout) {// 扫描身份证正面
			idType = "0";
			permissionManager.requestPermissions(onRequestPermissionListener, permissions);
		} else if (v.getId() == R.id.idBackScanLayout) {// 扫描身份证反面
			idType = "1";
			permissionManager.requestPermissions(onRequestPermissionListener, permissions);
		} else if (v.getId() == R.id.DoorLayout) {// 扫描门店门头照
			idType = "2";
			permissionManager.requestPermissions(onRequestPermissionListener, permissions);
		} else if (v.getId() == R.id.idCardLayout) {// 扫描证件照
			idType = "3";
			permissionManager.requestPermissions(onRequestPermissionListener, permissions);
		} else if (v.getId() == R.id.getSMSCodeTv) {// 获取验证码
			// Only the trimmed length is checked, not the characters, so a 10-digit entry is
			// rejected but any 11-character text passes.
			if (phoneEt != null && StringUtils.empty(phoneEt.getText().toString().trim())) {
				ToastManager.makeToast(mContext, "请输入手机号");
				return;
			} else if (phoneEt != null && phoneEt.getText().toString().trim().length() != 11) {
				ToastManager.makeToast(mContext, "请输入正确的手机号");
				return;
			}else{
				// Disabled so repeated taps send no second SMS. It is re-enabled by the
				// countdown's onFinish or by the failure callback.
				getSMSCodeTv.setClickable(false);
				getSMSCode(phoneEt.getText().toString().trim());
			}
		} else if (v.getId() == R.id.idScanBtn) {// 提交
			processNext();
		}
	}

	/**
	 * Denial only shows a toast. A grant continues to scanCard, which relies on the idType that
	 * onClick set just before.
	 */
	private PermissionManager.OnRequestPermissionListener onRequestPermissionListener = new PermissionManager.OnRequestPermissionListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onDenied(String[] permissionNames) {
			ToastManager.makeToast(mContext, "请允许相应的权限");
		}

		@Override
		public void onAlwaysDenied(String[] permissionNames) {
			ToastManager.makeToast(mContext, "请允许相应的权限");
		}

		@Override
		public void onGranted(String[] permissionNames) {
			scanCard();
		}
	};

	/**
	 * 拍照
	 */
	private void scanCard() {
		// All four slot types open the same picker dialog. The type only matters later, when the
		// returned photo is named and routed. Any other idType opens nothing.
		if ("0".equalsIgnoreCase(idType)) {//拍照或从相册选取
			selectPhotoManager.showPicDialog();
		} else if ("1".equalsIgnoreCase(idType)) {
			selectPhotoManager.showPicDialog();
		} else if ("2".equalsIgnoreCase(idType)) {
			selectPhotoManager.showPicDialog();
		} else if ("3".equalsIgnoreCase(idType)) {
			selectPhotoManager.showPicDialog();
		}

	}

	/**
	 * Checks fields in a fixed order and stops at the first gap with a toast: name, ID number, ID
	 * front, ID back, door photo, phone, code. The card photo is not required. Fields are checked
	 * trimmed but submitted as typed.
	 */
	private void processNext() {
		if (nameEt != null && StringUtils.empty(nameEt.getText().toString().trim())) {
			ToastManager.makeToast(mContext, "请输入法人姓名");
		} else if (numberEt != null && StringUtils.empty(numberEt.getText().toString().trim())) {
			ToastManager.makeToast(mContext, "请输入身份证号");
		} else if (qualificationResultFrontAndBack == null) {
			ToastManager.makeToast(mContext, "请上传身份证头像面");
		} else if (qualificationResultFrontAndBack != null && StringUtils.isEmpty(qualificationResultFrontAndBack.getPicture())) {
			ToastManager.makeToast(mContext, "请上传身份证头像面");
		} else if (qualificationResultFrontAndBack != null && StringUtils.isEmpty(qualificationResultFrontAndBack.getPictureOther())) {
			ToastManager.makeToast(mContext, "请上传身份证国徽面");
		} else if (qualificationResultDoorPicAndId == null) {
			ToastManager.makeToast(mContext, "请上传网点门店门头照");
		} else if (qualificationResultDoorPicAndId != null && StringUtils.isEmpty(qualificationResultDoorPicAndId.getPicture())) {
			ToastManager.makeToast(mContext, "请上传网点门店门头照");
		} else if (phoneEt != null && StringUtils.empty(phoneEt.getText().toString().trim())) {
			ToastManager.makeToast(mContext, "请输入手机号");
			return;
		} else if (phoneEt != null && phoneEt.getText().toString().trim().length() != 11) {
			ToastManager.makeToast(mContext, "请输入正确的手机号");
			return;
		} else if (codeEt != null && StringUtils.empty(codeEt.getText().toString().trim())) {
			ToastManager.makeToast(mContext, "请输入验证码");
			return;
		} else {// 提交
			// Records a statistics event for the submit attempt before the request is built.
			StatisticsSdk.getInstance().stat("submitCertificate");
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
			} else {
				// Name and number are copied onto both results, so each item in qualList carries
				// them.
				qualificationResultFrontAndBack.setLegalRepresentative(name);
				qualificationResultFrontAndBack.setRegistrationNumber(number);
			}
			if (qualificationResultDoorPicAndId == null) {
				qualificationResultDoorPicAndId = new QualificationResult();
				qualificationResultDoorPicAndId.setCreateTime(DateUtil.getTodayDate());
				qualificationResultDoorPicAndId.setCompanyGuid(CompanyGuid);
				qualificationResultDoorPicAndId.setStippleGuid(StippleGuid);
				qualificationResultDoorPicAndId.setAuditingType("0");
				qualificationResultDoorPicAndId.setLegalRepresentative(name);
				qualificationResultDoorPicAndId.setRegistrationNumber(number);
			} else {
				qualificationResultDoorPicAndId.setLegalRepresentative(name);
				qualificationResultDoorPicAndId.setRegistrationNumber(number);
			}
			QualificationInfo qualificationInfo = new QualificationInfo();
			qualificationInfo.setStippleGuid(StippleGuid);
			// Fixed values are sent as they stand; the phone number and code are sent as typed.
			qualificationInfo.setPointLevel("3");
			qualificationInfo.setMessagePhone(phoneEt.getText().toString());
			qualificationInfo.setValidateCode(codeEt.getText().toString());

			// The list holds the ID-card result first and the door result second.
			List<QualificationResult> qualList = new ArrayList<>();
			qualList.add(qualificationResultFrontAndBack);
			qualList.add(qualificationResultDoorPicAndId);
			qualificationInfo.setQualList(qualList);
			userNoValidateLogin(qualificationInfo);
		}
	}

	/**
	 * Reads a string from the named preferences file, returning "" when the key is absent. An
	 * empty file name falls back to SHARED_NAME.
	 */
	public static String getDateString(String SP_NAME, Context ctx, String key) {
		SharedPreferences preferences;
		preferences = getInstance(ctx, Context.MODE_PRIVATE, SP_NAME);
		return preferences.getString(key, "");
	}

	public static final String SHARED_NAME = "kdfafa_lbb";

	/**
	 * Chooses SHARED_NAME whenever spName is empty, so getDateString("", …) always reads that
	 * default file.
	 */
	private static SharedPreferences getInstance(Context mContext, int mode, String spName) {
		if (StringUtils.isEmpty(spName)) {
			return mContext.getSharedPreferences(SHARED_NAME, mode);
		} else {
			return mContext.getSharedPreferences(spName, mode);
		}

	}

	/**
	 * Posts the form with the token as the "auth" header. Success needs the model to be a
	 * QualificationEntity with code "0" and getResult() above 0. Every other outcome, including an
	 * exception in the handler, dismisses the dialog and shows the same failure toast.
	 */
	public void userNoValidateLogin(QualificationInfo qualificationInfo) {
		if (com.kj.kdff.common.utils.StringUtils.isEmpty(Token)) {
			Token = getDateString("", mContext, "Token");
		}
		pd = loadDialog(QualCertificationIDActivity.this, "提示", "正在上传资质数据…");
		pd.show();
		HttpRequest request = new HttpRequest.Builder()
				.setUrl(ApiConfig.SaveShopQualInfo)
				.addHeader("auth", Token)
				.setModel(qualificationInfo)
				.build();
		HttpManager.newInstance().setDebugMode(true).execute(request, QualificationEntity.class,
				new HttpResponseCallback<QualificationEntity>() {

					@Override
					public void onSuccess(HttpResponse<QualificationEntity> httpResponse) {
						try {
							dismissDialog();
							if (httpResponse.getModel() instanceof QualificationEntity) {
								QualificationEntity qualificationEntity = httpResponse.getModel();
								if (qualificationEntity != null && "0".equals(qualificationEntity.getCode())) {
									if (qualificationEntity.getResult() > 0) {
										// The extras are nested in a Bundle under the "bundle"
										// key. Request code 222 is what onActivityResult matches
										// on to forward the result.
										Intent intent = new Intent(mContext, QualificationResultActivity.class);
										Bundle bundle = new Bundle();
										bundle.putString("Type", "1");
										bundle.putString("Token", Token);
										bundle.putString("StippleGuid", StippleGuid);
                                        intent.putExtra("bundle", bundle);
                                        startActivityForResult(intent, 222);
									} else {
										ToastManager.makeToast(mContext, "上传资质数据失败");
									}
								} else {
									ToastManager.makeToast(mContext, "上传资质数据失败");
								}
							} else {
								ToastManager.makeToast(mContext, "上传资质数据失败");
							}
						} catch (Exception e) {
							dismissDialog();
							ToastManager.makeToast(mContext, "上传资质数据失败");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailue(HttpResponse<QualificationEntity> httpResponse) {
						dismissDialog();
						ToastManager.makeToast(mContext, "上传资质数据失败");
					}
				});
	}

	/**
	 * SMS倒计时<br>
	 * 
	 */
	class SendCountMessage extends CountDownTimer {

		/**
		 * Runs 60,000 ms in total and ticks every 1,000 ms, so the button label counts down for
		 * one minute.
		 */
		public SendCountMessage() {
			super(60000, 1000);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates: with 45,300 ms left, the label shows 45 seconds.
			getSMSCodeTv.setText("重新发送 " + millisUntilFinished / 1000 + " S");

		}

		@Override
		public void onFinish() {
			// Restores the button's clickability and original label once the minute has passed.
			getSMSCodeTv.setClickable(true);
			getSMSCodeTv.setText(R.string.login_get_verify_code);
		}
	}

	/**
	 * Sends the phone number with fixed ValidateType and Source values, and empty UserID and IP.
	 * The success handler does not inspect the response body. Any success starts the countdown,
	 * and a failure cancels it and restores the button at once.
	 */
	public void getSMSCode(String Phone) {
		if (com.kj.kdff.common.utils.StringUtils.isEmpty(Token)) {
			Token = getDateString("", mContext, "Token");
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("Phone", Phone);
		params.put("UserID", "");
		params.put("ValidateType", "205");
		params.put("IP", "");
		params.put("Source", "LBB");

		pd = loadDialog(QualCertificationIDActivity.this, "提示", "正在发送验证码…");
		pd.show();
		HttpRequest request = new HttpRequest.Builder()
				.setUrl(ApiConfig.SendSms)
				.addHeader("auth", Token)
				.setModel(params)
				.build();
		HttpManager.newInstance().setDebugMode(true).execute(request, CommomEntity.class,
				new HttpResponseCallback<CommomEntity>() {

					@Override
					public void onSuccess(HttpResponse<CommomEntity> httpResponse) {
						try {
							dismissDialog();
							ToastManager.makeToast(mContext, "短信发送成功");
							mCountMessage.start();
						} catch (Exception e) {
							e.printStackTrace();
							dismissDialog();
						}
					}

					@Override
					public void onFailue(HttpResponse<CommomEntity> httpResponse) {
						dismissDialog();
						ToastManager.makeToast(mContext, "发送验证码失败");
						if (mCountMessage != null) {
							mCountMessage.cancel();
						}
						getSMSCodeTv.setClickable(true);
						getSMSCodeTv.setText(R.string.login_get_verify_code);
					}
				});
	}

	/**
	 * A 222 reply with RESULT_OK and non-null data is handed to this activity's caller and the
	 * screen closes. With null data nothing happens, and that reply is not passed to the picker
	 * either. All other results go to selectPhotoManager. super is called in every case.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		CommUtils.log(QualCertificationIDActivity.class.getSimpleName(),
				"requestCode:" + requestCode + "==============resultCode:" + resultCode);
		if (requestCode == 222 && resultCode == RESULT_OK) {
			if (data != null) {
				setResult(RESULT_OK, data);
				finish();
			}
		} else {
			selectPhotoManager.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops onTick from writing to the label after the activity is destroyed. The
		// field is then cleared so the request callbacks do not use the timer again.
		if (mCountMessage != null) {
			mCountMessage.cancel();
			mCountMessage = null;
		}
	}

	/**
	 * Decodes the picked photo, compresses it into upLoadFile and uploads it under the given name
	 * with no extra parameters. uploadType freezes the slot for the reply handler below.
	 */
	private void upLoadFiles(String fileName) {
		bitmap = null;
		bitmap = PhotoUtils.getBitmapFromUri(fileuri, getApplicationContext());
		upLoadFile = BitmapUtils.compressImage(bitmap, "0");
		pd = loadDialog(QualCertificationIDActivity.this, "提示", "正在上传图片…");
		pd.show();
		Map<String, String> map = null;
		final String uploadType = idType;
		HttpCommom.uploadFile("/fileupload.ashx", upLoadFile, fileName, map, new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				dismissDialog();
				showUploadFailed();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The reply is routed by the slot type taken when the upload started, so tapping
				// another slot before the reply comes back does not change which preview and
				// field it fills.
				try {
					dismissDialog();
					// The body text is the stored path of the uploaded picture and is read before
					// the status is checked. A body of "1" or an empty body leaves both results
					// unchanged and shows no message.
					String str = response.body().string();
					if (!response.isSuccessful()) {
						showUploadFailed();
						return;
					}
					if (str != null && !StringUtils.isEmpty(str) && !"1".equals(str)) {
						// Routes the path by slot: "0" goes to ID-card Picture, "1" to ID-card
						// PictureOther, "2" to door Picture and "3" to door PictureOther. A newly
						// created result takes its ids from the launching intent and its auditing
						// type from the pair it belongs to.
						if ("0".equalsIgnoreCase(uploadType)) {
							setIdCard(upFrontImg, idFrontImg);
							if (qualificationResultFrontAndBack == null) {
								qualificationResultFrontAndBack = new QualificationResult();
								qualificationResultFrontAndBack.setCreateTime(DateUtil.getTodayDate());
								qualificationResultFrontAndBack.setCompanyGuid(getIntent().getStringExtra("CompanyGuid"));
								qualificationResultFrontAndBack.setStippleGuid(getIntent().getStringExtra("StippleGuid"));
								qualificationResultFrontAndBack.setAuditingType("3");
								qualificationResultFrontAndBack.setPicture(str);
							} else {
								qualificationResultFrontAndBack.setPicture(str);
							}
						} else if ("1".equalsIgnoreCase(uploadType)) {
							setIdCard(upBackImg, idBackImg);
							if (qualificationResultFrontAndBack == null) {
								qualificationResultFrontAndBack = new QualificationResult();
								qualificationResultFrontAndBack.setCreateTime(DateUtil.getTodayDate());
								qualificationResultFrontAndBack.setCompanyGuid(getIntent().getStringExtra("CompanyGuid"));
								qualificationResultFrontAndBack.setStippleGuid(getIntent().getStringExtra("StippleGuid"));
								qualificationResultFrontAndBack.setAuditingType("3");
								qualificationResultFrontAndBack.setPictureOther(str);
							} else {
								qualificationResultFrontAndBack.setPictureOther(str);
							}
						} else if ("2".equalsIgnoreCase(uploadType)) {
							setIdCard(upDoorImg, DoorImg);
							if (qualificationResultDoorPicAndId == null) {
								qualificationResultDoorPicAndId = new QualificationResult();
								qualificationResultDoorPicAndId.setCreateTime(DateUtil.getTodayDate());
								qualificationResultDoorPicAndId.setCompanyGuid(getIntent().getStringExtra("CompanyGuid"));
								qualificationResultDoorPicAndId.setStippleGuid(getIntent().getStringExtra("StippleGuid"));
								qualificationResultDoorPicAndId.setAuditingType("8");
								qualificationResultDoorPicAndId.setPicture(str);
							} else {
								qualificationResultDoorPicAndId.setPicture(str);
							}
						} else if ("3".equalsIgnoreCase(uploadType)) {
							setIdCard(upidCardImg, idCardImg);
							if (qualificationResultDoorPicAndId == null) {
								qualificationResultDoorPicAndId = new QualificationResult();
								qualificationResultDoorPicAndId.setCreateTime(DateUtil.getTodayDate());
								qualificationResultDoorPicAndId.setCompanyGuid(getIntent().getStringExtra("CompanyGuid"));
								qualificationResultDoorPicAndId.setStippleGuid(getIntent().getStringExtra("StippleGuid"));
								qualificationResultDoorPicAndId.setAuditingType("8");
								qualificationResultDoorPicAndId.setPictureOther(str);
							} else {
								qualificationResultDoorPicAndId.setPictureOther(str);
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
	 * Posts the failure toast to the UI thread so it can be called from the upload callback.
	 */
	private void showUploadFailed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastManager.makeToast(mContext, "图片上传失败");
			}
		});
	}

	/**
	 * Does nothing if either view is null. Otherwise, on the UI thread, it hides the slot's upload
	 * hint and shows the bitmap field in the preview.
	 */
	public void setIdCard(final ImageView upView, final ImageView picView) {
		if (upView == null || picView == null) {
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastManager.makeToast(mContext, "上传成功");
				upView.setVisibility(View.GONE);
				picView.setImageDrawable(new BitmapDrawable(bitmap));
			}
		});
	}

	/**
	 * Forwards the system result to permissionManager, which is what triggers onGranted or
	 * onDenied in the listener above.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Null-safe, because the dialog exists only after a request method has created one.
	 */
	private void dismissDialog() {
		if (pd != null) {
			pd.dismiss();
		}
	}

	/**
	 * 加载对话框
	 */
	public static ProgressDialog loadDialog(Context context, String title, String message) {
		// Builds a cancelable spinner dialog but does not show it; callers call show(). A title or
		// message that is null or blank is skipped, e.g. "  " leaves the title unset.
		ProgressDialog pd = new ProgressDialog(context);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if (title != null && title.trim().length() > 0) {
			pd.setTitle(title);
		}
		if (message != null && message.trim().length() > 0) {
			pd.setMessage(message);
		}
		pd.setIndeterminate(false);
		pd.setCancelable(true);
		return pd;
	}
}
