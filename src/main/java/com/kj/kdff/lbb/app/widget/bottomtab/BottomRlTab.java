/*
 * A tab cell for a bottom bar, built in code: a centered icon, a small red badge to the right of
 * the icon along the top, and a title centered below the icon. Every constructor runs setupView.
 * The tab shows nothing useful until initDrawableRes supplies a BottomTabStatus. setSelectStatus
 * then reads that status's selected flag, image and color resource ids, title and message count to
 * redraw the three views.
 */
package com.kj.kdff.lbb.app.widget.bottomtab;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kj.kdff.lbb.R;

import java.util.concurrent.atomic.AtomicInteger;

public class BottomRlTab extends RelativeLayout {

    /**
     * Shared by all instances, so generated ids do not repeat within the process until the counter
     * wraps.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    private int ivDpWidth = 25;
    private int ivDpHeight = 25;
    private int marginDp = 5;
    private int textSizeDp = 11;
    private BottomTabStatus status;
    private ImageView iv;
    private TextView tv;
    private TextView tv2;
    private Context mContext;

    public BottomRlTab(Context context) {
        super(context);
        setupView(context);
    }

    public BottomRlTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public BottomRlTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomRlTab(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupView(context);
    }

    private void setupView(Context context) {
        this.mContext = context;
        int margin = dip2px(context,marginDp);
        int ivWidth = dip2px(context, ivDpWidth);
        int ivHeight = dip2px(context, ivDpHeight);
        int size = textSizeDp;

        iv = new ImageView(context);
        // The badge and title rules below refer to this id, so the icon needs one before they are
        // built.
        int ivId = generateViewId();
        iv.setId(ivId);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 设置图片居中显示，居于padding区整个区域显示
        LayoutParams params = new LayoutParams(ivWidth, ivHeight);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(0, margin, 0, dip2px(context, 3));
        iv.setLayoutParams(params);
        addView(iv, params);

        tv2=new TextView(context);//角标文字
        // setTextSize with a bare number is in sp, while the badge padding and top margin are raw
        // pixels, not converted through dip2px.
        tv2.setTextSize(10);
        tv2.setPadding(5,1,5,1);
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.RIGHT_OF,iv.getId());
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params2.setMargins(0, 10, 0, 0);

        addView(tv2,params2);


        tv = new TextView(context);  //tab文字
        tv.setTextSize(size);

        LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.BELOW, iv.getId());
        params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params3.setMargins(0, 0, 0, margin);
        addView(tv, params3);

    }

    /**
     * Compare-and-set loop: it reads the counter, tries to store the next value, and retries if
     * another thread changed it in between, so two callers never get the same id from one read.
     * After 0x00FFFFFF the counter wraps to 1.
     */
    public static int generateViewId() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public BottomRlTab initDrawableRes(BottomTabStatus status) {
        this.status = status;
        setSelectStatus(status.isSelect());
        return this;
    }

    /**
     * Needs status set first, via initDrawableRes or setStatus, or the first line throws. The
     * badge is shown only for a non-null, non-empty message count and is otherwise GONE, so it
     * takes no space. The title text is set in both branches; only the icon and color differ.
     */
    public void setSelectStatus(boolean isSelect) {
        this.status.setSelect(isSelect);
        tv2.setBackgroundResource(R.drawable.circular_red);
        tv2.setTextColor(mContext.getResources().getColor(R.color.white));

        if(status.getMsgNumber()!=null&&!status.getMsgNumber().isEmpty()){//设置消息数目

            tv2.setText(status.getMsgNumber());
            tv2.setVisibility(VISIBLE);
        }else {
            tv2.setVisibility(GONE);
        }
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

    public void setStatus(BottomTabStatus status) {
        this.status = status;
    }

    /**
     * Rounds to the nearest pixel: 25 dp at density 2.75 is 68.75, plus 0.5 gives 69.25, cast to
     * 69.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics()
                .density;
        return (int) (dpValue * scale + 0.5f);
    }
}
