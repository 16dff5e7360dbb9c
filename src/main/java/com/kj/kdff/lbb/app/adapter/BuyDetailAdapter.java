/*
 * Shows purchase records as rows giving flow number, purchase date, package name, validity in
 * months, price and staff-account allowance. Data arrives through setData, and an optional click
 * listener through setOnItemClickListener. Each bind reads the record at its position and wires
 * the click to the row's first child, which reports the row's position at tap time.
 */
package com.kj.kdff.lbb.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.mylib.model.OrderRecordListModel;
import com.kj.kdff.lbb.R;
import com.kj.kdff.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyDetailAdapter extends RecyclerView.Adapter<BuyDetailAdapter.MyViewHolder> {
    private List<OrderRecordListModel.PurchaseRecordResult> lists=new ArrayList<>();
    private Context mContext;

    public BuyDetailAdapter(Context context) {
        mContext=context;
    }
    /**
     * Keeps the caller's list itself and does not notify, so the caller refreshes the view after
     * calling.
     */
    public void setData(List<OrderRecordListModel.PurchaseRecordResult> list){
        lists=list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_buy_record_detail,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder,  int position) {
        try {
            // The row root must be a RelativeLayout; its first child, not the whole row, receives
            // the click.
            RelativeLayout relativeLayout = (RelativeLayout) holder.itemView;
            View view= relativeLayout.getChildAt(0);
            OrderRecordListModel.PurchaseRecordResult purchaseRecordResult=lists.get(position);
            holder.order_number_tv.setText(purchaseRecordResult.getFlowNo());
            holder.date_tv.setText(DateUtils.toString(purchaseRecordResult.getCreateTime(),"yyyy-MM-dd"));
            holder.package_name_tv.setText(purchaseRecordResult.getPackageName());
            holder.valid_tv.setText("有效期"+purchaseRecordResult.getBuyMonth()+"个月");
            // The font tag colors only the price, between the fixed pay and yuan text.
            holder.payment_amount_tv.setText(Html.fromHtml("支付 <font color='#F19121'>"+purchaseRecordResult.getPrice()+"</font> 元"));
            // A negative count shows the unlimited-accounts text; 0 or more is shown as a number,
            // e.g. 5 reads as five included staff accounts.
            if (purchaseRecordResult.getAccountNum()<0){
                holder.account_number_tv.setText("套餐授权账号不限个数");
            }else {
                holder.account_number_tv.setText("包含"+purchaseRecordResult.getAccountNum()+"个员工账号");
            }

            // The listener is checked at bind time, so a listener set later reaches only rows
            // bound after it.
            if (mOnItemClickListener != null) {
                //为ItemView设置监听器
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position is read when tapped, not captured at bind, so it follows rows
                        // that have moved since.
                        int position = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                });

            }
        }catch (Exception e){
            // A failure while filling a row is printed and ignored, leaving that row partly
            // filled.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView order_number_tv;
        TextView date_tv;
        TextView package_name_tv;
        TextView valid_tv;
        TextView payment_amount_tv;
        TextView account_number_tv;
        public MyViewHolder(View itemView) {
            super(itemView);
            order_number_tv=itemView.findViewById(R.id.order_number_tv);
            date_tv=itemView.findViewById(R.id.date_tv);
            package_name_tv=itemView.findViewById(R.id.package_name_tv);
            valid_tv=itemView.findViewById(R.id.valid_tv);
            payment_amount_tv=itemView.findViewById(R.id.payment_amount_tv);
            account_number_tv=itemView.findViewById(R.id.account_number_tv);
        }
    }
    private BuyDetailAdapter.OnItemClickListener mOnItemClickListener;

    //点击接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(BuyDetailAdapter.OnItemClickListener
                                               listener) {
        mOnItemClickListener=listener;
    }
}
