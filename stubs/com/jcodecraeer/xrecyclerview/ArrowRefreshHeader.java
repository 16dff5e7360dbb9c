/* Stand-in for XRecyclerView (not served by Maven): the pull-to-refresh header row, only the
 * members this app calls plus what XRecyclerView drives. */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This stub's header holds only a status text and a time text; the XRecyclerView library's header
 * also has an arrow that turns and a progress indicator while refreshing.
 */
public class ArrowRefreshHeader extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;
    static final int STATE_DONE = 3;

    private final TextView statusTv;
    private final TextView timeTv;
    final int refreshHeight;
    int state = STATE_NORMAL;

    ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        statusTv = new TextView(context);
        timeTv = new TextView(context);
        addView(statusTv);
        addView(timeTv);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    public void setRefreshTimeVisible(boolean show) {
        timeTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                statusTv.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                statusTv.setText("正在刷新...");
                // In this stub the header height changes at once, here and when done below, while
                // the library animates the header opening and closing.
                setVisibleHeight(refreshHeight);
                break;
            case STATE_DONE:
                statusTv.setText("刷新完成");
                timeTv.setText("上次更新时间：" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                setVisibleHeight(0);
                break;
            default:
                statusTv.setText("下拉刷新");
        }
    }

    int getVisibleHeight() {
        return getLayoutParams().height;
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }
}
