/*
 * Feeds a RecyclerView with transaction records. Each TradingInfo in the list becomes one row
 * inflated from item_exchange_record, and the row's five text views are looked up once per
 * ViewHolder, then filled in onBindViewHolder. Callers grow the list with addData or empty it with
 * resetData, and both redraw every row through notifyDataSetChanged.
 */
package com.soldatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldatra.R;
import com.soldatra.entity.TradingInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录显示资金转入转出记录列表
 */
public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.ViewHolder> {


    private Context context;
    /**
     * The constructor replaces this initial list, so rows come from the caller's list object until
     * resetData swaps in a new one.
     */
    private List<TradingInfo> listData = new ArrayList<>();

    public RecordListAdapter(Context context, List<TradingInfo> listData) {
        this.context = context;
        // Stores the reference as given, so addData appends into the same list the caller passed
        // in. The list must not be null, because getItemCount calls size on it.
        this.listData = listData;
    }


    //添加数据
    public void addData(List<TradingInfo> data) {
        listData.addAll(data);
        this.notifyDataSetChanged();
    }

    public void resetData() {
        // Swaps in a fresh empty list instead of clearing the old one, so the list given to the
        // constructor keeps its items and later addData calls fill the new list.
        listData = new ArrayList<>();
        this.notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvRecordId, tvMoney, tvTime, tvReason, tvType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvRecordId = itemView.findViewById(R.id.tv_record_id);
            tvReason = itemView.findViewById(R.id.tv_reason);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvTime = itemView.findViewById(R.id.tv_record_time);
            tvType = itemView.findViewById(R.id.tv_money_des);
        }
    }


    @Override
    public int getItemCount() {
        return listData.size();
    }

    @NonNull
    @Override
    public RecordListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView, not the inflater, adds the row to parent.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exchange_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final TradingInfo info = listData.get(position);

        holder.tvRecordId.setText("交易流水 " + info.getTransactionSN());

        // The amount is joined to the yuan sign exactly as getAmount returns it, with no
        // formatting or rounding here.
        holder.tvMoney.setText("￥" + info.getAmount());

        holder.tvReason.setText(info.getRemarks());

        holder.tvTime.setText(info.getCreateTime());
        holder.tvType.setText(getTradeType(info.getTransactionType()));

    }

    /**
     * Maps the numeric type to a label: 1 is top-up, 2 is transfer and 3 is withdrawal. Any other
     * value, such as 0 or 4, falls to the default label for other.
     */
    private String getTradeType(int transactionType) {

        String trade;
        switch (transactionType) {
            case 1:
                trade = "充值";
                break;
            case 2:
                trade = "转账";
                break;
            case 3:
                trade = "提现";
                break;
            default:
                trade = "其他";
                break;
        }
        return trade;
    }
}
