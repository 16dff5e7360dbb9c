/*
 * Read-only dialog that shows a title and a list of account entries through
 * DialogAccountListAdapter. The constructor only stores the title and the list. onCreate
 * configures the window, inflates the layout, then binds views in initView. The close icon and the
 * confirm text both just dismiss, and nothing is reported back. show and dismiss catch and print
 * any exception from the base class.
 */
package com.soldatra.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldatra.R;
import com.soldatra.adapter.DialogAccountListAdapter;
import com.soldatra.entity.SingleActAuthInfoModel;

import java.util.List;

/**
 * 自选账号列表(只读)：标题加账号名和到期日期，关闭或"确定"都只关闭对话框。
 */
public class AccountListviewDialog extends Dialog implements View.OnClickListener {
    private TextView titleTxt, cancer_tv, sure_tv;
    private String titile;
    private ImageView dialog_close_iv;
    private ListView mlistView;
    /**
     * Kept as given and handed to the adapter in initView. It must be non-null by the time
     * onCreate runs.
     */
    private List<SingleActAuthInfoModel> mlistdate;
    private DialogAccountListAdapter adapter;

    public AccountListviewDialog(Context context, String titile, List<SingleActAuthInfoModel> data) {
        super(context);
        this.titile = titile;
        this.mlistdate = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if features are requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the inflated layout's own background is
        // drawn, not the default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_account_check_list);
        initView();
    }

    private void initView() {
        titleTxt = (TextView) findViewById(R.id.titleTxt);
        mlistView = (ListView) findViewById(R.id.dialog_lv);
        cancer_tv = (TextView) findViewById(R.id.cancer_tv);
        dialog_close_iv = (ImageView) findViewById(R.id.dialog_close_iv);
        sure_tv = (TextView) findViewById(R.id.sure_tv);
        titleTxt.setText(titile);
        // 只读列表，不需要"取消"
        cancer_tv.setVisibility(View.GONE);
        // The adapter is created only once, inside onCreate, so passing a different list later has
        // no effect on what is shown.
        adapter = new DialogAccountListAdapter(getContext(), mlistdate);
        mlistView.setAdapter(adapter);
        dialog_close_iv.setOnClickListener(this);
        sure_tv.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // Any failure in the base dismiss is printed and swallowed, so callers never see an
        // exception from closing.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Same as dismiss: a failure to show is printed rather than thrown to the caller.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Both ids lead to the same plain dismiss, with no callback.
        if (v.getId() == R.id.dialog_close_iv || v.getId() == R.id.sure_tv) {
            dismiss();
        }
    }
}
