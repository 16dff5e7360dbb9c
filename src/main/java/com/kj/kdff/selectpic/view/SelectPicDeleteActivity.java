/*
 * Shows the pictures passed in the "paths" intent extra as full-screen, swipeable pages and lets
 * the user delete the one on screen. The possibly shortened list is handed back as the activity
 * result. onCreate reads the list and builds one page container per picture in initListView. It
 * then attaches the adapter and jumps to the "id" page. picBeans and listViews are kept
 * index-aligned: a deletion removes the same index from both. Each page starts loading its image
 * only the first time the pager instantiates it, tracked through the page's Boolean tag.
 */
package com.kj.kdff.selectpic.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.kj.kdff.selectpic.R;
import com.kj.kdff.selectpic.bean.PicBean;
import com.kj.kdff.selectpic.component.scaleimg.PhotoView;
import com.kj.kdff.selectpic.utils.ImageLoader;
import com.kj.kdff.selectpic.utils.SelectPicUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SelectPicDeleteActivity extends Activity implements View.OnClickListener {
    /**
     * The adapter's getCount reads this list's size, so listViews must always have the same
     * length.
     */
    public List<PicBean> picBeans;

    private ViewPager pager;
    private MyAdapter adapter;

    private TextView title_tv;

    /**
     * One container per picture, in picBeans order; index i is page i.
     */
    private ArrayList<ViewGroup> listViews = null;

    /**
     * Index of the page on screen; deleteImage removes this index, so it must follow every page
     * change.
     */
    private int pos = 0;
    private boolean isLocal = true;//是否本地照片,false网络照片

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectpic_delete_activity);
        // The result is written back under this same "paths" key, so the caller reads the edited
        // list where it sent it.
        picBeans = getIntent().getParcelableArrayListExtra("paths");
        initView();
        initListView();
        initPagerView();
    }

    private void initView() {
        RelativeLayout bar_rl = (RelativeLayout) findViewById(R.id.bar_rl);
        LinearLayout back_ll = (LinearLayout) bar_rl.findViewById(R.id.back_ll);
        back_ll.setOnClickListener(this);

        Button photo_bt_del = (Button) bar_rl.findViewById(R.id.photo_bt_del);
        // A true "show" extra hides the delete button; when the extra is absent it defaults to
        // false and the button is shown. INVISIBLE keeps the button's space in the bar.
        boolean empty_btn = getIntent().getBooleanExtra("show", false);
        if (!empty_btn) {
            photo_bt_del.setOnClickListener(this);
            photo_bt_del.setVisibility(View.VISIBLE);
        } else {
            photo_bt_del.setVisibility(View.INVISIBLE);
        }

        isLocal = getIntent().getBooleanExtra("islocal", true);

        title_tv = (TextView) findViewById(R.id.title);
    }

    private void initPagerView() {

        pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setOnPageChangeListener(pageChangeListener);

        adapter = new MyAdapter();
        pager.setAdapter(adapter);

        // The start index must lie inside picBeans or get(id) throws; for example, with 3 pictures
        // and id 2 the pager opens on the third one.
        int id = getIntent().getIntExtra("id", 0);
        pager.setCurrentItem(id, true);

        // The first title is set here directly rather than left to the page listener.
        title_tv.setText(picBeans.get(id).getTitle());
    }

    private void initListView() {
        listViews = new ArrayList<ViewGroup>();

        for (int i = 0; i < picBeans.size(); i++) {
            RelativeLayout layout = new RelativeLayout(this);
            // false means no load has been started for this page; instantiateItem sets it to true
            // so revisiting a page does not load it again.
            layout.setTag(false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Child 0 must be this zoomable view and child 1 the loading icon, because
            // instantiateItem passes them to the loader by index.
            PhotoView imageView = new PhotoView(this);
            imageView.setBackgroundColor(0xff000000);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            layout.addView(imageView, params);

            // 文件加载中
            ImageView loadingView = new ImageView(this);
            loadingView.setBackgroundColor(0x00000000);
            loadingView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_selectpic_loading));
            loadingView.setScaleType(ImageView.ScaleType.FIT_XY);
            params = new RelativeLayout.LayoutParams(
                    150, 150);
            // The loading icon is 150 by 150 pixels, centred over the photo.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            layout.addView(loadingView, params);

            listViews.add(layout);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps pos and the title in step with the visible page, so a delete removes the
            // picture the user is looking at.
            pos = position;
            title_tv.setText(picBeans.get(pos).getTitle());
        }
    };

    /**
     * 返回键时回传当前的图片列表
     **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key hands back the current list even when nothing was deleted. Other keys
            // are passed on to the default handling.
            getIntent().putParcelableArrayListExtra("paths", (ArrayList<? extends Parcelable>) picBeans);
            setResult(RESULT_OK, getIntent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        // The back area returns the list the same way as the back key.
        int id = v.getId();
        if (id == R.id.back_ll) {
            getIntent().putParcelableArrayListExtra("paths", (ArrayList<? extends Parcelable>) picBeans);
            setResult(RESULT_OK, getIntent());
            finish();
        } else if (id == R.id.photo_bt_del) {
            deleteImage();
        }
    }

    public void deleteImage() {
        // Deleting the last picture ends the activity at once and returns an empty list, since no
        // page would be left to show.
        if (picBeans.size() == 1) {
            picBeans.remove(0);
            getIntent().putParcelableArrayListExtra("paths", (ArrayList<? extends Parcelable>) picBeans);
            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            // Data and views drop the same index. With 3 pictures and index 1 on screen, the old
            // third picture becomes index 1. The title then comes from the index the pager reports
            // after the refresh.
            picBeans.remove(pos);
            // destroyItem never detaches pages, so the deleted container is removed from the pager
            // here explicitly.
            pager.removeView(listViews.get(pos));
            listViews.remove(pos);
            adapter.notifyDataSetChanged();
            pos = pager.getCurrentItem();
            title_tv.setText(picBeans.get(pos).getTitle());
        }
    }


    /**
     * Serves the prebuilt containers from listViews instead of creating views, so its positions
     * are listViews indexes.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return picBeans == null ? 0 : picBeans.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            synchronized (this) {
                ViewPager pViewPager = ((ViewPager) arg0);
                ViewGroup pview = listViews.get(arg1);
                // A container can still be attached because destroyItem leaves pages in place. It
                // is detached first because a view can have only one parent, and addView would
                // otherwise throw.
                if (pview.getParent() != null) {
                    pViewPager.removeView(pview);
                }
                pViewPager.addView(pview);
                if (pview.getTag().equals(false)) {
                    // Each first load gets a new random file name under the external cache's
                    // selectpic/temp_download folder, which the loader receives together with the
                    // picture path.
                    String dir = SelectPicUtils.getExternalCacheDir(SelectPicDeleteActivity.this).getAbsolutePath() + "/selectpic/temp_download/";
                    String fileName = dir + UUID.randomUUID().toString() + ".jpg";
                    ImageLoader loader = new ImageLoader();
                    // The screen width and height are passed to the loader with the local or
                    // network flag.
                    loader.showImage((PhotoView) pview.getChildAt(0), pview.getChildAt(1), fileName, picBeans.get(arg1).getPath(), getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight(), isLocal);
                    pview.setTag(true);
                }
                return pview;
            }
        }

        @Override
        public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged re-instantiate every page, so pages shift
            // to their new indexes after a delete.
            return POSITION_NONE;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        pager.removeAllViews();
        // Removing the list from itself empties it.
        listViews.removeAll(listViews);
    }
}
