/*
 * Shows staff on the map screen as RecyclerView rows of name, order count and photo. Rows read
 * directly from the list passed to the constructor, which is kept rather than copied. Tapping a
 * row's phone icon forwards that staffer's mobile phone to the OnCallListener set through
 * setOnCallListener, if one is set. Changes to the list appear only after the owner notifies the
 * adapter.
 */
package com.kj.kdff.lbb.app.activity.staff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.model.IndexStafferItem;
import com.kj.kdff.imageloader.ImageLoader;
import com.kj.kdff.lbb.R;

import java.util.List;

public class StaffMapListAdapter extends RecyclerView.Adapter<StaffMapListAdapter.ViewHolder> {

    private List<IndexStafferItem> list;
    private Context mContext;
    private OnCallListener onCallListener;

    public interface OnCallListener {
        void onCall(String phone);
    }


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_staff_map_item, parent, false);
        ViewHolder vh1 = new ViewHolder(v1);
        return vh1;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IndexStafferItem item = list.get(position);
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // failing.
        holder.tv_name.setText(item.getRealName() + "");
        // The count is followed by the unit 票, so 12 becomes "12票".
        holder.tv_order_number.setText(item.getOrderCount() + "票");
        // The image load is skipped when StringUtils.isEmpty reports the URL empty, so the view
        // keeps whatever it already shows.
        if (!StringUtils.isEmpty(item.getFaceImgUrl())){
            ImageLoader.getInstance().load(item.getFaceImgUrl()).placeholder(R.mipmap.ic_main_boss_n).into(holder.iv_photo);
        }
        holder.iv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number and the listener are both read at tap time, from the item
                // captured at bind.
                if (onCallListener != null) {
                    onCallListener.onCall(item.getMobilePhone());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the constructor received a null list.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_order_number;
        ImageView iv_photo;
        ImageView iv_tel;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_order_number = (TextView) itemView.findViewById(R.id.tv_order_number);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            iv_tel = (ImageView) itemView.findViewById(R.id.iv_tel);
        }
    }

    public StaffMapListAdapter(Context context, List<IndexStafferItem> list) {
        this.list = list;
        mContext = context;
    }

    public void setOnCallListener(OnCallListener onCallListener) {
        this.onCallListener = onCallListener;
    }
}
