/*
 * Shows a titled list of SingleActAuthInfoModel items and reports the items the user picked. The
 * adapter tracks selection and pushes its current checked list back through OnItemClickListener.
 * Pressing sure hands the latest list to DialogClickListener.onSure, while the close icon and
 * cancel only dismiss. Views exist only after onCreate, when initView binds them.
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
import com.soldatra.adapter.DialogAccountCheckListAdapter;
import com.soldatra.entity.SingleActAuthInfoModel;

import java.util.ArrayList;
import java.util.List;

public class AccountCheckListviewDialog extends Dialog implements View.OnClickListener {
    private TextView titleTxt,cancer_tv,sure_tv;
    private String titile;
    private ImageView  dialog_close_iv;
    private Context context;
    private ListView mlistView;
    private List<SingleActAuthInfoModel> mlistdate=new ArrayList<>();
    /**
     * Replaced wholesale by each adapter callback; stays an empty list if the user confirms
     * without touching any row.
     */
    private List<SingleActAuthInfoModel> mcheckList=new ArrayList<>();

    private DialogAccountCheckListAdapter adapter;
    private DialogClickListener listener;
    public AccountCheckListviewDialog(Context context,String titile,List<SingleActAuthInfoModel> data, DialogClickListener listener) {
        super(context);
        this.context = context;
        this.titile = titile;
        this.mlistdate.clear();
        // The caller's list is kept by reference and handed to the adapter, not copied.
        this.mlistdate = data;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_account_check_list);
        initView();
    }

    private void initView() {
        titleTxt = (TextView) findViewById(R.id.titleTxt);
        mlistView = (ListView) findViewById(R.id.dialog_lv);
        cancer_tv = (TextView) findViewById(R.id.cancer_tv);
        dialog_close_iv= (ImageView) findViewById(R.id.dialog_close_iv);
        sure_tv = (TextView) findViewById(R.id.sure_tv);
        titleTxt.setText(titile);
        adapter = new  DialogAccountCheckListAdapter(getContext(), mlistdate);
        adapter.setOnItemClickListener(new DialogAccountCheckListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<SingleActAuthInfoModel> checkList) {
                mcheckList=checkList;
            }
        });
        mlistView.setAdapter(adapter);
        dialog_close_iv.setOnClickListener(this);
        sure_tv.setOnClickListener(this);
        cancer_tv.setOnClickListener(this);
    }

    /**
     * show and dismiss print and swallow any exception, so a failed show or dismiss never reaches
     * the caller.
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
        if(v.getId() == R.id.dialog_close_iv){
            dismiss();
        }else if(v.getId() == R.id.sure_tv){
            // onSure fires only when a data list was supplied; the dialog closes on sure either
            // way.
            if(mlistdate!=null) {
                listener.onSure(mcheckList);
            }
            dismiss();
        }else if(v.getId() == R.id.cancer_tv){
            dismiss();
        }
    }


    /**
     * Receives the checked items when the user confirms.
     */
    public interface DialogClickListener {
        void onSure(List<SingleActAuthInfoModel> checkList);
    }
}
