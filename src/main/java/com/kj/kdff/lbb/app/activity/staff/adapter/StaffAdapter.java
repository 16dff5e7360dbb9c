/*
 * Binds staff members to a RecyclerView list with sticky letter headers and an index bar. Each row
 * shows name, order-taking state, position and photo, and a phone icon that passes the member's
 * number to an OnCallListener. Rows whose sort letters start with the same character share a
 * header id, and getPositionForSection maps an index letter back to the first matching row. The
 * constructor keeps the list in mLists and also passes it to the base adapter through addAll. Rows
 * are bound through getItem, while section lookup scans mLists.
 */
package com.kj.kdff.lbb.app.activity.staff.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnora.android.lib.adapter.BaseAdapter;
import com.alnora.android.lib.adapter.expand.StickyRecyclerHeadersAdapter;
import com.kj.kdff.imageloader.ImageLoader;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.activity.staff.model.StaffModel;
import com.kj.kdff.lbb.app.activity.staff.widget.IndexAdapter;

import java.util.List;

public class StaffAdapter extends BaseAdapter<StaffModel.MembersEntity, StaffAdapter.StaffViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>, IndexAdapter {
    private Context mContext;
    private OnCallListener onCallListener;

    /**
     * Receives the mobile phone of the row whose phone icon was tapped. Taps do nothing while no
     * listener is set.
     */
    public interface OnCallListener {
        void onCall(String phone);
    }

    private List<StaffModel.MembersEntity> mLists;

    public StaffAdapter(Context mContext, List<StaffModel.MembersEntity> mLists) {
        this.mLists = mLists;
        addAll(mLists);
        this.mContext = mContext;
    }

    public class StaffViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_state;
        public TextView tv_type;
        public ImageView iv_photo;
        public ImageView iv_tel;

        public StaffViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            iv_tel = (ImageView) itemView.findViewById(R.id.iv_tel);
        }
    }

    @Override
    public StaffAdapter.StaffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_staff_list_item, parent, false);
        StaffAdapter.StaffViewHolder vh1 = new StaffAdapter.StaffViewHolder(v1);
        return vh1;
    }

    @Override
    public void onBindViewHolder(StaffAdapter.StaffViewHolder holder, int position) {
        holder.tv_name.setText(getItem(position).getRealName());
        TextView tv_state = holder.tv_state;
        String status = getItem(position).getStatus();
        // Any other or null status clears the text.
        if ("Online".equals(status)) {
            tv_state.setText("正在接单");
        } else if ("Pause".equals(status)) {
            tv_state.setText("暂停接单");
        } else if ("Offline".equals(status)) {
            tv_state.setText("未登录");
        } else {
            tv_state.setText("");
        }
        TextView tv_type = holder.tv_type;
        String type = getItem(position).getPositionName();
        tv_type.setText(type);
        // Rows whose position name is exactly 文员 hide the state text; every other value, including
        // null, shows it. Both branches are needed because holders are recycled, so a view hidden
        // for one row must be made visible again for the next.
        if("文员".equals(type)){
            tv_state.setVisibility(View.GONE);
        }else{
            tv_state.setVisibility(View.VISIBLE);
        }
        String imgUrl = getItem(position).getFaceImgUrl();
        // An empty URL loads nothing and shows the placeholder.
        ImageLoader.getInstance().load(imgUrl).placeholder(R.mipmap.ic_main_boss_n).into(holder.iv_photo);
        String phone = getItem(position).getMobilePhone();
        // The listener field is read at click time, so a listener set after binding still receives
        // calls. The phone is fixed at bind time and replaced each time the holder is rebound.
        holder.iv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("dev","onclick");
                if (onCallListener != null){
                    onCallListener.onCall(phone);
                }
            }
        });
    }

    /**
     * Rows whose sort letters start with the same char share a header. The char is widened to
     * long, so 'A' gives 65 and 'a' gives 97, which are two separate headers. Null or empty sort
     * letters throw here.
     */
    @Override
    public long getHeaderId(int position) {
        return getItem(position).getSortLetters().charAt(0);
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_staff_list_header, parent, false);
        RecyclerView.ViewHolder vh1 = new RecyclerView.ViewHolder(v1) {
        };
        return vh1;
    }

    /**
     * The header text is the same first character used as the header id, so each header shows the
     * letter its group shares.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        ((TextView)viewholder.itemView).setText(String.valueOf(getItem(position).getSortLetters().charAt(0)));
    }

    /**
     * Scans mLists from the start, upper-cases each entry's sort letters, and returns the first
     * index whose first char equals section. For example, with sort letters "a", "b", "B" and
     * section 'B', the result is 1. Returns -1 when nothing matches or the adapter is empty.
     */
    @Override
    public int getPositionForSection(char section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mLists.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }
    public void setOnCallListener(OnCallListener onCallListener) {
        this.onCallListener = onCallListener;
    }
}
