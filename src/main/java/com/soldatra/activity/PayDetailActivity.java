/*
 * Shows one income or expense record together with the orders linked to it. If the caller set the
 * static PayListInfo, initData fills the screen from it right away. It then always asks
 * "/NetworkBoss/Finance/GetReceipDetail" for the full record by PayOrderCode, and a non-null
 * result is written over the same views. setData serves both paths: it sets the text fields and
 * shows the linked-order list only when there are linked orders. onDestroy clears PayListInfo so
 * that a later opening does not start from this record.
 */
package com.soldatra.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.soldatra.R;
import com.soldatra.adapter.PayOrderAdapter;
import com.soldatra.base.BaseActivity;
import com.soldatra.entity.PayDetailEntity;
import com.soldatra.entity.PayList;
import com.soldatra.entity.PayOrder;
import com.soldatra.httputils.HttpCommom;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收入详情 ，支出详情
 */
public class PayDetailActivity extends BaseActivity {

    private TextView payTimeTxt,payAmountTxt,ReceiptsDetailsTxt,ReceiptsTitleTxt,stateTxt,payOrderCodeTxt;

    private LinearLayout connectOrderLayout;
    private XRecyclerView recyclerView;

    private Intent intent;

    private PayOrderAdapter adapter;

    private List<PayOrder> lists = new ArrayList<>();

    /**
     * Set by the launching screen before this activity starts; it gives a quick first display
     * until the server detail arrives.
     */
    public static PayList PayListInfo;


    /**
     * 2 shows the bare amount; any other value prefixes the amount with a sign taken from
     * isIncome.
     */
    private int accountType = 1;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_pay_detail;
    }

    @Override
    protected void initView() {
        setTitle("收支详情");
        payTimeTxt = (TextView) findViewById(R.id.payTimeTxt);
        payAmountTxt = (TextView) findViewById(R.id.payAmountTxt);
        ReceiptsDetailsTxt = (TextView) findViewById(R.id.ReceiptsDetailsTxt);
        ReceiptsTitleTxt = (TextView) findViewById(R.id.ReceiptsTitleTxt);
        connectOrderLayout = (LinearLayout) findViewById(R.id.connectOrderLayout);
        stateTxt = (TextView) findViewById(R.id.stateTxt);
        payOrderCodeTxt = (TextView) findViewById(R.id.payOrderCodeTxt);

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is bound to the empty list first; setData swaps in the linked orders later.
        adapter = new PayOrderAdapter(this);
        adapter.setData(lists);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        intent = getIntent();
        if (intent != null){
            String code = intent.getStringExtra("PayOrderCode");
            // Defaults to 1 when the extra is absent, which selects the signed amount display.
            accountType = intent.getIntExtra("account_extra",1);
            //设置默认先以 PayListInfo 数据来
            if (PayListInfo != null){
                setData(PayListInfo);
            }
            // The request is sent even when PayListInfo already filled the screen, so the server
            // data replaces the preliminary values.
            getPayOrderDetail(code);
        }


        super.initData();
    }


    /**
     * 获得收支详情里面的关联的订单列表
     */

    private void getPayOrderDetail(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("PayOrderCode",code);
        HttpCommom.processCommom(this, true, "/NetworkBoss/Finance/GetReceipDetail", map, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String result) {
                PayDetailEntity detailEntity = new Gson().fromJson(result, PayDetailEntity.class);
                PayList payList = detailEntity.getResult();
                // A missing result leaves whatever PayListInfo already put on screen.
                if (payList != null){
                  setData(payList);
                }
            }

            @Override
            public void onFailed(String result) {

            }
        });
    }

    private void setData(PayList payList) {
        payTimeTxt.setText(payList.getCreateDate());
        String isIncome = payList.getIsIncome();
        String payAmount = payList.getAmount();
        String payOrderCode = payList.getPayOrderCode();
        payList.getPayStatus();
        String payStatusString = payList.getPayStatusString();

        stateTxt.setText(payStatusString);
        // Example: with amount "50.00", isIncome "true" shows "+50.00" and "false" shows "-50.00";
        // any other isIncome leaves payAmountTxt unchanged.
        if (accountType == 2){
            //采证账户
            payAmountTxt.setText(payAmount);
        }else {
            if ("true".equalsIgnoreCase(isIncome)){
                payAmountTxt.setText("+"+payAmount);
            }else if ("false".equalsIgnoreCase(isIncome)){
                payAmountTxt.setText("-"+payAmount);
            }
        }


        payOrderCodeTxt.setText(payOrderCode);
        ReceiptsDetailsTxt.setText(payList.getRemark());
        ReceiptsTitleTxt.setText(payList.getReceiptsTypeString()+"-"+payList.getTitle());

        List<PayOrder> detailsList = payList.getDetailsList();
        // With no linked orders the section is only hidden, so the adapter keeps any rows it had
        // before.
        if (detailsList == null || detailsList.size() == 0){
            connectOrderLayout.setVisibility(View.GONE);
        }else {
            connectOrderLayout.setVisibility(View.VISIBLE);
            // The field is replaced as well, so it always refers to the list the adapter is
            // showing.
            lists = detailsList;
            adapter.setData(lists);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is static and would otherwise outlive this screen, so the next
        // PayDetailActivity could open with this record.
        if (PayListInfo != null){
            PayListInfo = null;
        }
    }
}
