/*
 * Binds a list of bank cards into RecyclerView rows that show the bank name, a label built from
 * the card number and an optional unbind button. The list comes from the constructor or from
 * setData, and setData also redraws every row. Whether the unbind button appears depends on the
 * viewType given to the constructor, not on the per-row view type that RecyclerView passes in.
 * Tapping unbind hands that row's BankCardInfo to the UnbindListener registered with setListener,
 * if one is set.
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
import com.soldatra.entity.BankCardInfo;
import com.kj.kdff.common.utils.StringUtils;

import java.util.List;

public class BankCardListAdapter extends RecyclerView.Adapter<BankCardListAdapter.ViewHolder> {

    List<BankCardInfo> lists;
    private Context mContext;
    private UnbindListener listener;
    /**
     * Display mode fixed at construction. 1 shows the unbind button on every row, and any other
     * value hides it.
     */
    private int viewType;

    public BankCardListAdapter(Context context, List<BankCardInfo> mList, int viewType) {
        mContext = context;
        lists = mList;
        this.viewType = viewType;
    }

    public void setData(List<BankCardInfo> gainGoodsList) {
        lists = gainGoodsList;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bank_card, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        final BankCardInfo info = lists.get(i);
        viewHolder.tvBankName.setText(info.getBankName());
        String cardNumber = info.getCardNumber();
        if (!StringUtils.isEmpty(cardNumber)) {
            // Only the last four characters of the card number appear, so "6222020012345678" gives
            // a label holding "5678". An empty number clears the label, so a recycled row shows no
            // stale text.
            viewHolder.tvCardNumber.setText("尾号" + cardNumber.substring(cardNumber.length() - 4) + "的储蓄卡");
        } else {
            viewHolder.tvCardNumber.setText("");
        }
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps.
        viewHolder.tvUnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onUnBind(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before the data arrives.
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvBankName;
        TextView tvCardNumber;
        TextView tvUnBind;

        public ViewHolder(View view) {
            super(view);
            tvBankName = view.findViewById(R.id.tv_bank_name);
            tvCardNumber = view.findViewById(R.id.tv_bank_card_number);
            tvUnBind = view.findViewById(R.id.tv_unbind);

            // This reads the adapter's viewType field, because onCreateViewHolder's parameter of
            // the same name is not in scope here.
            if (viewType == 1){
                tvUnBind.setVisibility(View.VISIBLE);
            }else {
                tvUnBind.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(UnbindListener mListener) {
        listener = mListener;
    }

    public interface UnbindListener {
        void onUnBind(BankCardInfo info);
    }

}
