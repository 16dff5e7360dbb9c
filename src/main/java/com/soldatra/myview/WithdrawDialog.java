/*
 * Subclass of HintDialog that supplies a fixed title, plus message and button text from resources,
 * and passes false as the fifth argument. It adapts HintDialog's two-method listener to a
 * one-method one.
 */
package com.soldatra.myview;

import android.content.Context;

import com.soldatra.R;

/**
 * 提现成功提示：HintDialog 的单按钮样式，不显示关闭图标
 */
public class WithdrawDialog extends HintDialog {

    public WithdrawDialog(Context context, final DialogClickListener listener) {
        super(context, "提示", context.getString(R.string.funds_withdraw_done), context.getString(R.string.funds_known),
                false, new HintDialog.DialogClickListener() {
                    @Override
                    public void onSure() {
                        // The caller's listener is called without a null check, so it must be
                        // non-null.
                        listener.onSure();
                    }

                    // Close events are dropped, so closing the dialog tells the caller nothing.
                    @Override
                    public void Close() {
                    }
                });
    }

    public interface DialogClickListener {
        void onSure();
    }
}
