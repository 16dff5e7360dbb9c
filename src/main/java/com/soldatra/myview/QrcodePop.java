package com.soldatra.myview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soldatra.R;

/**
 * Bottom popup with two choices and a cancel row. text2 may be empty, which hides the second row.
 * Holds a PopupWindow instead of extending it (see the android-all note on showAtLocation).
 */
public class QrcodePop implements View.OnClickListener {

    private PopupWindow popupWindow;
    private OnPopClickListener listener;

    public interface OnPopClickListener {
        void onClickLayout1();

        void onClickLayout2();
    }

    public QrcodePop(Context context, String text1, String text2, OnPopClickListener listener) {
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_qrcode, null);
        TextView tvLayout1 = view.findViewById(R.id.pop_layout1);
        TextView tvLayout2 = view.findViewById(R.id.pop_layout2);
        tvLayout1.setText(text1);
        tvLayout2.setText(text2);
        tvLayout2.setVisibility(TextUtils.isEmpty(text2) ? View.GONE : View.VISIBLE);
        tvLayout1.setOnClickListener(this);
        tvLayout2.setOnClickListener(this);
        view.findViewById(R.id.pop_cancel).setOnClickListener(this);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        // Every row closes the popup; the choice is reported after it is gone.
        popupWindow.dismiss();
        if (v.getId() == R.id.pop_layout1) {
            listener.onClickLayout1();
        } else if (v.getId() == R.id.pop_layout2) {
            listener.onClickLayout2();
        }
    }
}
