/*
 * Pager adapter over a fixed list of views. instantiateItem adds the view for a position to the
 * container and returns it as the page key, isViewFromObject matches by identity, and destroyItem
 * removes the view again.
 */
package com.kj.kdff.lbb.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * ViewPager适配器：每页是一个现成的View（引导页）
 */
public class BasePagerAdapter extends PagerAdapter {

    private List<View> mViews;

    /**
     * The context is not stored. The list reference is kept as given, so changes to it show after
     * notifyDataSetChanged.
     */
    public BasePagerAdapter(Context context, List<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view can have only one parent, so destroyItem must remove a page before the pager adds
        // it again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
