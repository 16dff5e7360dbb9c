/*
 * Backs a read-only ListView of authorised accounts, each row showing the holder name and an
 * expiry date formatted as yyyy-MM-dd. Each row view is inflated once and then reused through a
 * ViewHolder kept in the view's tag. updateListView swaps in a new list and redraws, and there is
 * no selection or click handling.
 */
package com.soldatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldatra.R;
import com.soldatra.entity.AccountListInfo;
import com.soldatra.entity.SingleActAuthInfoModel;
import com.soldatra.utils.DateUtil;
import com.soldatra.utils.StringUtils;

import java.util.List;

public class DialogAccountListAdapter extends BaseAdapter {

    private List<SingleActAuthInfoModel> mlistdate;

    private Context context;
    private AccountListInfo accountListInfo;

    public DialogAccountListAdapter(Context context, List<SingleActAuthInfoModel> data) {
        this.context = context;
        mlistdate = data;
        accountListInfo = new AccountListInfo();

    }

    /**
     * Keeps the caller's list by reference. The list must be non-null, because getCount reads its
     * size directly.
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
        ViewHolder holder = null;

        if (convertView != null) {
            // A reused view already carries its ViewHolder, so the findViewById lookups are not
            // repeated.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_account, null);

            holder = new ViewHolder();
            holder.account_name_tv = (TextView) convertView.findViewById(R.id.account_name_tv);
            holder.account_date_tv = (TextView) convertView.findViewById(R.id.account_date_tv);
            convertView.setTag(holder);
        }

        // 为元素设置数据
        if (mlistdate.get(position).getMan() != null && StringUtils.isEmpty(mlistdate.get(position).getMan())) {
            holder.account_name_tv.setText("未授权");
        } else {
            holder.account_name_tv.setText(mlistdate.get(position).getMan());
        }
        // The expiry time goes through DateUtil with the pattern yyyy-MM-dd, giving a four-digit
        // year, a two-digit month and a two-digit day.
        holder.account_date_tv.setText(DateUtil.toString(mlistdate.get(position).getExpiresTime(), "yyyy-MM-dd"));

        return convertView;
    }

    class ViewHolder {
        private TextView account_name_tv;
        private TextView account_date_tv;

    }


}
