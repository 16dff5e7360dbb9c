/*
 * Runs a pick-then-crop flow for one Activity. showPicDialog shows a dialog whose choice closes
 * it, opens the gallery picker, or starts the camera writing to a new file under the cache
 * directory. The host Activity must forward its onActivityResult here. A gallery or camera result
 * is cropped square into a new file in the save directory, and the crop output path goes to the
 * registered OnSuccessCallBack. temp_path carries the camera file from launch to result, and
 * destroy tears down the dialog and the upload directory.
 */
package com.kj.kdff.selectpic;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.kj.kdff.selectpic.component.crop.Crop;
import com.kj.kdff.selectpic.constants.SelectPicConst;
import com.kj.kdff.selectpic.utils.FileProviderUtils;
import com.kj.kdff.selectpic.utils.SelectPicUtils;
import com.kj.kdff.selectpic.view.SelectPicDialog;

import java.io.File;
import java.util.UUID;

public class SelectPicManager {

    private OnSuccessCallBack callback;
    private String uploadDir = "";
    private String uploadCamera = "";
    /**
     * Set just before the camera is launched and read when its result arrives, so the captured
     * file can be found even though the camera returns no intent.
     */
    private String temp_path = "";
    private Activity context;
    /**
     * Crop outputs are written here; when no path is given it defaults to a save folder inside
     * uploadDir.
     */
    private String mSavePath = "";
    private SelectPicDialog dialog;

    public SelectPicManager(Activity context, String savePath) {
        this.uploadDir = SelectPicUtils.getExternalCacheDir(context).getAbsolutePath() + "/selectpic/";
        this.uploadCamera = uploadDir + "camera/";
        if (savePath != null)
            this.mSavePath = savePath;
        else
            this.mSavePath = SelectPicUtils.getExternalCacheDir(context).getAbsolutePath() + "/selectpic/save/";
        this.context = context;
        // The dialog is built once here; showPicDialog only shows it again.
        initPitureDialog();
    }

    public void showPicDialog() {
        if (dialog != null)
            dialog.show();
    }

    private void initPitureDialog() {
        dialog = new SelectPicDialog(context, R.style.select_MyDialogStyle);
        dialog.setSelectImgListener(new SelectPicDialog.SelectImgListener() {
            @Override
            public void oClick(int type) {
                // Type 0 closes the dialog, 1 opens the gallery picker and 2 starts the camera;
                // any other value does nothing.
                switch (type) {
                    case 0:
                        dialog.dismiss();
                        break;
                    case 1:
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        context.startActivityForResult(intent, SelectPicConst.ALBUM_REQUEST);
                        dialog.dismiss();
                        break;
                    case 2:
                        //get storage directory
                        File dir = new File(uploadCamera);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // A random UUID name keeps each capture from overwriting an earlier one.
                        File file = new File(dir, UUID.randomUUID().toString() + ".jpg");
                        temp_path = file.getAbsolutePath();
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(context.getApplicationContext(), FileProviderUtils.getAuthorities(context), file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intentCamera.putExtra("camerasensortype", 2);
                        intentCamera.putExtra("autofocus", true);
                        intentCamera.putExtra("fullScreen", false);
                        intentCamera.putExtra("showActionIcons", false);
                        // EXTRA_OUTPUT makes the camera write the full picture to the file at
                        // temp_path instead of returning it in the intent.
                        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        context.startActivityForResult(intentCamera, SelectPicConst.CAMERA_REQUEST);
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // A camera result is handled whether or not an intent is returned. Gallery and crop
        // results need a non-null intent.
        if (result != null && requestCode != SelectPicConst.CAMERA_REQUEST) {
            if (requestCode == SelectPicConst.ALBUM_REQUEST && resultCode == Activity.RESULT_OK) {
                Uri uri = result.getData();
                String uriString = uri.toString();
                File pictureFile;
                String pathHead = "file://";
                Cursor cursor = null;
                String filePath = null;
                if (uriString.contains(pathHead)) {
                    int start = 7;
                    int end = uriString.length();
                    filePath = uriString.substring(start, end);
                } else {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex >= 0) filePath = cursor.getString(columnIndex);
                    }
                }
                // The cursor is closed once the path has been read, and when no path was found the
                // result is dropped.
                if (cursor != null) cursor.close();
                if (filePath == null) return;
                pictureFile = new File(filePath);
                // The picked image is cropped square into a new randomly named file in the save
                // directory, whose folder is created first if needed.
                if (pictureFile.exists()) {
                    File saveFile = new File(mSavePath, UUID.randomUUID().toString() + ".jpg");
                    if (!saveFile.getParentFile().exists()) saveFile.getParentFile().mkdirs();

                    Uri dest = Uri.fromFile(saveFile);
                    Crop.of(Uri.fromFile(pictureFile), dest).asSquare().start(context);
                }
            } else if (requestCode == 6709) {
                if (resultCode == Activity.RESULT_OK) {
                    String uriString = Crop.getOutput(result).toString();
                    String pathHead = "file://";
                    if (uriString.contains(pathHead)) {
                        int start = 7;
                        int end = uriString.length();
                        uriString = uriString.substring(start, end);
                    }
                    if (callback != null)
                        callback.onHandlePicSuccess(uriString);
                } else if (resultCode == 404) {
                    // A result code of 404 shows the crop error's message as a short toast.
                    Toast.makeText(context, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Reached for camera results and for any result whose intent is null; only a
            // successful camera result whose file exists is sent to crop.
            if (requestCode == SelectPicConst.CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
                File pictureFile = new File(temp_path);
                if (pictureFile.exists()) {
                    File saveFile = new File(mSavePath, UUID.randomUUID().toString() + ".jpg");
                    if (!saveFile.getParentFile().exists())
                        saveFile.getParentFile().mkdirs();

                    Uri dest = Uri.fromFile(saveFile);
                    Crop.of(Uri.fromFile(pictureFile), dest).asSquare().start(context);
                }
            }
        }
    }

    /**
     * Returns this so setup can be chained after the constructor.
     */
    public SelectPicManager setOnSuccessCallBack(OnSuccessCallBack callback) {
        this.callback = callback;
        return this;
    }

    public void deleteUploadCacheDir() {
        SelectPicUtils.deleteDir(uploadDir);
    }

    /**
     * Dismisses a showing dialog and drops it, so showPicDialog does nothing afterwards, then
     * passes uploadDir to SelectPicUtils.deleteDir; the default save directory lies inside
     * uploadDir.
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
        void onHandlePicSuccess(String path);
    }

}
