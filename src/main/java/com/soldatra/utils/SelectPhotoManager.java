/*
 * Lets an Activity pick an image from the gallery or take one with the camera, then reports the
 * image's file URI to an OnSuccessCallBack. The constructor builds the cache paths and the choice
 * dialog, showPicDialog opens it, and the chosen option starts another activity with request code
 * 1002 (gallery) or 1001 (camera). The host Activity must pass its own onActivityResult calls on
 * to this class, which turns the result into a local file and calls the callback. The camera path
 * is kept in a field between launching the camera and handling its result. destroy or
 * deleteUploadCacheDir removes the whole cache root, camera shots included.
 */
package com.soldatra.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.kj.kdff.selectpic.R;
import com.kj.kdff.selectpic.utils.FileProviderUtils;
import com.kj.kdff.selectpic.utils.SelectPicUtils;
import com.kj.kdff.selectpic.view.SelectPicDialog;

import java.io.File;
import java.util.UUID;

/**
 * 拍照选择图片管理者
 * 
 */
public class SelectPhotoManager {
	private OnSuccessCallBack callback;
	private SelectPicDialog dialog;
	private Activity context;
	private String uploadDir = "";// 选取图片的临时存放根目录
	private String uploadCamera = "";// 相机拍摄的图片的临时存放目录
	/**
	 * Set only when the camera option is chosen. Read back when request 1001 returns; while it is
	 * still empty the result is ignored, because new File("") never exists.
	 */
	private String temp_path = "";// 拍照图片的临时路径
	private String mSavePath = "";// 选取图片后，保存图片的路径
	
	/**
	 * 初始化
	 * 
	 * @param activity
	 * @param savePath 选择成功后要保存的位置，例如 Environment.getExternalStorageDirectory().getAbsolutePath()+"/tmp_photo/"
	 */
	public SelectPhotoManager(Activity activity,String savePath){
		// 选取图片的临时存放根目录
		uploadDir = SelectPicUtils.getExternalCacheDir(activity).getAbsolutePath()+"/selectpic/";
		
		// 相机拍摄的图片的临时存放目录
		uploadCamera = uploadDir + "camera/";
		
		// 选取图片后保存的路径
		if(savePath != null){
			mSavePath = savePath;
		}else{
			// The default save folder sits inside uploadDir, so deleteUploadCacheDir and destroy
			// also remove it.
			mSavePath = SelectPicUtils.getExternalCacheDir(activity).getAbsolutePath()+"/selectpic/save/";
		}
		
		context = activity;
		
		// Runs after context is assigned, because the dialog is built with context.
		initPitureDialog();
	}

	/** 展示选着图片的窗口 **/
	public void showPicDialog() {
		// The dialog is null after destroy, so calling this afterwards does nothing.
		if (dialog != null) {
			dialog.show();
		}
	}
	
