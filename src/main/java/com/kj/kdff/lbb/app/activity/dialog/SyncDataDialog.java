/*
 * Shows the comm_dialog_login layout in a centered dialog whose width is 60% of the screen. The
 * height is left to the window's existing parameters. iniView is empty, so no views are bound and
 * there are no click handlers; the back key can close it, but outside touches cannot.
 */
package com.kj.kdff.lbb.app.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.kj.kdff.lbb.R;

/**
 * 数据同步中
 */
public class SyncDataDialog extends Dialog {
    private TextView tv_loading;

    public SyncDataDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.comm_dialog_login);
        init();
        iniView();
    }

    private void init() {
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        int screenWidth = d.getWidth();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //设置dialog的属性
        // For a 1080 pixel wide screen, 0.6 × 1080 = 648.
        p.width = Math.round((float) (screenWidth * 0.6));
        p.gravity = Gravity.CENTER;

        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    private void iniView() {
    }
}
