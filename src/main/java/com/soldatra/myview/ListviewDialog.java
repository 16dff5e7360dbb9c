/*
 * Dialog for choosing a branch from a list. The constructor keeps the title, the list, the
 * current-selection flag and id, and the listener. onCreate sets up the window, and initView gives
 * the flag and id to DialogListAdapter so it can mark the current entry. Tapping a row sends that
 * row's DotDate to onSure, tapping the open link calls onToOpen, and both then dismiss. The close
 * icon dismisses without any callback. show and dismiss swallow and print exceptions.
 */
package com.soldatra.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldatra.R;
import com.soldatra.adapter.DialogListAdapter;
import com.soldatra.entity.DotDate;

import java.util.List;

/**
 * 选择网点：列出已绑定的网点，isLastCheckDot 时标出 GUID 为 checkDotName 的当前网点。
 * 点一个网点回调 onSure，点"去认领网点"回调 onToOpen，两者都关闭对话框。
 */
public class ListviewDialog extends Dialog implements View.OnClickListener {
    private TextView titleTxt, to_open_tv;
    private String titile;
    private ImageView dialog_close_iv;
    private ListView mlistView;
    private List<DotDate> mlistdate;
    private boolean isLastCheckDot;
    private String checkDotName;
    private DialogListAdapter adapter;
    /**
     * Required: the row click and the open link both call it without a null check.
     */
    private DialogClickListener listener;

    public ListviewDialog(Context context, String titile, List<DotDate> data, boolean isLastCheckDot, String checkDotName, DialogClickListener listener) {
        super(context);
        this.titile = titile;
        this.mlistdate = data;
        this.isLastCheckDot = isLastCheckDot;
        this.checkDotName = checkDotName;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or Android throws because content was already added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Makes the window background transparent so the layout's own background is what shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_listview);
        initView();
    }

    private void initView() {
        titleTxt = (TextView) findViewById(R.id.titleTxt);
        mlistView = (ListView) findViewById(R.id.dialog_lv);
        to_open_tv = (TextView) findViewById(R.id.to_open_tv);
        dialog_close_iv = (ImageView) findViewById(R.id.dialog_close_iv);
        titleTxt.setText(titile);
        adapter = new DialogListAdapter(getContext(), mlistdate, isLastCheckDot, checkDotName);
        mlistView.setAdapter(adapter);
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added, so the ListView position is the index into mlistdate.
                listener.onSure(mlistdate.get(position));
                // The listener runs first, while the dialog is still showing; the dialog closes
                // only after it returns.
                dismiss();
            }
        });
        to_open_tv.setOnClickListener(this);
        dialog_close_iv.setOnClickListener(this);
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
        if (v.getId() == R.id.to_open_tv) {
            // Same order as a row tap: the callback runs, then the dialog closes.
            listener.onToOpen();
            dismiss();
        } else if (v.getId() == R.id.dialog_close_iv) {
            // The close icon ends the dialog without telling the listener.
            dismiss();
        }
    }


    public interface DialogClickListener {
        void onSure(DotDate date);

        void onToOpen();
    }
}
