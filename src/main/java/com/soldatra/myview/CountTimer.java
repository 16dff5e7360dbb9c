/*
 * Counts down the wait before another verification code can be requested, updating the Button, or
 * the TextView when the button is null. Each tick shows the remaining whole seconds and disables
 * clicks; onFinish restores the request label and re-enables the view.
 */
package com.soldatra.myview;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import com.soldatra.R;

public class CountTimer extends CountDownTimer {
    private Context context;
    private TextView txtTimer;
    private Button btTimer;
    public CountTimer(long millisInFuture, long countDownInterval,Context context,Button btTimer ,TextView txtTimer  ) {
        super(millisInFuture, countDownInterval);
        this.context=context;
        this.btTimer=btTimer;
        this.txtTimer=txtTimer;
    }

    @Override
    public void onFinish() {
        // When btTimer is null, txtTimer must be non-null; the button path changes the background
        // drawable, the text path only the text colour.
        if(btTimer==null){
            txtTimer.setText(context.getResources().getString(R.string.login_get_verify_code));
            txtTimer.setTextColor(context.getResources().getColor(R.color.color_blue));
            txtTimer.setClickable(true);
        }else {
            btTimer.setText(context.getResources().getString(R.string.login_get_verify_code));
            btTimer.setBackgroundResource(R.drawable.shape_btn);
            btTimer.setClickable(true);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(btTimer==null){
            // Integer division truncates, so 59400 ms left shows 59.
            txtTimer.setText(millisUntilFinished / 1000 + "秒后获取");
            txtTimer.setTextColor(context.getResources().getColor(R.color.color_gray));
            txtTimer.setClickable(false);
        }else{
            btTimer.setText(millisUntilFinished / 1000 + "秒后获取");
            btTimer.setBackgroundResource(R.drawable.shape_btn_black);
            btTimer.setClickable(false);
        }


    }
}
