/*
 * Shows a grid of picked pictures followed by an add cell, and keeps a list of picture beans and a
 * list of thumbnail bitmaps in step by index. The add cell opens a dialog that starts the album
 * picker or the camera. The host Activity must pass its results to onActivityResult, which hands
 * them to AsyncLoadBitmap: it decodes thumbnails off the main thread, then changes both lists on
 * its handler's thread and refreshes the grid. Tapping a picture opens the delete screen with the
 * whole list, and the list it returns is merged back by id. The upload methods compress the
 * current paths into mUploadDir on a worker thread and report through a callback on the thread
 * that called them.
 */
package com.kj.kdff.selectpic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.kj.kdff.selectpic.component.album.MultiImageSelectorActivity;
import com.kj.kdff.selectpic.constants.SelectPicConst;
import com.kj.kdff.selectpic.utils.FileProviderUtils;
import com.kj.kdff.selectpic.utils.SelectPicUtils;
import com.kj.kdff.selectpic.view.SelectPicDeleteActivity;
import com.kj.kdff.selectpic.view.SelectPicDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 上传加载适配器
 */
public class AddPicAdapter extends BaseAdapter {

    // 资源文件数据
    private List<PicBean> picBeans = new ArrayList<>();
    /**
     * Hosts the views and dialog, and starts every picker, so all results come back to this
     * Activity's onActivityResult.
     */
    private Activity context;
    private SelectPicDialog dialog;
    /**
     * Decoded once in the constructor and reused by every cell.
     */
    private Bitmap addBitmap = null, closeBitmap = null;
    /**
     * Index i holds the thumbnail of picBeans index i; getView reads both lists by the same
     * position, so every change to one list is made together with the matching change to the
     * other.
     */
    private List<Bitmap> bitmaps = new ArrayList<>(); // 压缩后的bitmap
    /**
     * Set when the camera is launched and read when its result arrives.
     */
    private String temp_path = "";
    /**
     * These defaults are replaced in the constructor by dimension resources; itemWidth and
     * itemHeight are also the target size for thumbnail decoding.
     */
    private int itemWidth = 65, itemHeight = 65, closeWith = 15, closeHeight = 15;
    /**
     * Maximum number of pictures: the add cell disappears once it is reached, and the album picker
     * is limited to the remainder.
     */
    private int piture_size = 9;
    // 上传时压缩文件存放路径
    private String mUploadDir = "";
    // 上传时拍照保存文件夹
    private String mUploadCamera = "";

    // 是否显示删除按钮
    public boolean isItemDelete = true;

    /**
     * A null mUploadDir falls back to "/selectpic/" under the external cache dir. Camera photos go
     * in a "camera/" folder inside it, so deleteUploadCacheDir removes them too.
     */
    public AddPicAdapter(Activity context, String mUploadDir) {
        this.context = context;

        if (mUploadDir == null) {
            this.mUploadDir = SelectPicUtils.getExternalCacheDir(this.context)
                .getAbsolutePath() + "/selectpic/";
        } else {
            this.mUploadDir = mUploadDir;
        }

        this.mUploadCamera = this.mUploadDir + "camera/";
        itemWidth = (int) context.getResources().getDimension(R.dimen.selectpic_add_item_width);
        itemHeight = (int) context.getResources().getDimension(R.dimen.selectpic_add_item_height);
        closeWith = (int) context.getResources().getDimension(R.dimen.selectpic_add_close_width);
        closeHeight = (int) context.getResources().getDimension(R.dimen.selectpic_add_close_height);

        addBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_selectpic_add);
        closeBitmap = BitmapFactory.decodeResource(context.getResources(),
            R.mipmap.ic_selectpic_close);

