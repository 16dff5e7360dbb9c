/*
 * Binds the user's bank cards into RecyclerView rows with the bank name, a label holding the last
 * four card digits and a default-card marker. setData swaps in the list together with the source
 * flag and the selected card number. The marker shows only when the flag is "1" and a row's full
 * card number equals the selected one. setData does not redraw, so the caller must notify the
 * adapter afterwards. Taps on a row's first child are reported with the bound index through
 * OnItemClickListener, which must be set before rows are bound.
 */
package com.soldatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatra.R;
import com.soldatra.entity.BankCardInfo;
import com.kj.kdff.common.utils.StringUtils;

import java.util.List;

public class MyBankCardAdapter extends RecyclerView.Adapter<MyBankCardAdapter.ViewHolder> {

    List<BankCardInfo> lists;
    private Context mContext;
    /**
     * Source flag supplied by the caller. Only "1" enables the default-card marker.
     */
    private String isFrom;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Full number of the selected card, compared with equals against each row. It stays null until
     * setData provides it, and while it is null no row shows the marker.
     */
    private String selectBankNum;

    public MyBankCardAdapter(Context context, List<BankCardInfo> mList, String isFrom) {
        mContext = context;
        lists = mList;
        this.isFrom = isFrom;
    }

    public void setData(List<BankCardInfo> gainGoodsList, String isFrom, String mSelectBankNum) {
        lists = gainGoodsList;
        this.isFrom = isFrom;
        this.selectBankNum = mSelectBankNum;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_bank_card, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        // The item layout's root must be a RelativeLayout, and its first child becomes the tap
        // target.
        RelativeLayout itemRl = (RelativeLayout) holder.itemView;
        View child = itemRl.getChildAt(0);
        holder.bankNameTv.setText(lists.get(i).getBankName());
        String cardNumber = lists.get(i).getCardNumber();
        if (!StringUtils.isEmpty(cardNumber)) {
            // Only the last four characters are shown, so "6222020012345678" gives a label holding
            // "5678". An empty number clears the label on the recycled row.
            holder.bankNumTv.setText("尾号" + cardNumber.substring(cardNumber.length() - 4) + "的储蓄卡");
        } else {
            holder.bankNumTv.setText("");
        }

        // For example, with isFrom "1" and selectBankNum "6222020012345678", only the row with
        // exactly that number shows the marker. With any other flag, every row hides it.
        if ("1".equalsIgnoreCase(isFrom) && selectBankNum != null && selectBankNum.equals(cardNumber)) {
            holder.defaultFlagIv.setVisibility(View.VISIBLE);
        } else {
            holder.defaultFlagIv.setVisibility(View.GONE);
        }

        // Only rows bound while a listener exists get a click handler. Rows bound earlier stay
        // without one until they are bound again.
        if (mOnItemClickListener != null) {
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position bound to this row is reported, because inside the
                    // XRecyclerView the layout position also counts its refresh header.
                    int pos = i;
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Requires a non-null list. Unlike the other bank card adapter, a null list is not counted
        // as empty.
        return lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemRl;
        ImageView bankLogoIv;
        TextView bankNameTv;
        TextView bankNumTv;
        ImageView defaultFlagIv;

        public ViewHolder(View view) {
            super(view);
            bankLogoIv = view.findViewById(R.id.bankLogoIv);
            bankNameTv = view.findViewById(R.id.bankNameTv);
            bankNumTv = view.findViewById(R.id.bankNumTv);
            defaultFlagIv = view.findViewById(R.id.defaultFlagIv);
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
