/*
 * Shows a fixed set of picture slots. Each slot is either a placeholder drawable (background 1) or
 * a chosen image file (background 0). Tapping a placeholder stores the slot in posClick and opens
 * a dialog for the system picker or the camera; tapping an image opens the delete screen with the
 * image slots only. The host Activity must pass results to onActivityResult, which fills the
 * stored slot or turns slots dropped on the delete screen back into placeholders, matching by id,
 * and then refreshes. The constructor keeps the caller's list itself, so the caller sees these
 * changes.
 */
package com.kj.kdff.selectpic;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.kj.kdff.selectpic.bean.PicBean;
import com.kj.kdff.selectpic.callback.UploadCompleteCallback;
import com.kj.kdff.selectpic.constants.SelectPicConst;
import com.kj.kdff.selectpic.utils.FileProviderUtils;
import com.kj.kdff.selectpic.utils.SelectPicUtils;
import com.kj.kdff.selectpic.view.SelectPicDeleteActivity;
import com.kj.kdff.selectpic.view.SelectPicDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BackgroundPicAdapter extends BaseAdapter {

    // 数据源
    private List<PicBean> picBeans;
    private Activity context;
    private SelectPicDialog dialog;
    private String mUploadDir = "";
    private String mUploadPath_camera = "";
    /**
     * Path of the camera output file. It is set when the camera starts and copied into the slot
     * when the result arrives.
     */
    private String temp_path = "";
    /**
     * Slot last tapped. It stays -1 until a tap, and album and camera results are written into
     * this slot.
     */
    private int posClick = -1;
    /**
     * These defaults are replaced in the constructor by dimension resources and are used both for
     * the view size and for decoding.
     */
    private int imageWidth = 65, imageHeight = 65;

    /**
     * A null addBeans gives an empty grid, because getCount returns 0.
     */
    public BackgroundPicAdapter(Activity context, List<PicBean> addBeans, String mUploadDir) {
        this.context = context;
        if(mUploadDir == null) {
            this.mUploadDir = SelectPicUtils.getExternalCacheDir(context).getAbsolutePath() + "/selectpic/";
        } else{
            this.mUploadDir = mUploadDir;
        }
        this.mUploadPath_camera = this.mUploadDir + "camera/";
        imageWidth = (int) context.getResources().getDimension(R.dimen.selectpic_background_item_width);
        imageHeight = (int) context.getResources().getDimension(R.dimen.selectpic_background_item_height);
        this.picBeans = addBeans;
    }

    @Override
    public int getCount() {
        return picBeans != null ? picBeans.size() : 0;

    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            relativeLayout.setLayoutParams(layoutParams);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The picture has a fixed size and is centred in a cell that fills its grid slot.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                imageWidth, imageHeight);
            layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            relativeLayout.addView(image, layoutParams2);
            convertView = relativeLayout;
            viewHolder = new ViewHolder(image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 判断设置具体的内容，
        PicBean bean = picBeans.get(position);
        if (bean != null) {
            // Ids are reset to positions on every draw, so a bean's id equals its index in
            // picBeans; the delete result is matched on this.
            bean.setId(position);
            // Placeholders show a drawable resource; chosen slots decode their file at the cell
            // size.
            if (bean.getBackground() == 1) {
                viewHolder.iv.setImageResource(bean.getDrawableId());
            } else {
                SelectPicUtils.setImageBitmap(bean.getPath(), viewHolder.iv, imageWidth, imageHeight);
            }
            // A new listener per draw captures the current position.
            viewHolder.iv.setOnClickListener(new MyClickListener(position));
        }

        return convertView;
    }

    private class MyClickListener implements View.OnClickListener {
        private int pos = 0;

        public MyClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            posClick = pos;
            PicBean bean = picBeans.get(pos);
            if (bean.getBackground() == 1) {
                if(dialog == null) {
                    initDialog();
                }
                dialog.show();
            } else {
                // Builds the list of image slots only and converts the tapped slot index into its
                // index in that list. For example, slots [image, placeholder, image] with slot 2
                // tapped give ids 0 and 2, so position is 1.
                int position = 0;
                Intent intent = new Intent(context, SelectPicDeleteActivity.class);
                List<PicBean> beans = new ArrayList<>();
                for (PicBean bb : picBeans) {
                    if (bb.getBackground() == 0) {
                        beans.add(bb);
                        if (bean.getId() == bb.getId()) {
                            position = beans.size() - 1;
                        }
                    }
                }

                intent.putParcelableArrayListExtra("paths", (ArrayList<PicBean>) beans);
                intent.putExtra("id", position);
                context.startActivityForResult(intent, SelectPicConst.PICS_REQUEST);
            }
        }
    }

    private class ViewHolder {
        ImageView iv;

        public ViewHolder(ImageView iv) {
            this.iv = iv;
        }
    }

    /**
     * Routes each result by request code. Only RESULT_OK results change slots.
     */
    public void onActivityResult(int requestCode, int result, Intent data) {
        if (data != null && requestCode != SelectPicConst.CAMERA_REQUEST) {
            if (requestCode == SelectPicConst.ALBUM_REQUEST && result == Activity.RESULT_OK) {
                Uri uri = data.getData();
                String uriString = uri.toString();
                Cursor cursor = null;
                String path = "";
                if (uriString.contains("file://")) {
                    path = uriString.substring(7, uriString.length());
                } else {
                    String[] proj = {android.provider.MediaStore.Images.Media.DATA};
                    cursor = context.getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(proj[0]);
                        if (index >= 0) {
                            path = cursor.getString(index);
                        }
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                // If no path was found, the slot is left unchanged.
                if (path != null && path.length() > 0) {
                    picBeans.get(posClick).setBackground(0);
                    picBeans.get(posClick).setPath(path);
                    notifyDataSetChanged();
                }

            } else if (requestCode == SelectPicConst.PICS_REQUEST
                && result == Activity.RESULT_OK) {

                List<PicBean> picBeans2 = data.getParcelableArrayListExtra("paths");

                if (picBeans2 != null) {

                    // Each slot is reset to a placeholder with an empty path, then restored if the
                    // returned list holds its id. For example, returned ids 0 and 2 turn slot 1
                    // into a placeholder.
                    for (PicBean bean : picBeans) {

                        bean.setBackground(1);
                        bean.setPath("");

                        for (PicBean bb : picBeans2) {

                            if (bb.getId() == bean.getId()) {
                                bean.setBackground(0);
                                bean.setPath(bb.getPath());
                                break;
                            }
                        }
                    }

                    notifyDataSetChanged();
                }
            }
        } else if (requestCode == SelectPicConst.CAMERA_REQUEST
            && result == Activity.RESULT_OK) {
            // The camera result may carry no data. The photo is at temp_path, written through
            // EXTRA_OUTPUT.
            picBeans.get(posClick).setBackground(0);
            picBeans.get(posClick).setPath(temp_path);
            notifyDataSetChanged();
        }

    }

    /**
     * Created on the first tap on a placeholder and reused afterwards.
     */
    private void initDialog() {
        dialog = new SelectPicDialog(context, R.style.select_MyDialogStyle);
        dialog.setSelectImgListener(new SelectPicDialog.SelectImgListener() {

            @Override
            public void oClick(int id) {
                switch (id) {
                    case 0:// cancel

                        dialog.dismiss();
                        break;
                    case 1:// select photo

                        // Asks the system picker for one image; the URI it returns is resolved in
                        // onActivityResult.
                        Intent SdCardpath = new Intent();
                        SdCardpath.setAction(Intent.ACTION_PICK);
                        SdCardpath.setType("image/*");

                        context.startActivityForResult(SdCardpath, SelectPicConst.ALBUM_REQUEST);
                        dialog.dismiss();
                        break;
                    case 2:// camera
                        File dir = new File(mUploadPath_camera);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // A random UUID name keeps each photo from overwriting an earlier one in
                        // the camera folder.
                        File file = new File(dir, UUID.randomUUID().toString() + ".jpg");
                        temp_path = file.getAbsolutePath();
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(context.getApplicationContext(),
                                FileProviderUtils.getAuthorities(context), file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        Intent intentCamera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        intentCamera.putExtra("camerasensortype", 2);
                        intentCamera.putExtra("autofocus", true);// 自动对焦
                        intentCamera.putExtra("fullScreen", false);
                        intentCamera.putExtra("showActionIcons", false);
                        intentCamera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
                        context.startActivityForResult(intentCamera, SelectPicConst.CAMERA_REQUEST);
                        dialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * 压缩并获取所有要上传的文件
     *
     * @param callback
     */
    public void getUploadPicBeans(final UploadCompleteCallback<List<PicBean>> callback) {

        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (callback != null) {
                    List<PicBean> ufs = (List<PicBean>) msg.obj;
                    callback.onSuccess(ufs);
                }
            }
        };

        (new Thread() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                try {
                    List<PicBean> ufs = SelectPicUtils.getUploadPicBeans(picBeans, mUploadDir);
                    msg.obj = ufs;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * 清除上传中产生的缓存文件
     */
    public void deleteUploadCacheDir() {
        // Removes the whole upload folder, including compressed copies and camera photos.
        SelectPicUtils.deleteDir(mUploadDir);
    }


}
