/*
 * Dialog with a text field prefilled from content and two buttons; confirming converts the entered
 * text to an int and passes it to DialogClickListener.onSure. onCreate inflates the layout and
 * initView binds both button areas. Either choice closes the dialog, except when the conversion or
 * onSure throws.
 */
package com.soldatra.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatra.R;
import com.soldatra.utils.StringUtils;

public class EdittextDialog extends Dialog implements View.OnClickListener {
    private TextView sureTxt, titleTxt, cancelTxt;
    private EditText editText;
    private String titile;
    private String content;
    private String confirm;
    private String cancel;
    private Context context;
    private DialogClickListener listener;
    private RelativeLayout cancelLayout, sureLayout;

    public EdittextDialog(Context context, String titile, String content, String confirm, String cancel, DialogClickListener listener) {
        super(context);
        this.context = context;
        this.titile = titile;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_edittext);
        initView();
    }

    private void initView() {
        sureTxt = (TextView) findViewById(R.id.sureTxt);
        cancelTxt = (TextView) findViewById(R.id.cancelTxt);
        titleTxt = (TextView) findViewById(R.id.titleTxt);
        editText = (EditText) findViewById(R.id.dialog_edit);
        cancelLayout = (RelativeLayout) findViewById(R.id.cancelLayout);
        sureLayout = (RelativeLayout) findViewById(R.id.sureLayout);
        titleTxt.setText(titile);
        sureTxt.setText(confirm);
        // content is only the initial text of the field; the value read on confirm is whatever the
        // user left there.
        editText.setText(content);
        cancelTxt.setText(cancel);
        cancelLayout.setOnClickListener(this);
        sureLayout.setOnClickListener(this);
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
        if (v.getId() == R.id.sureLayout) {
            try {
                // 0 is the default passed to StringUtils.toInt; for the text "12" the value passed
                // on is 12.
                int value=StringUtils.toInt(editText.getText().toString(),0);
                listener.onSure(value);
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (v.getId() == R.id.cancelLayout) {
            // Cancel reports no value and always closes the dialog.
            listener.onCancel();
            dismiss();
        }
    }


    /**
     * onSure receives the converted number; onCancel has no argument.
     */
    public interface DialogClickListener {
        void onSure(int value);

        void onCancel();
    }
}
