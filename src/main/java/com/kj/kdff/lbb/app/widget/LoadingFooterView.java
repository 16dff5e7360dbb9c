/*
 * Vertical, horizontally centred footer that holds three caller-supplied children and shows at
 * most one of them, chosen by a state code. init must run before show, because show dereferences
 * all three fields; init adds the children in order and then hides them all.
 */
package com.kj.kdff.lbb.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表底部：加载更多 / 没有更多 / 空数据
 */
public class LoadingFooterView extends LinearLayout {

    private View mLoadMoreView;
    private View mNoMoreView;
    private View mEmptyView;

    public LoadingFooterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void init(TextView loadMoreView, TextView noMoreView, ExceptionLayout emptyView) {
        mLoadMoreView = loadMoreView;
        mNoMoreView = noMoreView;
        mEmptyView = emptyView;
        addView(loadMoreView);
        addView(noMoreView);
        addView(emptyView);
        show(-1);
    }

    /**
     * @param state -1:都不显示 0:加载更多 1:没有更多 2:空数据
     */
    public void show(int state) {
        // Each child is set on its own, so any value outside 0..2 leaves all three GONE.
        mLoadMoreView.setVisibility(state == 0 ? VISIBLE : GONE);
        mNoMoreView.setVisibility(state == 1 ? VISIBLE : GONE);
        mEmptyView.setVisibility(state == 2 ? VISIBLE : GONE);
    }
}
