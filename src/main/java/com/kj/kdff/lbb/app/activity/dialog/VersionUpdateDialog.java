/*
 * Presents an update prompt from dialog_version_update, whose description text is filled in by
 * show(String) just before display. The close icon and the cancel text both dismiss it. The update
 * button only calls an optional OnConfirmListener and leaves closing to it. updateDescriptionTv is
 * bound in iniView during construction, so show(String) can be used as soon as the constructor
 * returns.
 */
package com.kj.kdff.lbb.app.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.kj.kdff.lbb.R;

public class VersionUpdateDialog extends Dialog {
    private OnConfirmListener onConfirmListener;

    /**
     * Bound once in iniView; show(String) writes the update description into it.
     */
    private TextView updateDescriptionTv;

    public VersionUpdateDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_version_update);

        init();
        iniView();
    }

    private void iniView() {
        findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.versionUpdateBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });

        updateDescriptionTv = (TextView) findViewById(R.id.updateDescriptionTv);
    }

    private void init() {
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        int screenWidth = d.getWidth();
        int screenHeight = d.getHeight();

        WindowManager.LayoutParams p = getWindow().getAttributes();  //设置dialog的属性
        // A 1080x1920 screen gives 756 by 960 pixels.
        p.width = Math.round((float) (screenWidth * 0.7));
        p.height = Math.round((float) (screenHeight * 0.5));
        p.gravity = Gravity.CENTER;

        setCancelable(true);
        // Back closes it; outside touches do not.
        setCanceledOnTouchOutside(false);
    }

    public void show(String description) {
        // Concatenating with an empty string turns a null description into the text "null" instead
        // of passing null. The text is set before show, so it is already in place on the first
        // draw.
        updateDescriptionTv.setText("" + description);
        show();
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
