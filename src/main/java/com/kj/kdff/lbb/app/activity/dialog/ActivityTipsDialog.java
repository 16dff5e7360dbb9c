/*
 * Builds a rules-tip dialog from the dialog_activity_tips layout, sizes its window to a share of
 * the screen, and wires two controls: the close icon dismisses it, and the action button calls an
 * optional OnConfirmListener. The constructor must call setContentView before iniView, because the
 * findViewById lookups there need the inflated layout. The action button does not dismiss the
 * dialog itself, so closing is left to the listener or the back key.
 */
package com.kj.kdff.lbb.app.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.kj.kdff.lbb.R;

/**
 * 活动规则提示框
 */
public class ActivityTipsDialog extends Dialog {
    /**
     * Stays null until setOnConfirmListener is called; the click handler checks for null, so a tap
     * with no listener does nothing.
     */
    private OnConfirmListener onConfirmListener;

    public ActivityTipsDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_activity_tips);

        init();
        iniView();
    }

    private void iniView() {
        findViewById(R.id.activity_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.activity_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });
    }

    private void init() {
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        int screenWidth = d.getWidth();
        int screenHeight = d.getHeight();

        WindowManager.LayoutParams p = getWindow().getAttributes();  //设置dialog的属性
        // Math.round on the float product, so a 1080x1920 screen gives a 972 by 1344 pixel window,
        // centered.
        p.width = Math.round((float) (screenWidth * 0.9));
        p.height = Math.round((float) (screenHeight * 0.7));
        p.gravity = Gravity.CENTER;

        setCancelable(true);
        // The back key can close it, but touches outside the window are ignored.
        setCanceledOnTouchOutside(false);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
