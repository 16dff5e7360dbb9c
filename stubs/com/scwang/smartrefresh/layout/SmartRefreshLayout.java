/* Stand-in for SmartRefreshLayout 1.0.x (not served by Maven): only the members this app calls.
 * Pulling the content down at its top refreshes, pulling it up at its end loads more; a text row
 * at the top or bottom shows the state. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * This stub only lays a text row over the top or bottom of the content and never moves the
 * content; the library slides the content with the finger, shows its header or footer views and
 * animates them back.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView headerTv;
    private final TextView footerTv;
    private final int touchSlop;
    private final int triggerDistance;

    private OnRefreshLoadmoreListener listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private float dragY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerTv = newStateView(context);
        footerTv = newStateView(context);
    }

    private TextView newStateView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        int pad = triggerDistance / 4;
        tv.setPadding(pad, pad, pad, pad);
        tv.setVisibility(GONE);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(headerTv, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(footerTv, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * delayed 毫秒后开始刷新，回调 onRefresh
     */
    public boolean autoRefresh(int delayed) {
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        }, delayed);
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        // Finishing here just hides the text row after the delay, where the library animates the
        // header closed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                headerTv.setVisibility(GONE);
            }
        }, delayed);
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                footerTv.setVisibility(GONE);
            }
        }, delayed);
        return this;
    }

    private void startRefresh() {
        if (refreshing || loading) {
            return;
        }
        refreshing = true;
        showState(headerTv, "正在刷新...");
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        if (refreshing || loading) {
            return;
        }
        loading = true;
        showState(footerTv, "正在加载...");
        if (listener != null) {
            listener.onLoadmore(this);
        }
    }

    private void showState(TextView tv, String text) {
        tv.setText(text);
        tv.setVisibility(VISIBLE);
        tv.bringToFront();
    }

    /** 内容还能否向 direction 方向滚动（负数向上） */
    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerTv && child != footerTv && child.getVisibility() == VISIBLE
                    && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    private boolean canPull(float dy) {
        if (refreshing || loading) {
            return false;
        }
        return dy > 0 ? enableRefresh && !contentCanScroll(-1) : enableLoadmore && !contentCanScroll(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && canPull(dy)) {
                    dragY = 0;
                    downY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragY = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragY = ev.getY() - downY;
                if (!canPull(dragY)) {
                    return true;
                }
                boolean far = Math.abs(dragY) > triggerDistance;
                if (dragY > 0) {
                    showState(headerTv, far ? "释放立即刷新" : "下拉刷新");
                } else if (dragY < 0) {
                    showState(footerTv, far ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(dragY) > triggerDistance && canPull(dragY);
                if (!refreshing) {
                    headerTv.setVisibility(GONE);
                }
                if (!loading) {
                    footerTv.setVisibility(GONE);
                }
                if (release) {
                    if (dragY > 0) {
                        startRefresh();
                    } else {
                        startLoadmore();
                    }
                }
                dragY = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 离开窗口时放弃未执行的刷新/结束动作，状态回到空闲
        handler.removeCallbacksAndMessages(null);
        refreshing = false;
        loading = false;
        headerTv.setVisibility(GONE);
        footerTv.setVisibility(GONE);
        super.onDetachedFromWindow();
    }
}
