/*
 * Shows a fund account's balance and a paged list of its trading records, with three tabs (recent,
 * put in, used) that pick which records to fetch. The account type and balance come from the
 * launching intent and are read once in initView. onDataTypeChanged builds the request from
 * recordType, accountType and pageIndex, and setListData appends each reply to the adapter.
 * Pull-to-refresh and tab switches go through resetData first, so a new first page replaces the
 * old rows. Load more only advances pageIndex, so its reply is appended after the rows already
 * shown.
 */
package com.soldatra.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.soldatra.R;
import com.soldatra.adapter.RecordListAdapter;
import com.soldatra.base.BaseActivity;
import com.soldatra.entity.TradingInfo;
import com.soldatra.httputils.FundsManageRequest;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaoZhengJinDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each record type is sent as a SearchType string in onDataTypeChanged: RECENT_RECORD (1)
     * becomes "0", PUT_RECORD (2) becomes "1" and USED_RECORD (3) becomes "2".
     */
    private static final int RECENT_RECORD = 1;
    private static final int PUT_RECORD = 2;
    private static final int USED_RECORD = 3;

    /**
     * Starts as RECENT_RECORD, so the first request made by initView asks for SearchType "0". A
     * tap on the recent tab is ignored until another tab has been chosen.
     */
    private int recordType = 1; // 记录类型 1-RECENT_RECORD,2-PUT_RECORD,3-USED_RECORD
    private Button btnPutRecord, btnRecentRecord, btnUsedRecord;
    private XRecyclerView recyclerView;
    private RecordListAdapter adapter;
    public static final String ACCOUNT_TYPE_EXTRA = "account_type_extra";
    public static final String BALANCE_EXTRA = "balance_extra";
    /**
     * Sent as the AccountType parameter; ACCOUNT_TYPE_CXJ (2) also switches the header texts in
     * initView.
     */
    public static final int ACCOUNT_TYPE_BZJ = 1;
    public static final int ACCOUNT_TYPE_CXJ = 2;
    private int accountType = ACCOUNT_TYPE_BZJ;
    private String balance = "0.00";
    /**
     * pageIndex is 1-based and goes back to 1 in resetData; pageSize is sent unchanged with every
     * request.
     */
    private int pageSize = 10, pageIndex = 1;
    private int lastType = 1;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_baozhengjin_detail;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initView() {
        accountType = getIntent().getIntExtra(ACCOUNT_TYPE_EXTRA, ACCOUNT_TYPE_BZJ);
        balance = getIntent().getStringExtra(BALANCE_EXTRA);
        // A missing BALANCE_EXTRA falls back to "0.00", so the label never shows "null".
        balance = balance == null ? "0.00" : balance;
        setTitle("资金账户");
        recyclerView = getView(R.id.lv_record);
        btnRecentRecord = (Button) findViewById(R.id.btn_exchange_record);
        btnPutRecord = (Button) findViewById(R.id.btn_put_record);
        btnUsedRecord = (Button) findViewById(R.id.btn_delete_record);

        TextView siteServiceTv = (TextView) findViewById(R.id.site_service);
        TextView accountBalanceTv = (TextView) findViewById(R.id.accountBalanceTv);
        // The literal 2 equals ACCOUNT_TYPE_CXJ; any other account type keeps the layout's default
        // texts.
        if (accountType == 2) {
            siteServiceTv.setText(R.string.web_service_chengxinjin);
            ((TextView) findViewById(R.id.tv2)).setText(R.string.web_service_chengxinjin_des);
        }
        accountBalanceTv.setText(getResources().getString(R.string.rmb_log) + balance);

        btnRecentRecord.setOnClickListener(this);
        btnPutRecord.setOnClickListener(this);
        btnUsedRecord.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Refresh clears the rows and restarts at page 1. Load more requests the next page and
        // appends it to what is already shown.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                resetData();
                onDataTypeChanged();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                onDataTypeChanged();
            }
        });
        recyclerView.setEmptyView(findViewById(R.id.noDataLayout));
        List<TradingInfo> list = new ArrayList<>();
        adapter = new RecordListAdapter(this, list);
        recyclerView.setAdapter(adapter);
        // Initial load: page 1 of recent records, shown with a progress indicator.
        onDataTypeChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_exchange_record) {
            // The early return keeps a tap on the active tab from clearing the list and fetching
            // the same data again.
            if (recordType == RECENT_RECORD) return;
            // The reset must come before the request, or the new tab's records would be appended
            // below the old tab's rows at the old page number.
            resetData();
            recordType = RECENT_RECORD;
            btnRecentRecord.setBackgroundResource(R.drawable.shape_orange_lefttop_leftbottom_corners);
            btnPutRecord.setBackgroundResource(R.color.white);
            btnUsedRecord.setBackgroundResource(R.drawable.shape_white_righttop_right_bottom_corners);
            onDataTypeChanged();
        } else if (id == R.id.btn_put_record) {
            if (recordType == PUT_RECORD) return;
            resetData();
            recordType = PUT_RECORD;
            btnRecentRecord.setBackgroundResource(R.drawable.shape_white_lefttop_leftbottom_corners);
            btnPutRecord.setBackgroundResource(R.color.color_bg_orange);
            btnUsedRecord.setBackgroundResource(R.drawable.shape_white_righttop_right_bottom_corners);
            onDataTypeChanged();
        } else if (id == R.id.btn_delete_record) {
            if (recordType == USED_RECORD) return;
            resetData();
            recordType = USED_RECORD;
            btnRecentRecord.setBackgroundResource(R.drawable.shape_white_lefttop_leftbottom_corners);
            btnPutRecord.setBackgroundResource(R.color.white);
            btnUsedRecord.setBackgroundResource(R.drawable.shape_orange_righttop_right_bottom_corners);
            onDataTypeChanged();
        } else if (id == R.id.include_top_rightTitle) {
        }
    }

    /**
     * Puts paging back to page 1 and empties the adapter, so the next reply starts a fresh list.
     */
    private void resetData() {
        pageIndex = 1;
        adapter.resetData();
    }

    /**
     * Sends every value as a string. For example, the put tab on page 3 of account type 2 sends
     * SearchType "1", AccountType "2", AllowPaging "true", pageIndex "3" and pageSize "10".
     */
    private void onDataTypeChanged() {
        Map<String, String> params = new HashMap<>();
        if (recordType == RECENT_RECORD) {
            params.put("SearchType", "0");
        } else if (recordType == PUT_RECORD) {
            params.put("SearchType", "1");
        } else if (recordType == USED_RECORD) {
            params.put("SearchType", "2");
        }
        params.put("AccountType", "" + accountType);
        params.put("AllowPaging", "true");
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        // Only a first page, from the initial load, a refresh or a tab switch, shows the progress
        // indicator; load-more pages do not.
        boolean showProgress = pageIndex == 1;
        FundsManageRequest.getTradingInfo(this, params, showProgress, new FundsManageRequest.OnTradingListListener() {
            @Override
            public void onSuccess(List<TradingInfo> list) {
                // A null reply is treated as an empty page, so setListData still stops the loading
                // indicators and disables load more.
                List<TradingInfo> data = list == null ? new ArrayList<>() : list;
                setListData(data);
            }
        });
    }

    /**
     * Stops both the refresh and load-more indicators. Only an empty page turns load more off, so
     * a short page (say 4 of 10) leaves it on, and load more stops only after the next request
     * comes back empty.
     */
    private void setListData(List<TradingInfo> datas) {
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        if (datas.size() == 0) {
            recyclerView.setNoMore(true);
        } else {
            recyclerView.setNoMore(false);
        }
        adapter.addData(datas);
    }

}
