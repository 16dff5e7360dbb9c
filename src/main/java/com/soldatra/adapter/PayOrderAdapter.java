/*
 * Shows a list of payment orders, one order code per RecyclerView row. setData replaces the list
 * without redrawing, so the caller must notify the adapter afterwards. A tap on a row's first
 * child reports the row view and the holder's layout position at the moment of the tap, not the
 * index bound to the row.
 */
package com.soldatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatra.R;
import com.soldatra.entity.PayOrder;

import java.util.ArrayList;
import java.util.List;

public class PayOrderAdapter extends RecyclerView.Adapter<PayOrderAdapter.MyViewHolder> {

    private List<PayOrder> lists = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public PayOrderAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<PayOrder> gainGoodsList) {
        // Stores the list by reference and does not notify, so the caller must trigger the redraw.
        lists = gainGoodsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pay_order, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {
        // The item layout's root must be a RelativeLayout, and its first child is the tap target.
        RelativeLayout itemRl = (RelativeLayout) holder.itemView;
        View child = itemRl.getChildAt(0);
        holder.orderCodeTxt.setText(lists.get(i).getOrderCode());

        // Only rows bound while a listener exists get a click handler. Rows bound earlier stay
        // without one until they are bound again.
        if (mOnItemClickListener != null) {
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so it follows rows that moved after binding. It is counted
                    // in the RecyclerView's own layout, so any rows placed ahead of this adapter's
                    // items shift it.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Requires a non-null list. The initial empty list covers the time before setData is
        // called.
        return lists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView orderCodeTxt;

        public MyViewHolder(View view) {
            super(view);
            orderCodeTxt = view.findViewById(R.id.orderCodeTxt);
        }
    }

    /**
     * 设置回调监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
