/*
 * Lets the user pick an image from the gallery or take one with the camera through a
 * SelectPicDialog, then reports the image's file Uri to a registered OnSuccessCallBack. The
 * constructor builds the dialog and showPicDialog opens it. Its listener launches either an
 * ACTION_PICK intent (request 1002) or an ACTION_IMAGE_CAPTURE intent (request 1001) that writes
 * to a fresh file in the camera cache folder. The host Activity must forward its onActivityResult
 * here, and the camera path reads the temp_path set when that intent was launched, so the same
 * instance must handle both steps.
 */
package com.kj.kdff.lbb.app.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.kj.kdff.lbb.R;
import com.kj.kdff.selectpic.utils.FileProviderUtils;
import com.kj.kdff.selectpic.utils.SelectPicUtils;
import com.kj.kdff.selectpic.view.SelectPicDialog;

import java.io.File;
import java.util.UUID;

public class SelectPhotoManager {
  private Activity context;
  private SelectPicDialog dialog;
  /**
   * Root under the external cache dir that holds the camera folder; deleteUploadCacheDir and
   * destroy remove this whole tree.
   */
  private String uploadDir = "";
  private String uploadCamera = "";
  /**
   * Absolute path the camera was told to write to; it is overwritten each time option 2 is chosen
   * and read back for request 1001.
   */
  private String temp_path = "";
  /**
   * Folder under which result target files are named; when the constructor gets null it defaults
   * to selectpic/save/ in the external cache dir.
   */
  private String mSavePath = "";
  private OnSuccessCallBack callback;


  public SelectPhotoManager(Activity context, String savePath) {
    uploadDir =
        SelectPicUtils.getExternalCacheDir(context).getAbsolutePath() + "/selectpic/";
    uploadCamera = uploadDir + "camera/";
    if (savePath != null) {
      mSavePath = savePath;
    } else {
      mSavePath =
          SelectPicUtils.getExternalCacheDir(context).getAbsolutePath() + "/selectpic/save/";
    }
    this.context = context;
    initPitureDialog();
  }

  /**
   * 显示图片选择框
   */
  public void showPicDialog() {
    if (dialog != null) {
      dialog.show();
    }
  }


  /**
   * 初始图片选择框
   */
  private void initPitureDialog() {
    dialog = new SelectPicDialog(context, R.style.select_MyDialogStyle);
    dialog.setSelectImgListener(new SelectPicDialog.SelectImgListener() {
      @Override
      public void oClick(int type) {
        // Type 1 is gallery, 2 is camera and 0 only closes the dialog; any other value does
        // nothing and leaves the dialog open.
        switch (type) {
          case 1:

            Intent photoPickerIntent = new Intent();
            photoPickerIntent.setAction(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            context.startActivityForResult(photoPickerIntent, 1002);
            dialog.dismiss();
            break;
          case 2:
            File file = new File(uploadCamera);
            if (!file.exists())
              file.mkdirs();

            // A random UUID name gives each capture its own file, for example camera/<uuid>.jpg.
            File temp = new File(file, UUID.randomUUID().toString() + ".jpg");
            temp_path = temp.getAbsolutePath();
            Uri corp_uri;
            if (Build.VERSION.SDK_INT >= 24) {
              corp_uri =
                  FileProvider.getUriForFile(context.getApplicationContext(),
                      FileProviderUtils.getAuthorities(context), temp);
            } else {
              corp_uri = Uri.fromFile(temp);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("camerasensortype", 2);
            intent.putExtra("autofocus", true);
            intent.putExtra("fullScreen", false);
            intent.putExtra("showActionIcons", false);
            // EXTRA_OUTPUT makes the camera app write the photo into temp rather than return a
            // thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, corp_uri);
            context.startActivityForResult(intent, 1001);
            dialog.dismiss();
            break;
          case 0:
            dialog.dismiss();
            break;
        }
      }
    });
  }


  /**
   * A gallery result (1002) is handled only when data is non-null. A camera result (1001) is
   * handled whether or not data is null and reads temp_path.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (data != null) {
      if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
        File temp;
        {
          Cursor cursor = null;
          Uri selectedImageUri = data.getData();
          String selectdImagePath;
          String selectedImage = selectedImageUri.toString();
          if (selectedImage.contains("file://")) {
            selectdImagePath = selectedImage
                .substring("file://".length(), selectedImage.length());
          } else {
            String[] filePathColumns = { MediaStore.Images.Media.DATA };
            ContentResolver contentResolver = context.getContentResolver();
            cursor =
                contentResolver.query(selectedImageUri, filePathColumns, null, null, null);
            // The cursor is closed in finally whether or not a row was found; a null cursor or an
            // empty result leaves the path null, and the method then returns with no callback.
            try {
              if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
                selectdImagePath = cursor.getString(columnIndex);
              } else {
                selectdImagePath = null;
              }
            } finally {
              if (cursor != null)
                cursor.close();
            }
          }
          if (selectdImagePath == null)
            return;
          File file = new File(selectdImagePath);
          // The callback gets a Uri for the chosen file itself, and nothing is sent when that path
          // does not exist.
          if (file.exists()) {
            temp = new File(mSavePath, UUID.randomUUID().toString() + ".jpg");
            if (!temp.getParentFile().exists()) {
              temp.getParentFile().mkdirs();
            }
            Uri corp_uri = Uri.fromFile(file);

            if (callback != null) {
              callback.onHandlePicSuccess(corp_uri);
            }
          }
        }
      }
    }
    {
      // This check sits outside the null test because a camera app given EXTRA_OUTPUT may return
      // no Intent, so the photo is located through temp_path instead.
      if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
        File temp = new File(temp_path);
        // If the camera app wrote nothing, the file is absent and no callback fires.
        if (temp.exists()) {
          File corP_file = new File(mSavePath, UUID.randomUUID().toString() + ".jpg");
          if (!corP_file.getParentFile().exists()) {
            corP_file.getParentFile().mkdirs();
          }
          Uri corp_uri = Uri.fromFile(temp);

          if (callback != null) {
            callback.onHandlePicSuccess(corp_uri);
          }
        }
      }
    }
  }

  /**
   * Returns this so it can be chained onto the constructor; a null callback just means results are
   * dropped.
   */
  public SelectPhotoManager setOnSuccessCallBack(OnSuccessCallBack callBack) {
    this.callback = callBack;
    return this;
  }

  public void deleteUploadCacheDir() {
    SelectPicUtils.deleteDir(uploadDir);
  }

  /**
   * Clearing the reference turns showPicDialog into a no-op afterwards; the cache tree removed
   * next includes any captures already reported to the callback.
   */
  public void destroy() {
    if (dialog != null) {
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
      dialog = null;
    }
    SelectPicUtils.deleteDir(uploadDir);
  }

  public interface OnSuccessCallBack {
    void onHandlePicSuccess(Uri uri);
  }
}
