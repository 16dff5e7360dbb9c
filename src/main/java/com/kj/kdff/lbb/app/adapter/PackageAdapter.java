/*
 * Lists purchasable packages and fills each row's button label, price line and account-count line
 * from the package's number value. An empty number value shows only the upgrade label. The value
 * "1" marks a per-account purchase, priced per account per month. Any other value shows a monthly
 * price, renew or upgrade depending on whether the package is already held, and either unlimited
 * accounts for "-1" or the given count. Clicks on the button are passed to an OnItemClickListener
 * with the row's current position.
 */
package com.kj.kdff.lbb.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.mylib.model.MorePackageListModel;
import com.kj.kdff.common.utils.StringUtils;
import com.kj.kdff.lbb.R;

import java.util.ArrayList;
import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.MyViewHolder> {

    private Context mContext;
    private List<MorePackageListModel.LtsPackageInfo> lists = new ArrayList<>();

    public PackageAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Stores the given list itself and does not notify, so the caller must call a notify method
     * afterwards. A null list makes getItemCount throw.
     */
    public void setData(List<MorePackageListModel.LtsPackageInfo> data){
        this.lists = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_package_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            LinearLayout linearLayout = (LinearLayout) holder.itemView;

            View child = linearLayout.getChildAt(0);
            holder.package_name_tv.setText(lists.get(position).getPackageName());

            // Null or empty number values get only the upgrade label. The account and price texts
            // keep whatever the layout or a recycled row had.
            if(lists.get(position).getNumberValue() == null || StringUtils.isEmpty(lists.get(position).getNumberValue())){
                holder.upgrade_tv.setText("立即升级");
            }else {
                if("1".equals(lists.get(position).getNumberValue())){
                    // The divider is made visible only in this per-account branch.
                    holder.item_line_view.setVisibility(View.VISIBLE);
                    holder.upgrade_tv.setText("立即购买");
                    holder.account_number_tv.setText("支持单独购买员工账号");
                    // The formatted price is labelled per account per month, while the other
                    // branch labels it per month only.
                    holder.payment_amount_tv.setText(com.caldeto.mylib.common.StringUtils.getNumberFormat(lists.get(position).getPrice())+"元/个/月");
                }else {
                    holder.payment_amount_tv.setText(com.caldeto.mylib.common.StringUtils.getNumberFormat(lists.get(position).getPrice())+"元/月");
                    // A getIsHave value of "1" means the package is already held, so the button
                    // offers renewal.
                    if("1".equals(lists.get(position).getIsHave())){
                        holder.upgrade_tv.setText("立即续费");
                    }else {
                        holder.upgrade_tv.setText("立即升级");
                    }

                    // "-1" stands for no limit on employee accounts; any other value is shown as
                    // the account count.
                    if("-1".equals(lists.get(position).getNumberValue())){
                        holder.account_number_tv.setText("不限员工账号数");
                    }else {
                        holder.account_number_tv.setText("支持"+lists.get(position).getNumberValue()+"个员工账号");
                    }

                }
            }

            // A click handler is attached only if a listener was set before this bind. Rows bound
            // earlier get one only when they are rebound.
            if (mOnItemClickListener != null) {
                holder.upgrade_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it reflects any moves since
                        // binding.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return lists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView package_name_tv;
        TextView upgrade_tv;
        TextView account_number_tv;
        TextView payment_amount_tv;
        TextView price_tv;
        TextView recommend_tv;
        View item_line_view;

        public MyViewHolder(View root) {
            super(root);
            package_name_tv = root.findViewById(R.id.package_name_tv);
            account_number_tv = root.findViewById(R.id.account_number_tv);
            payment_amount_tv = root.findViewById(R.id.payment_amount_tv);
            upgrade_tv = root.findViewById(R.id.upgrade_tv);
            price_tv = root.findViewById(R.id.price_tv);
            recommend_tv = root.findViewById(R.id.recommend_tv);
            item_line_view = root.findViewById(R.id.item_line_view);
        }
    }

    /**
     * Receives the row's root view and its layout position when the upgrade button is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
