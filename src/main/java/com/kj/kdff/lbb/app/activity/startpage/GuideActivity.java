/*
 * Shows four intro pages in a swipeable pager, with a row of dots that marks the current page. The
 * page views are inflated once in onCreate, kept in a list in swipe order and handed to the pager
 * adapter; the page-change listener then restyles the dots by index. The skip link on the first
 * page and the enter button on the last page both leave the guide the same way. A non-empty saved
 * token opens the main screen, otherwise login opens, and in both cases the guide finishes so Back
 * cannot return to it.
 */
package com.kj.kdff.lbb.app.activity.startpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.githang.statusbar.StatusBarCompat;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.activity.LoginActivity;
import com.kj.kdff.lbb.app.activity.MainActivity;
import com.kj.kdff.lbb.app.adapter.BasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout llDirector;

    private View mPage1;
    private View mPage2;
    private View mPage3;
    private View mPage4;

    /**
     * The list index equals the pager position, which is also the dot index the page listener
     * uses.
     */
    private List<View> mViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_color), false);

        ViewPager viewPager = findViewById(R.id.guide_activity_viewpager);

        mPage1 = LayoutInflater.from(this).inflate(R.layout.guide_page1, null);
        mPage2 = LayoutInflater.from(this).inflate(R.layout.guide_page2, null);
        mPage3 = LayoutInflater.from(this).inflate(R.layout.guide_page3, null);
        mPage4 = LayoutInflater.from(this).inflate(R.layout.guide_page4, null);
        mViews.add(mPage1);
        mViews.add(mPage2);
        mViews.add(mPage3);
        mViews.add(mPage4);

        BasePagerAdapter clildGuideAdapter = new BasePagerAdapter(this, mViews);
        viewPager.setAdapter(clildGuideAdapter);

        llDirector = findViewById(R.id.director);

        viewPager.setOnPageChangeListener(new pageChangeListener());

        // Only these two views are wired, and both reach onClick, which tells them apart by view
        // ID.
        mPage4.findViewById(R.id.ll_go_into_boss).setOnClickListener(this);
        mPage1.findViewById(R.id.tv_skip).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_go_into_boss: //去登录
                //若本地有过token,则免登陆
                String token = SharedUtils.getString("", this, "Token");
                // A saved token skips login; an empty one sends the user to the login screen
                // instead.
                if (!StringUtils.empty(token)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tv_skip: //跳过引导页
                //若本地有过token,则免登陆
                String token2 = SharedUtils.getString("", this, "Token");
                // Skipping from the first page routes exactly as the last page's button does.
                if (!StringUtils.empty(token2)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    class pageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each child of the dot row is cast to ImageView and compared by index: selecting page
            // 2 gives dot 2 the selected shape and dots 0, 1 and 3 the normal one.
            int childCount = llDirector.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ImageView childAt = (ImageView) llDirector.getChildAt(i);
                if (i == position) {
                    childAt.setBackgroundResource(R.drawable.shape_point_p);
                } else {
                    childAt.setBackgroundResource(R.drawable.shape_point_n);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
