/*
 * Provides a small centered dialog in two variants chosen by constructor. The boolean variant
 * inflates dialog_has_shop and toggles between two tip panels. The String variant inflates
 * dialog_has_shop2 and shows the given message. Both share init for window sizing, and both route
 * their main button to DialogClickListener.onSure and then dismiss. The listener is stored before
 * setContentView and view setup, so the click handlers see the value passed in.
 */
package com.kj.kdff.lbb.app.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kj.kdff.lbb.R;

/**
 * @Title: 中间一点点弹框
 */

public class HasShopDialog extends Dialog {

    /**
     * Must be non-null: both button handlers call onSure on it directly.
     */
    private DialogClickListener dialogClickListener;

    private LinearLayout linearLayout1;
    private LinearLayout linearLayout2;
    private Button bossBtn;

    private TextView dialog_boss_tv;
    private Button btn_boss_dialog_login;

    public HasShopDialog(Context context, int theme, boolean showTips, DialogClickListener dialogClickListener) {
        super(context, theme);
        this.dialogClickListener = dialogClickListener;

        setContentView(R.layout.dialog_has_shop);
        init();
        iniView(showTips);
    }

    public HasShopDialog(Context context, int theme, String message, DialogClickListener dialogClickListener) {
        super(context, theme);
        this.dialogClickListener = dialogClickListener;

        setContentView(R.layout.dialog_has_shop2);
        init();
        iniView2(message);
    }

    private void iniView(boolean showTips) {
        findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        linearLayout1 = (LinearLayout) findViewById(R.id.tipsLl);
        linearLayout2 = (LinearLayout) findViewById(R.id.tipsL2);

        bossBtn = (Button) findViewById(R.id.btn_boss);

        // When showTips is false, tipsLl becomes INVISIBLE rather than GONE, so it keeps its space
        // in the layout while tipsL2 shows; when true, tipsL2 is GONE and takes no space.
        if (!showTips) {
            linearLayout1.setVisibility(View.INVISIBLE);
            linearLayout2.setVisibility(View.VISIBLE);
        } else {
            linearLayout1.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.GONE);
        }

        bossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onSure runs before dismiss, so the listener is called while the dialog is still
                // showing.
                dialogClickListener.onSure();
                HasShopDialog.this.dismiss();
            }
        });
    }

    private void iniView2(String message) {
        // The second layout must also contain a closeIv view, or this lookup returns null.
        findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        dialog_boss_tv = (TextView) findViewById(R.id.dialog_boss_tv);
        dialog_boss_tv.setText(message);

        btn_boss_dialog_login = (Button) findViewById(R.id.btn_boss_dialog_login);
        // Same order as the first variant: notify the listener, then close.
        btn_boss_dialog_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogClickListener.onSure();
                HasShopDialog.this.dismiss();
            }
        });
    }

    private void init() {
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        int screenWidth = d.getWidth();
        int screenHeight = d.getHeight();

        WindowManager.LayoutParams p = getWindow().getAttributes();  //设置dialog的属性
        // On a 1080x1920 screen this gives 756 by 960 pixels.
        p.width = Math.round((float) (screenWidth * 0.7));
        p.height = Math.round((float) (screenHeight * 0.5));
        p.gravity = Gravity.CENTER;

        // Touching outside or pressing back both close this dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public interface DialogClickListener {
        public void onSure();
    }
}
