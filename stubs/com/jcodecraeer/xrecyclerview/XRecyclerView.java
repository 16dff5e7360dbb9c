/* Stand-in for XRecyclerView (not served by Maven): only the members this app calls.
 * Rows: position 0 is the pull-to-refresh header, then the views given to addHeaderView, then
 * the app adapter's items, then the load-more footer. */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = 0x7f7f0000;
    private static final int TYPE_FOOTER = 0x7f7f0001;
    private static final int TYPE_HEADER_BASE = 0x7f7f0100;

    private final ArrowRefreshHeader refreshHeader;
    private final List<View> headerViews = new ArrayList<>();
    private View footView;
    private CustomFooterViewCallBack footerCallBack;
    private LinearLayout defaultFooter;
    private ProgressBar defaultFooterProgress;
    private TextView defaultFooterText;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "没有更多了";
    private int loadingMoreProgressStyle;

    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;
    private View emptyView;
    private boolean isLoadingData;
    private boolean isNoMore;
    private float lastY = -1;

    /**
     * In this stub every change reported by the app's adapter becomes a full notifyDataSetChanged
     * on the wrapping adapter; the library passes range changes on as range notifications.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            dataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            dataChanged();
        }
    };

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = new ArrowRefreshHeader(context);
        defaultFooter = new LinearLayout(context);
        defaultFooter.setGravity(Gravity.CENTER);
        defaultFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        defaultFooterText = new TextView(context);
        defaultFooter.addView(defaultFooterProgress);
        defaultFooter.addView(defaultFooterText);
        setFooter(defaultFooter);
        showDefaultFooter(false, null);
    }

    public ArrowRefreshHeader getDefaultRefreshHeaderView() {
        return refreshHeader;
    }

    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setFootView(View view, CustomFooterViewCallBack footerViewCallBack) {
        footerCallBack = footerViewCallBack;
        defaultFooter = null;
        setFooter(view);
    }

    public void setFootViewText(String loading, String noMore) {
        loadingHint = loading;
        noMoreHint = noMore;
        if (defaultFooter != null && defaultFooterText.getVisibility() == VISIBLE) {
            defaultFooterText.setText(isNoMore ? noMoreHint : loadingHint);
        }
    }

    public void setLoadingMoreProgressStyle(int style) {
        // 这里只有一种加载指示，样式仅作记录
        loadingMoreProgressStyle = style;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        dataChanged();
    }

    /**
     * 显示刷新头并回调 onRefresh
     */
    public void refresh() {
        if (loadingListener != null && refreshHeader.state != ArrowRefreshHeader.STATE_REFRESHING) {
            scrollToPosition(0);
            refreshHeader.setState(ArrowRefreshHeader.STATE_REFRESHING);
            loadingListener.onRefresh();
        }
    }

    /**
     * 结束刷新；应用在每次数据返回后调用，所以同时结束尚未结束的加载更多
     */
    public void refreshComplete() {
        refreshHeader.setState(ArrowRefreshHeader.STATE_DONE);
        if (isLoadingData) {
            loadMoreComplete();
        }
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        if (defaultFooter != null) {
            showDefaultFooter(isNoMore, noMoreHint);
        } else if (footerCallBack != null) {
            footerCallBack.onLoadMoreComplete(footView);
        }
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        if (defaultFooter != null) {
            showDefaultFooter(noMore, noMoreHint);
        } else if (footerCallBack != null) {
            footerCallBack.onSetNoMore(footView, noMore);
        }
    }

    public void destroy() {
        loadingListener = null;
        footerCallBack = null;
        if (wrapAdapter != null) {
            wrapAdapter.inner.unregisterAdapterDataObserver(dataObserver);
        }
        headerViews.clear();
        emptyView = null;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.inner.unregisterAdapterDataObserver(dataObserver);
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        super.setAdapter(wrapAdapter);
        dataChanged();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // This stub can start loading more during a downward scroll, before the list settles,
        // while the library checks for load-more only once scrolling goes idle.
        if (dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (canPull() && (dy > 0 || refreshHeader.getVisibleHeight() > 0)) {
                    refreshHeader.setVisibleHeight(refreshHeader.getVisibleHeight() + (int) (dy / 2));
                    refreshHeader.setState(refreshHeader.getVisibleHeight() > refreshHeader.refreshHeight
                            ? ArrowRefreshHeader.STATE_RELEASE_TO_REFRESH : ArrowRefreshHeader.STATE_NORMAL);
                    if (refreshHeader.getVisibleHeight() > 0) {
                        return true;
                    }
                }
                break;
            default:
                lastY = -1;
                if (canPull()) {
                    if (refreshHeader.state == ArrowRefreshHeader.STATE_RELEASE_TO_REFRESH) {
                        refreshHeader.setState(ArrowRefreshHeader.STATE_REFRESHING);
                        loadingListener.onRefresh();
                    } else {
                        refreshHeader.setVisibleHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean canPull() {
        return loadingListener != null && !canScrollVertically(-1)
                && refreshHeader.state != ArrowRefreshHeader.STATE_REFRESHING;
    }

    /**
     * 滚动到列表末尾（加载更多的脚已露出）时回调 onLoadMore
     */
    private void checkLoadMore() {
        if (loadingListener == null || isLoadingData || isNoMore || wrapAdapter == null
                || refreshHeader.state == ArrowRefreshHeader.STATE_REFRESHING || canScrollVertically(1)) {
            return;
        }
        isLoadingData = true;
        if (defaultFooter != null) {
            showDefaultFooter(true, loadingHint);
            defaultFooterProgress.setVisibility(VISIBLE);
        } else if (footerCallBack != null) {
            footerCallBack.onLoadingMore(footView);
        }
        loadingListener.onLoadMore();
    }

    /**
     * 刷新头和脚高度可为 0，滚动条估算会把它们算错，所以按首尾行是否露出来判断
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (wrapAdapter == null) {
            return super.canScrollVertically(direction);
        }
        return direction < 0 ? !scrolledToTop() : !scrolledToEnd();
    }

    /** 刷新头已露出，或第一行已完整显示 */
    private boolean scrolledToTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child);
            if (position == 0 || (position == 1 && child.getTop() >= getPaddingTop())) {
                return true;
            }
        }
        return false;
    }

    /** 加载更多的脚已露出，或最后一行已完整显示 */
    private boolean scrolledToEnd() {
        int last = wrapAdapter.getItemCount() - 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child);
            if (position == last || (position == last - 1 && child.getBottom() <= getHeight() - getPaddingBottom())) {
                return true;
            }
        }
        return false;
    }

    /** 脚本身就是列表的最后一行（应用给脚设的 RecyclerView.LayoutParams 照用） */
    private void setFooter(View view) {
        footView = view;
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void showDefaultFooter(boolean show, String text) {
        defaultFooterProgress.setVisibility(GONE);
        defaultFooterText.setVisibility(show ? VISIBLE : GONE);
        defaultFooterText.setText(text);
    }

    private void dataChanged() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
        if (emptyView != null) {
            boolean empty = wrapAdapter == null || wrapAdapter.inner.getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
        }

        private int offset() {
            return 1 + headerViews.size();
        }

        @Override
        public int getItemCount() {
            return offset() + inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < offset()) {
                return TYPE_HEADER_BASE + position - 1;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - offset());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_REFRESH_HEADER) {
                view = refreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                view = footView;
            } else if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
                view = headerViews.get(viewType - TYPE_HEADER_BASE);
            } else {
                return inner.onCreateViewHolder(parent, viewType);
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= offset() && position < getItemCount() - 1) {
                inner.onBindViewHolder(holder, position - offset());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (position >= offset() && position < getItemCount() - 1) {
                inner.onBindViewHolder(holder, position - offset(), payloads);
            }
        }
    }
}
