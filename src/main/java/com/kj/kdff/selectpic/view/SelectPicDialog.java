/*
 * Bottom sheet dialog that turns a tap on one of its three rows into a number and hands it to a
 * single listener. The theme comes through the constructor. Layout, window placement and click
 * wiring happen in onCreate, where the dialog registers itself on each row so that every tap
 * arrives in onClick.
 */
package com.kj.kdff.selectpic.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.kj.kdff.selectpic.R;

/**
 * 底部选择框：拍照 / 相册 / 取消。点击后回调 oClick：0 取消，1 相册，2 拍照
 */
public class SelectPicDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be set through setSelectImgListener before the user can tap a row, because onClick
     * calls it without a null check.
     */
    private SelectImgListener listener;

    public SelectPicDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectpic_dialog);
        // 贴底、铺满宽度
        getWindow().setGravity(Gravity.BOTTOM);
        // Width fills the screen and height wraps the layout, so with bottom gravity the sheet
        // spans the lower edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.camera_tv).setOnClickListener(this);
        findViewById(R.id.album_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
    }

    public void setSelectImgListener(SelectImgListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.album_tv) {
            listener.oClick(1);
        } else if (id == R.id.camera_tv) {
            listener.oClick(2);
        } else {
            listener.oClick(0);
        }
    }

    public interface SelectImgListener {
        void oClick(int id);
    }
}