        initPitureDialog();
    }

    /**
     * One extra cell holds the add button unless the list is full. For example, with a maximum of
     * 9, three pictures give 4 cells and nine pictures give 9.
     */
    @Override
    public int getCount() {
        if (piture_size == picBeans.size()) {
            return picBeans.size();
        } else {
            return picBeans.size() + 1;
        }
    }

    /**
     * Returns the position itself, not the bean.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds each cell in code: a RelativeLayout with the picture filling it and, when deletion is
     * on, a small close icon pinned to the top-right corner.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemWidth, itemHeight);
            relativeLayout.setLayoutParams(layoutParams);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            // Read only when a cell is first built, so reused cells keep the layout they were
            // built with.
            if (isItemDelete) {
                // Insets the picture from the top and right by the close icon's size, so the icon
                // sits in the corner without covering the picture.
                layoutParams2.setMargins(0, closeWith, closeHeight, 0);
            }
            relativeLayout.addView(image, layoutParams2);
            ImageView closeIamge = null;
            if (isItemDelete) {
                closeIamge = new ImageView(context);
                closeIamge.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(closeWith,
                    closeHeight);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                relativeLayout.addView(closeIamge, lp);
            }
            convertView = relativeLayout;
            viewHolder = new ViewHolder(image, closeIamge);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 判断设置具体的内容，
        if (position == picBeans.size()) {
            if (isItemDelete) {
                viewHolder.close.setVisibility(View.INVISIBLE);
            }
            // 若加载的图片数量和设置允许加载的最大数量相同，则不显示添加按钮
            if (picBeans.size() == piture_size) {
                viewHolder.image.setVisibility(View.GONE);
                viewHolder.image.setClickable(false);
            } else {
                viewHolder.image.setImageBitmap(addBitmap);
                // Notifies the optional listener first, then shows the picker dialog.
                viewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (mOnClickAddListener != null) {
                            mOnClickAddListener.onClick(arg0);
                        }
                        dialog.show();
                    }
                });
            }

        } else {
            // Ids are reset to positions on every draw; updateAll and the delete screen match
            // beans by these ids.
            picBeans.get(position).setId(position);
            Bitmap bitmap = bitmaps.get(position);
            if (bitmap != null) {
                viewHolder.image.setImageBitmap(bitmap);
                viewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context, SelectPicDeleteActivity.class);
                        // Sends the whole list and the tapped index. The kept list comes back
                        // under PICS_REQUEST.
                        intent.putParcelableArrayListExtra("paths", (ArrayList<PicBean>) picBeans);
                        intent.putExtra("id", position);
                        context.startActivityForResult(intent, SelectPicConst.PICS_REQUEST);
                    }
                });
                if (isItemDelete) {
                    viewHolder.close.setImageBitmap(closeBitmap);
                    viewHolder.close.setVisibility(View.VISIBLE);
                    viewHolder.close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            (new AsyncLoadBitmap()).remove(position);
                        }
                    });
                }
            }

        }
        return convertView;
    }

    private class ViewHolder {
        public ViewHolder(ImageView image, ImageView close) {
            this.image = image;
            this.close = close;
        }

        ImageView image;
        ImageView close;
    }

    /**
     * 初始化加载图片
     *
     * @param paths
     */
    public void initPics(List<String> paths) {

        // A null list leaves the adapter unchanged. Otherwise the current list is emptied through
        // updateAll and the given pictures are decoded and added as the album's are.
        if (paths == null) {
            return;
        }
        // Existing pictures are cleared synchronously on the calling thread by updateAll with an
        // empty list, before the background decoding adds the new ones.
        List<PicBean> picBeans = SelectPicUtils.pathsToPicBeans(paths);
        AsyncLoadBitmap loadBitmap = new AsyncLoadBitmap();
        loadBitmap.updateAll(new ArrayList<PicBean>());
        loadBitmap.addAll(picBeans);

    }

    /**
     * Built once by the constructor and reused for every tap on the add cell.
     */
    private void initPitureDialog() {
        dialog = new SelectPicDialog(context, R.style.select_MyDialogStyle);
        dialog.setSelectImgListener(new SelectPicDialog.SelectImgListener() {

            @Override
            public void oClick(int id) {
                switch (id) {
                    case 0:// cancel

                        dialog.dismiss();
                        break;
                    case 1:// select photo
                        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
                        intent.putExtra("show_camera", false);
                        // Limits the picker to the free slots; for example, a maximum of 9 with 4
                        // pictures allows 5.
                        intent.putExtra("max_select_count",
                            piture_size - picBeans.size());
                        intent.putExtra("select_count_mode", 1);
                        context.startActivityForResult(intent, SelectPicConst.ALBUM_REQUEST);
                        dialog.dismiss();
                        break;
                    case 2:// camera
                        // The folder is created on demand, and a random UUID name keeps each photo
                        // from overwriting an earlier one.
                        File dir = new File(mUploadCamera);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        File file = new File(dir, UUID.randomUUID().toString() + ".jpg");
                        // The path is kept so that the 1001 result, which may arrive without data,
                        // can find the photo.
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
     * Safe to call before the dialog exists.
     */
    public void cancelSelectDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // 设置最大加载数
    public void setMaxNum(int position) {
        // Does not refresh the grid or trim existing pictures; the new limit applies at the next
        // draw and the next album launch.
        piture_size = position;
    }

    // 获取所有要上传文件的个数
    public int getFilesNum() {
        // Counts pictures only, not the add cell.
        return picBeans != null ? picBeans.size() : 0;
    }

    /**
     * 压缩并获取所有要上传的文件
     */
    public void getUploadFiles(final UploadCompleteCallback<File[]> callback) {
        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (callback != null) {
                    File[] ufs = (File[]) msg.obj;
                    callback.onSuccess(ufs);
                }
            }

            ;
        };

        (new Thread() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                try {
                    File[] ufs = SelectPicUtils
                        .getUploadFiles(SelectPicUtils.picBeansToPaths(picBeans), mUploadDir);
                    msg.obj = ufs;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 压缩并获取所有要上传文件的路径
     */
    public void getUploadPaths(final UploadCompleteCallback<List<String>> callback) {
        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (callback != null) {
                    List<String> ups = (List<String>) msg.obj;
                    callback.onSuccess(ups);
                }
            }

            ;
        };

        (new Thread() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                try {
                    List<String> ups = SelectPicUtils
                        .getUploadPaths(SelectPicUtils.picBeansToPaths(picBeans), mUploadDir);
                    msg.obj = ups;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Routes each result by request code and adds or updates pictures only when the result is
     * RESULT_OK.
     */
    public void onActivityResult(int requestCode, int result, Intent data) {

        // The camera result (1001) is handled whether or not data is returned, because the photo
        // is already at temp_path.
        if (data != null && requestCode != SelectPicConst.CAMERA_REQUEST) {
            if (requestCode == SelectPicConst.ALBUM_REQUEST
                && result == Activity.RESULT_OK) {
                List<String> paths = data
                    .getStringArrayListExtra("select_result");
                // Album results arrive as a list of file paths under "select_result". An empty
                // selection adds nothing.
                List<PicBean> picBeans = SelectPicUtils.pathsToPicBeans(paths);
                if (picBeans != null && picBeans.size() > 0) {
                    AsyncLoadBitmap loadBitmap = new AsyncLoadBitmap();
                    loadBitmap.addAll(picBeans);
                }

            } else if (requestCode == SelectPicConst.PICS_REQUEST
                && result == Activity.RESULT_OK) {
                // The delete screen returns the beans that were kept. updateAll keeps the
                // thumbnails whose ids are still present.
                List<PicBean> picBeans = data.getParcelableArrayListExtra("paths");
                if (picBeans != null) {
                    AsyncLoadBitmap loadBitmap = new AsyncLoadBitmap();
                    loadBitmap.updateAll(picBeans);
                }
            }
        } else if (requestCode == SelectPicConst.CAMERA_REQUEST
            && result == Activity.RESULT_OK) {
            // A picture is added only if the photo file exists.
            File file = new File(temp_path);
            if (file.exists()) {
                PicBean bean = new PicBean();
                bean.setPath(file.getAbsolutePath());
                AsyncLoadBitmap loadBitmap = new AsyncLoadBitmap();
                loadBitmap.add(bean);// 添加一个图片
            }

        }
    }

    /**
     * Each instance has its own handler. Every message it receives refreshes the grid and reports
     * the current picture count to mOnUpdateListener.
     */
    private class AsyncLoadBitmap {
        private Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                notifyDataSetChanged();
                if (mOnUpdateListener != null) {
                    mOnUpdateListener.onUpdate(picBeans.size());
                }
            }
        };

        /**
         * Decoding runs on a background thread; the lists change on the handler's thread, where
         * the grid reads them. A picture that cannot be decoded is dropped without a refresh.
         */
        public void add(final PicBean bean) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    final Bitmap bitmap = SelectPicUtils.compressBitmapAndRotate(bean.getPath(),
                        itemWidth, itemHeight);
                    if (bitmap == null) {
                        return;
                    }
                    // The list change is posted before the refresh message is sent. Both go
                    // through the same queue in order, so the refresh already sees the new
                    // picture.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            picBeans.add(bean);
                            bitmaps.add(bitmap);
                        }
                    });
                    Message msg = new Message();
                    handler.sendMessage(msg);
                }
            }).start();
        }

        /**
         * Decodes every bean first, skips any that fail while keeping the order, then appends the
         * results in one step on the handler's thread. The refresh is sent even when nothing could
         * be decoded.
         */
        public void addAll(final List<PicBean> beans) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    final List<PicBean> loadedBeans = new ArrayList<>();
                    final List<Bitmap> loadedBitmaps = new ArrayList<>();
                    for (PicBean bean : beans) {
                        Bitmap bitmap = SelectPicUtils.compressBitmapAndRotate(bean.getPath(),
                            itemWidth, itemHeight);
                        if (bitmap != null) {
                            loadedBeans.add(bean);
                            loadedBitmaps.add(bitmap);
                        }

                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            picBeans.addAll(loadedBeans);
                            bitmaps.addAll(loadedBitmaps);
                        }
                    });
                    Message msg = new Message();
                    handler.sendMessage(msg);
                }
            }).start();
        }

        /**
         * Runs on the calling thread. Each old bean's bitmap is kept if any new bean has the same
         * id, in the old order. This pairs correctly when the new list is the old one with some
         * entries removed. For example, old ids 0,1,2 and new ids 0,2 keep bitmaps 0 and 2, and
         * the beans become [0,2]. The ids are renumbered at the next draw. An empty list clears
         * both lists.
         */
        public void updateAll(List<PicBean> beans) {
            List<Bitmap> update_bitmaps = new ArrayList<Bitmap>();
            for (int i = 0; i < picBeans.size(); i++) {
                PicBean old = picBeans.get(i);
                boolean delete = true;
                for (PicBean newbean : beans) {
                    if (old.getId() == newbean.getId()) {
                        delete = false;
                        break;
                    }
                }
                if (!delete) {
                    update_bitmaps.add(bitmaps.get(i));
                }
            }

            // Removing a list's own elements from itself empties it.
            picBeans.removeAll(picBeans);
            picBeans.addAll(beans);
            bitmaps.removeAll(bitmaps);
            bitmaps.addAll(update_bitmaps);
            Message msg = new Message();
            handler.sendMessage(msg);

        }

        /**
         * Takes the position captured when the cell was drawn. It removes the bean and the bitmap
         * at that index at once, then refreshes.
         */
        public void remove(int index) {
            picBeans.remove(index);
            bitmaps.remove(index);
            Message msg = new Message();
            handler.sendMessage(msg);
        }

    }

    /**
     * 清除上传中产生的缓存文件
     */
    public void deleteUploadCacheDir() {
        // Deletes the whole upload folder, including compressed copies and camera photos.
        SelectPicUtils.deleteDir(mUploadDir);
    }

    /**
     * 回收
     */
    public void destory() {
        deleteUploadCacheDir();
    }

    /**
     * Called before the dialog opens when the add cell is tapped.
     */
    public OnClickAddListener mOnClickAddListener;

    public interface OnClickAddListener {
        public void onClick(View view);
    }

    public void setOnClickAddListener(OnClickAddListener onClickAddListener) {
        mOnClickAddListener = onClickAddListener;
    }

    /**
     * Receives the picture count after each list change.
     */
    public OnUpdateListener mOnUpdateListener;

    public interface OnUpdateListener {
        public void onUpdate(int count);
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        mOnUpdateListener = onUpdateListener;
    }

    public void setItemDelete(boolean isItemDelete) {
        this.isItemDelete = isItemDelete;
    }
}