	private void initPitureDialog() {
		dialog = new SelectPicDialog(context, R.style.select_MyDialogStyle);
		dialog.setSelectImgListener(new SelectPicDialog.SelectImgListener() {
			
			@Override
			public void oClick(int which) {
				
				// 0 only closes the dialog, 1 opens the gallery, 2 opens the camera, and any other
				// value is ignored. The request codes 1002 and 1001 must match the ones checked in
				// onActivityResult.
				switch (which) {
				case 0:
					dialog.dismiss();
					break;
					
				case 1:
					// 调用系统的图库
					Intent picture = new Intent();
					picture.setAction(Intent.ACTION_PICK);
					picture.setType("image/*");
					context.startActivityForResult(picture,1002);
					dialog.dismiss();
					break;
					
				case 2:
					// 调用系统的照相机
					File mCamera = new File(uploadCamera);
					if (!mCamera.exists()) {
						mCamera.mkdirs();
					}
					// A random UUID name gives each shot its own file, so earlier shots stay in
					// the camera folder until the cache root is deleted.
					File tempFile = new File(mCamera,UUID.randomUUID().toString() + ".jpg");
					temp_path = tempFile.getAbsolutePath();
					Uri pathUri = null;
					if (Build.VERSION.SDK_INT >= 24) {
						pathUri = FileProvider.getUriForFile(context.getApplicationContext(),FileProviderUtils.getAuthorities(context), tempFile);
					} else {
						pathUri = Uri.fromFile(tempFile);
					}
					// 下面这句指定调用相机拍照后的照片存储的路径
					Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
					camera.putExtra("camerasensortype", 2); // 调用前置摄像头
					camera.putExtra("autofocus", true); // 自动对焦
					camera.putExtra("fullScreen", false);
					camera.putExtra("showActionIcons", false);
					camera.putExtra(MediaStore.EXTRA_OUTPUT, pathUri);
					context.startActivityForResult(camera,1001);
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 选择图片后，接收图片地址
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery results are handled only when data is present, camera results whether or not
		// data is returned.
		if (data != null) {
			if (requestCode == 1002
					&& resultCode == Activity.RESULT_OK) {
				Uri originalUri = data.getData();

				String uriString = originalUri.toString();
				String filePath = "";
				ContentResolver cr = null;
				Cursor cursor = null;
				if (uriString.contains("file://")) {
					cursor = null;
					filePath = uriString.substring("file://".length(), uriString.length());
				} else {
					cr = context.getContentResolver();
					String[] proj = { MediaStore.Images.Media.DATA };
					cursor = cr.query(originalUri, proj, null, null, null);
					try {
						if (cursor != null && cursor.moveToFirst()) {
							int index = cursor.getColumnIndex(proj[0]);
							// If the provider has no DATA column or its value is null, filePath
							// stays empty, and the exists check below then skips the callback.
							if (index >= 0 && cursor.getString(index) != null) {
								filePath = cursor.getString(index);
							}
						}
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}

				File src_file = new File(filePath);
				if (src_file.exists()) {
					// Builds a random name under mSavePath and creates its parent folders. The URI
					// passed to the callback is still the source file's.
					File mFile = new File(mSavePath,UUID.randomUUID().toString() + ".jpg");
					if (!mFile.getParentFile().exists()) {
						mFile.getParentFile().mkdirs();
					}
					Uri uri = Uri.fromFile(src_file);
					if (callback != null) {
						callback.onHandlePicSuccess(uri);
					}
				}
			}
		}
		// Camera results depend on temp_path only. If the activity is cancelled, resultCode is not
		// RESULT_OK and nothing is reported.
		if (requestCode == 1001
				&& resultCode == Activity.RESULT_OK) {

			File src_file = new File(temp_path);

			if (src_file.exists()) {
				File mFile = new File(mSavePath,UUID.randomUUID().toString() + ".jpg");
				if (!mFile.getParentFile().exists()) {
					mFile.getParentFile().mkdirs();
				}
				// For camera shots this URI points into the cache root, so the callback must use
				// the file before deleteUploadCacheDir or destroy runs.
				Uri uri = Uri.fromFile(src_file);
				if (callback != null) {
					callback.onHandlePicSuccess(uri);
				}
			}
		}
	}

	public interface OnSuccessCallBack {
		public void onHandlePicSuccess(Uri uri);
	}

	/**
	 * Returns this so it can be chained right after the constructor. A null callback makes every
	 * result silent.
	 */
	public SelectPhotoManager setOnSuccessCallBack(OnSuccessCallBack call) {
		callback = call;
		return this;
	}
	
	/**
	 * 删除选择图片和拍照上取图片的缓存目录
	 */
	public void deleteUploadCacheDir(){
		SelectPicUtils.deleteDir(uploadDir);
	}
	
	/**
	 * 释放资源
	 */
	public void destroy(){
		// Closes the dialog and drops it, so later showPicDialog calls do nothing. The cache root
		// is deleted as well.
		if(dialog != null){
			if(dialog.isShowing()){
				dialog.dismiss();
			}
			dialog = null;
		}
		
		// 删除选择图片和拍照上取图片的缓存目录
		SelectPicUtils.deleteDir(uploadDir);
	}
}
