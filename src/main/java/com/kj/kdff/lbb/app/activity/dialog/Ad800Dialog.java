/*
 * Shows the dialog_home_800wan_ad layout in a centered window sized to 90% of screen width and 70%
 * of height, with a single btn_next button that calls an optional OnConfirmListener. No close
 * control is wired here: setCancelable(true) lets the back key dismiss it, while outside touches
 * are ignored. The listener may be set at any time before the button is tapped, since the handler
 * reads the field at click time.
 */
package com.kj.kdff.lbb.app.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.kj.kdff.lbb.R;

public class Ad800Dialog extends Dialog {
    private OnConfirmListener onConfirmListener;

    public Ad800Dialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_home_800wan_ad);

        init();
        iniView();
    }

    private void iniView() {
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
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
        // For a 1080 pixel wide screen, 0.9 × 1080 rounds to 972.
        p.width = Math.round((float) (screenWidth * 0.9));
        p.height = Math.round((float) (screenHeight * 0.7));
        p.gravity = Gravity.CENTER;

        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
