package com.soldatra.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatra.R;

/**
 * 提现成功提示, one button; the close icon of the shared layout stays hidden.
 */
public class WithdrawDialog extends Dialog implements View.OnClickListener {
    private DialogClickListener listener;

    public WithdrawDialog(Context context, DialogClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_hint);
        ((TextView) findViewById(R.id.titleTxt)).setText("提示");
        ((TextView) findViewById(R.id.contentTxt)).setText(R.string.funds_withdraw_done);
        ((TextView) findViewById(R.id.sureTxt)).setText(R.string.funds_known);
        findViewById(R.id.dialog_close_iv).setVisibility(View.GONE);
        RelativeLayout sureLayout = (RelativeLayout) findViewById(R.id.sureLayout);
        sureLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sureLayout) {
            listener.onSure();
            dismiss();
        }
    }

    public interface DialogClickListener {
        void onSure();
    }
}
