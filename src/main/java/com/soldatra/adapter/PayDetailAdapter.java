/*
 * Binds payment records into RecyclerView rows that show a title, the creation time, a type icon
 * and an amount. The accountType chosen at construction switches between two presentations of the
 * same data. With 2, a row shows the bare type text and the unsigned amount. With any other value,
 * a row adds the record title and a sign taken from the income flag. The list starts empty, and
 * setData replaces it without redrawing, so the caller must notify the adapter afterwards. Taps on
 * a row's first child report the index bound to that row through OnItemClickListener.
 */
package com.soldatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatra.R;
import com.soldatra.entity.PayList;

import java.util.ArrayList;
import java.util.List;

public class PayDetailAdapter extends RecyclerView.Adapter<PayDetailAdapter.MyViewHolder> {

    private List<PayList> lists = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Stays 1 when the one-argument constructor is used, which selects the signed layout with the
     * title.
     */
    private int accountType = 1;

    public PayDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public PayDetailAdapter(Context mContext, int accountType) {
        this.mContext = mContext;
        this.accountType = accountType;
    }

    public void setData(List<PayList> gainGoodsList) {
        // Stores the list by reference and does not notify, so the new rows appear only after the
        // caller triggers a redraw.
        lists = gainGoodsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pay_detail, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {
        // The root of the item layout must be a LinearLayout, and its first child is the tap
        // target.
        LinearLayout itemRl = (LinearLayout) holder.itemView;
        View child = itemRl.getChildAt(0);
        if (accountType == 2) {
            holder.orderCodeTxt.setText(lists.get(i).getReceiptsTypeString());
        } else {
            // The type text and the title are joined with a hyphen, so "Order" and "Lunch" become
            // "Order-Lunch".
            holder.orderCodeTxt.setText(lists.get(i).getReceiptsTypeString() + "-" + lists.get(i).getTitle());
        }
        holder.payTimeTxt.setText(lists.get(i).getCreateDate());
        String isIncome = lists.get(i).getIsIncome();
        String amount = lists.get(i).getAmount();
        String receiptsType = lists.get(i).getReceiptsType();
        // Receipt types 3-5 are transfers, 0-1 are orders, 2 is recharge and 6 is withdrawal. Any
        // other value clears the background.
        if ("3".equalsIgnoreCase(receiptsType) || "4".equalsIgnoreCase(receiptsType) || "5".equalsIgnoreCase(receiptsType)) {
            holder.payTypeImg.setBackgroundResource(R.drawable.money_transfer);
        } else if ("0".equalsIgnoreCase(receiptsType) || "1".equalsIgnoreCase(receiptsType)) {
            holder.payTypeImg.setBackgroundResource(R.drawable.money_order);
        } else if ("2".equalsIgnoreCase(receiptsType)) {
            holder.payTypeImg.setBackgroundResource(R.drawable.money_recharge);
        } else if ("6".equalsIgnoreCase(receiptsType)) {
            holder.payTypeImg.setBackgroundResource(R.drawable.money_withdrawal);
        } else {
            // Resource 0 removes the background, so a recycled row does not keep the previous
            // record's icon.
            holder.payTypeImg.setBackgroundResource(0);
        }
        if (accountType == 2) {
            holder.amountTxt.setText(amount);
        } else {
            // Any value other than a case-insensitive "true", including null, gets the minus sign.
            // For example, amount "12.50" shows "+12.50" with isIncome "TRUE" and "-12.50" with
            // "false". The amount string is shown as given, without number formatting.
            if ("true".equalsIgnoreCase(isIncome)) {
                holder.amountTxt.setText("+" + amount);
            } else {
                holder.amountTxt.setText("-" + amount);
            }
        }

        // Only rows bound while a listener exists get a click handler. Rows bound earlier stay
        // without one until they are bound again.
        if (mOnItemClickListener != null) {
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captured when the row is bound, so it does not change if rows move without
                    // being bound again.
                    int pos = i;
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView orderCodeTxt;
        TextView payTimeTxt;
        TextView amountTxt;
        ImageView payTypeImg;

        public MyViewHolder(View view) {
            super(view);
            orderCodeTxt = view.findViewById(R.id.orderCodeTxt);
            payTimeTxt = view.findViewById(R.id.payTimeTxt);
            amountTxt = view.findViewById(R.id.amountTxt);
            payTypeImg = view.findViewById(R.id.payTypeImg);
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
