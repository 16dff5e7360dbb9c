/*
 * Picks several images from the device media store. A background thread lists image paths,
 * skipping files that no longer exist, and hands them to the grid adapter on the UI thread.
 * Tapping a cell toggles its path in the selection up to the cap, then refreshes both the counter
 * button and the checkmarks. The commit button returns the selected paths; the back control
 * cancels.
 */
package com.kj.kdff.selectpic.component.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.kj.kdff.imageloader.ImageLoader;
import com.kj.kdff.selectpic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册多选：列出媒体库中的图片（新的在前），最多选 max_select_count 张，
 * 确定后以 select_result（图片路径列表）返回 RESULT_OK。
 */
public class MultiImageSelectorActivity extends Activity implements View.OnClickListener {

    private List<String> images = new ArrayList<>();
    /**
     * Kept in tap order, and typed as ArrayList so it can go straight into
     * putStringArrayListExtra.
     */
    private ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private int itemSize;

    private Button commit;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectpic_activity_default);
        maxCount = getIntent().getIntExtra("max_select_count", 9);
        // Side length in pixels of each square cell, a quarter of the screen width; for example,
        // 1080 / 4 = 270.
        itemSize = getResources().getDisplayMetrics().widthPixels / 4;

        findViewById(R.id.back_ll).setOnClickListener(this);
        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(this);
        // Shows 0/max and disables the button before anything is picked.
        updateCommit();

        GridView grid = (GridView) findViewById(R.id.grid);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // images only changes on the UI thread, so position matches what the grid is
                // showing.
                selectImage(images.get(position));
            }
        });

        loadImages();
    }

    /**
     * 在子线程查询媒体库，结果回到主线程刷新
     */
    private void loadImages() {
        new Thread() {
            @Override
            public void run() {
                // Filled on the worker thread and handed over only in the posted task, so images
                // is never touched off the UI thread.
                final List<String> paths = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // Only the file path column is requested, so cursor column 0 is that path.
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA}, null, null,
                            MediaStore.Images.Media.DATE_ADDED + " DESC");
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        // 已删除的文件不显示
                        if (path != null && new File(path).exists()) {
                            paths.add(path);
                        }
                    }
                } catch (Exception e) {
                    // After a query error, paths keeps whatever was read so far, and the grid is
                    // still refreshed with it.
                    e.printStackTrace();
                } finally {
                    // Closed in finally, so the cursor is released even when reading fails.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replaced rather than appended, so the grid shows exactly this query's
                        // result.
                        images.clear();
                        images.addAll(paths);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    private void selectImage(String path) {
        // Tapping a selected path removes it. An unselected path is added only while fewer than
        // maxCount are chosen, so with maxCount 9 the tenth tap is ignored without notice.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxCount) {
            selected.add(path);
        }
        updateCommit();
        // Every cell is rebound so its checkmark matches the selection.
        adapter.notifyDataSetChanged();
    }

    private void updateCommit() {
        commit.setText("确定(" + selected.size() + "/" + maxCount + ")");
        // Commit is enabled only once at least one image is chosen.
        commit.setEnabled(selected.size() > 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commit) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
        } else {
            // Any click other than commit, that is the back control, cancels.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, because paths have no numeric id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells keep their size; only the image and checkmark are rebound.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.selectpic_list_item_image, parent, false);
                // AbsListView params fix each cell as an itemSize square, whatever the inflated
                // layout says.
                convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            }
            String path = images.get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            ImageView checkmark = (ImageView) convertView.findViewById(R.id.checkmark);
            // Decoded at cell size and center-cropped, so the thumbnail fills the square.
            ImageLoader.getInstance().load(new File(path)).resize(itemSize, itemSize).centerCrop().into(image);
            checkmark.setImageResource(selected.contains(path) ? R.mipmap.ic_selectpic_select : R.mipmap.ic_selectpic_un_select);
            return convertView;
        }
    }
}
