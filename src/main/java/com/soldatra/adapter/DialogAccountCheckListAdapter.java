/*
 * Backs a ListView of authorised accounts in which each row shows a holder name, an expiry date
 * and a checkbox. Each new row view is inflated once, and its child views are cached in a
 * ViewHolder stored as the view's tag. Ticking a checkbox writes the state straight into that
 * row's SingleActAuthInfoModel and then passes the whole list to the OnItemClickListener, so the
 * caller reads every current selection from that list. The listener must be registered before rows
 * are bound, because the checkbox callback is attached only while one is present.
 */
package com.soldatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.R;
import com.soldatra.entity.AccountListInfo;
import com.soldatra.entity.SingleActAuthInfoModel;
import com.soldatra.utils.DateUtil;
import com.soldatra.utils.StringUtils;

import java.util.List;

public class DialogAccountCheckListAdapter extends BaseAdapter {

    private List<SingleActAuthInfoModel> mlistdate;
    private Context context;
    private AccountListInfo accountListInfo;
    private OnItemClickListener mOnItemClickListener;

    public DialogAccountCheckListAdapter(Context context, List<SingleActAuthInfoModel> data) {
        this.context = context;
        mlistdate = data;
        accountListInfo = new AccountListInfo();

    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show on the next redraw.
     */
    public void updateListView(List<SingleActAuthInfoModel> data) {
        this.mlistdate = data;
        // 刷新数据
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return mlistdate.size();
    }

    @Override
    public Object getItem(int position) {
        return mlistdate.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paramViewGroup) {
        // Any exception while binding is printed and swallowed, and the view is returned in
        // whatever state it reached.
        try {
            ViewHolder holder = null;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_account_check, null);
                holder = new ViewHolder();
                holder.account_name_tv = (TextView) convertView.findViewById(R.id.account_name_tv);
                holder.account_date_tv = (TextView) convertView.findViewById(R.id.account_date_tv);
                holder.account_rb = (CheckBox) convertView.findViewById(R.id.account_rb);
                holder.item_mian_ll = (LinearLayout) convertView.findViewById(R.id.item_mian_ll);
                convertView.setTag(holder);
            }
            // 为元素设置数据
            SingleActAuthInfoModel accountListInfo = (SingleActAuthInfoModel) getItem(position);
            // The fixed placeholder text is used only for a non-null empty name. A null name falls
            // to the else branch and is passed to setText unchanged.
            if (accountListInfo.getMan() != null && StringUtils.isEmpty(accountListInfo.getMan())) {
                holder.account_name_tv.setText("未授权");
            } else {
                holder.account_name_tv.setText(accountListInfo.getMan());
            }
            holder.account_date_tv.setText(DateUtil.toString(accountListInfo.getExpiresTime(), "yyyy-MM-dd"));
            // INVISIBLE, rather than GONE, keeps the checkbox's space in the row, so a disabled
            // row keeps the same layout but cannot be ticked.
            if (!accountListInfo.isEnable()) {
                holder.account_rb.setVisibility(View.INVISIBLE);
            } else {
                holder.account_rb.setVisibility(View.VISIBLE);
            }

            // The position stored on the checkbox lets the callback find the row this recycled
            // view shows now, not the row it was first built for.
            holder.account_rb.setTag(position);
            // The tag is set first, so a callback left from an earlier binding that fires on this
            // setChecked writes the new row's own value back and still calls onItemClick.
            holder.account_rb.setChecked(accountListInfo.isCheck());
            if (mOnItemClickListener != null) {
                final ViewHolder viewHolder = holder;
                holder.account_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        int pos = (int) viewHolder.account_rb.getTag();
                        SingleActAuthInfoModel accountListInfo = (SingleActAuthInfoModel) getItem(pos);
                        // Skips entries of the list that are null.
                        if (accountListInfo == null) {
                            return;
                        }
                        accountListInfo.setCheck(b);
                        // The whole list is passed rather than one item, so the receiver sees
                        // every check state after this change.
                        mOnItemClickListener.onItemClick(mlistdate);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {
        private TextView account_name_tv;
        private TextView account_date_tv;
        private CheckBox account_rb;
        private LinearLayout item_mian_ll;

    }

    // 声明接口
    public interface OnItemClickListener {
        void onItemClick(List<SingleActAuthInfoModel> data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
