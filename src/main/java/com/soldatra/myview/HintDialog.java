/*
 * Single-button notice dialog with a title, message and optional close icon. initView binds the
 * texts after onCreate inflates the layout, and isShowCloseView decides whether the close icon is
 * visible. The confirm area and the icon each call their own listener method and then close the
 * dialog.
 */
package com.soldatra.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatra.R;

public class HintDialog extends Dialog implements View.OnClickListener {
    private TextView sureTxt, titleTxt, contentTxt;
    private String content;
    private String titile;
    private String confirm;
    /**
     * Set from the constructor and read only in initView, so it decides the icon's visibility
     * once, when the dialog is created.
     */
    private boolean isShowCloseView=false;
    private Context context;
    private DialogClickListener listener;
    private RelativeLayout  sureLayout;
    private ImageView  dialog_close_iv;
    public HintDialog(Context context, String titile, String content, String confirm,boolean isShowCloseView, DialogClickListener listener) {
        super(context);
        this.context = context;
        this.content = content;
        this.titile = titile;
        this.confirm = confirm;
        this.listener = listener;
        this.isShowCloseView = isShowCloseView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_hint);
        initView();
    }

    private void initView() {
        sureTxt = (TextView) findViewById(R.id.sureTxt);
        titleTxt = (TextView) findViewById(R.id.titleTxt);
        contentTxt = (TextView) findViewById(R.id.contentTxt);
        sureLayout = (RelativeLayout) findViewById(R.id.sureLayout);
        dialog_close_iv= (ImageView) findViewById(R.id.dialog_close_iv);
        titleTxt.setText(titile);
        contentTxt.setText(content);
        sureTxt.setText(confirm);
        sureLayout.setOnClickListener(this);
        dialog_close_iv.setOnClickListener(this);
        // With isShowCloseView false the icon is GONE, so its click listener cannot fire and the
        // user leaves through the confirm area or a back press.
        dialog_close_iv.setVisibility(isShowCloseView?View.VISIBLE:View.GONE);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Both branches notify the listener before dismiss; listener must be non-null.
        if (v.getId() == R.id.sureLayout) {
            listener.onSure();
            dismiss();
        }else if (v.getId() == R.id.dialog_close_iv) {
            listener.Close();
            dismiss();
        }
    }


    /**
     * Close is called only from the close icon, not when the dialog is cancelled another way.
     */
    public interface DialogClickListener {
        void onSure();
        void Close();
    }
}
