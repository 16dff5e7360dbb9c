/*
 * A horizontal bar of equal-width BottomRlTab cells with single selection. addTab builds each cell
 * from a BottomTabStatus and wires its click to selectTab. An optional SelectInterceptor can veto
 * a click, and OnSelectTabListener hears every selection, including repeats of the current tab.
 */
package com.kj.kdff.lbb.app.widget.bottomtab;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.kj.kdff.lbb.app.LBBApplication;

import java.util.ArrayList;
import java.util.List;

public class BottomTabBar extends LinearLayout {
    private List<BottomRlTab> bottomTabs = new ArrayList<>();
    private OnSelectTabListener onSelectTabListener;
    /**
     * -1 means nothing is selected yet, so the first selectTab call always redraws every tab.
     */
    private int currentPos = -1;
    private SelectInterceptor selectInterceptor;
    private Context context;

    public BottomTabBar(Context context) {
        super(context);
        this.setOrientation(HORIZONTAL);
        this.context = context;
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(HORIZONTAL);
        this.context = context;
    }

    public BottomTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOrientation(HORIZONTAL);
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomTabBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.setOrientation(HORIZONTAL);
        this.context = context;
    }

    public BottomTabBar addTab(BottomTabStatus status) {
        BottomRlTab itemView = new BottomRlTab(context).initDrawableRes(status);
        bottomTabs.add(itemView);
        // The index captured for the click handler is the tab's insertion order in bottomTabs.
        final int pos = bottomTabs.size() - 1;
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectInterceptor != null && selectInterceptor.intercept(pos))
                    return;
                selectTab(pos);
            }
        });
        // Zero width with weight 1 splits the bar's width evenly among all tabs.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;       //把每个tab平均显示
        addView(itemView, params);
        return this;
    }
    /**
     * Only stores the badge text in the tab's status. The badge view is redrawn the next time that
     * tab's setSelectStatus runs, which selectTab does only when the selection changes. An index
     * outside the list throws.
     */
    public void setTabDate(int position,String msg){

        bottomTabs.get(position).getStatus().setMsgNumber(msg);

    }
    public void selectTab(int pos) {
        // Index 2 is gated on LBBApplication.getUserStatusBoss(): when it is false, the listener
        // is told about the tap but the highlight and currentPos stay unchanged.
        if(pos==2){
            if(!LBBApplication.getInstance().getUserStatusBoss()){
                if(onSelectTabListener != null)
                    onSelectTabListener.onSelectTab(pos);

                return;
            }
        }
        // Reselecting the current tab skips the redraw but still notifies the listener below.
        if (currentPos != pos) {
            for (int i = 0; i < bottomTabs.size(); i++) {
                BottomRlTab tab = bottomTabs.get(i);
                if (i == pos) {
                    tab.setSelectStatus(true);

                } else {
                    tab.setSelectStatus(false);
                }

            }
            currentPos = pos;
        }
        if (onSelectTabListener != null)
            onSelectTabListener.onSelectTab(pos);

    }

    public void setOnSelectTabListener(OnSelectTabListener onSelectTabListener) {
        this.onSelectTabListener = onSelectTabListener;
    }

    public void setSelectInterceptor(SelectInterceptor selectInterceptor) {
        this.selectInterceptor = selectInterceptor;
    }

    public interface OnSelectTabListener {
        void onSelectTab(int pos);
    }
    //是否拦截点击操作的接口
    public interface SelectInterceptor {
        boolean intercept(int pos);
    }

}
