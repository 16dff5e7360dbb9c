/*
 * Two-button confirmation dialog whose title, message and button labels come from the constructor.
 * onCreate inflates the layout, then initView binds the texts and makes both button areas
 * clickable; a tap notifies DialogClickListener and then closes the dialog.
 */
package com.soldatra.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatra.R;

public class CommomDialog extends Dialog implements View.OnClickListener {
    private TextView sureTxt, titleTxt, contentTxt, cancelTxt;
    private String content;
    private String titile;
    private String confirm;
    private String cancel;
    private Context context;
    private DialogClickListener listener;
    private RelativeLayout cancelLayout, sureLayout;
    public CommomDialog(Context context, String titile, String content, String confirm, String cancel, DialogClickListener listener) {
        super(context);
        this.context = context;
        this.content = content;
        this.titile = titile;
        this.confirm = confirm;
        this.cancel = cancel;
        // listener is used without a null check in onClick, so a non-null listener is required.
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_commom);
        initView();
    }

    private void initView() {
        sureTxt = (TextView) findViewById(R.id.sureTxt);
        cancelTxt = (TextView) findViewById(R.id.cancelTxt);
        titleTxt = (TextView) findViewById(R.id.titleTxt);
        contentTxt = (TextView) findViewById(R.id.contentTxt);
        cancelLayout = (RelativeLayout) findViewById(R.id.cancelLayout);
        sureLayout = (RelativeLayout) findViewById(R.id.sureLayout);
        titleTxt.setText(titile);
        contentTxt.setText(content);
        sureTxt.setText(confirm);
        cancelTxt.setText(cancel);
        // The click targets are the surrounding layouts, not the text views, so the whole button
        // area responds.
        cancelLayout.setOnClickListener(this);
        sureLayout.setOnClickListener(this);
    }

    /**
     * Exceptions from dismiss and show are printed and swallowed rather than passed on.
     */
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
        // The listener runs before dismiss; the two ifs never both match because a view has one
        // id.
        if (v.getId() == R.id.sureLayout) {
            listener.onSure();
            dismiss();
        }
        if (v.getId() == R.id.cancelLayout) {
            listener.onCancel();
            dismiss();
        }
    }


    /**
     * onSure and onCancel match the two button areas; closing by back press calls neither.
     */
    public interface DialogClickListener {
        void onSure();

        void onCancel();
    }
}
