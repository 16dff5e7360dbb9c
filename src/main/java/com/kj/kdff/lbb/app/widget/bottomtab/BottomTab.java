/*
 * A simpler vertical tab cell without a badge: a centered icon above a centered title, stacked by
 * a vertical LinearLayout rather than placed by relative rules. Constructors build the views
 * through setupView, and initDrawableRes then stores a BottomTabStatus and draws the tab.
 * setSelectStatus swaps the icon and title color between the status's selected and unselected
 * resources.
 */
package com.kj.kdff.lbb.app.widget.bottomtab;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomTab extends LinearLayout {
    private int ivDpWidth = 25;
    private int ivDpHeight = 25;
    private int marginDp = 5;
    private int textSizeDp = 11;
    private BottomTabStatus status;
    private ImageView iv;
    private TextView tv;
    private TextView tv2;
    private Context mContext;

    public BottomTab(Context context) {
        super(context);
        setupView(context);
    }

    public BottomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public BottomTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomTab(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupView(context);
    }

    private void setupView(Context context) {
        this.mContext=context;
        // Vertical orientation is what puts the title under the icon, since children are added in
        // order, icon then title.
        setOrientation(LinearLayout.VERTICAL);
        int margin = dip2px(context,marginDp);
        int ivWidth = dip2px(context, ivDpWidth);
        int ivHeight = dip2px(context, ivDpHeight);
        int size = textSizeDp;

        iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 设置图片居中显示，居于padding区整个区域显示
        LayoutParams params = new LayoutParams(ivWidth, ivHeight);
        params.gravity = Gravity.CENTER_HORIZONTAL;//这里不可以用Relativelayout的父布局属性:RelativeLayout.CENTER_HORIZONTAL

        // The icon gets the 5 dp margin on top and 3 dp below, separating it from the title; the
        // title gets 5 dp at the bottom.
        params.setMargins(0, margin, 0, dip2px(context, 3));
        iv.setLayoutParams(params);
        addView(iv, params);

        tv = new TextView(context);
        tv.setTextSize(size);

        LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params3.gravity = Gravity.CENTER_HORIZONTAL;
        params3.setMargins(0, 0, 0, margin);
        addView(tv, params3);

    }

    public BottomTab initDrawableRes(BottomTabStatus status) {
        this.status = status;
        setSelectStatus(status.isSelect());
        return this;
    }

    /**
     * Requires a status from initDrawableRes or setStatus. The flag is written back into that
     * shared status object, so the caller's BottomTabStatus reflects the current selection.
     */
    public void setSelectStatus(boolean isSelect) {
        this.status.setSelect(isSelect);
        if (isSelect) {
            iv.setImageDrawable(getResources().getDrawable(status.getSelectedRes()));
            tv.setTextColor(mContext.getResources().getColor(status.getSelectTitleRes()));
            tv.setText(status.getTitle());

        } else {
            iv.setImageDrawable(getResources().getDrawable(status.getUnSelectedRes()));
            tv.setTextColor(mContext.getResources().getColor(status.getUnSelectTitleRes()));
            tv.setText(status.getTitle());

        }
    }


    public BottomTabStatus getStatus() {
        return status;
    }

    /**
     * Only replaces the stored status; nothing is redrawn until setSelectStatus or initDrawableRes
     * runs.
     */
    public void setStatus(BottomTabStatus status) {
        this.status = status;
    }

    /**
     * Converts dp to pixels rounded to nearest: 3 dp at density 1.5 gives 4.5, plus 0.5 is 5.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics()
                .density;
        return (int) (dpValue * scale + 0.5f);
    }
}
