/*
 * Fills a ListView of dots, each row showing a point name inside a rounded background. If the
 * adapter is built with isLastCheckDot true, the row whose stipple GUID equals checkDotName gets
 * the blue background and blue text, and every other row gets the white background and gray text.
 * If the flag is false, every row gets the white background and its text color is left alone. A
 * reused row view is cleared through resetViewCache before it is filled again.
 */
package com.soldatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatra.R;
import com.soldatra.entity.DotDate;

import java.util.List;

public class DialogListAdapter extends BaseAdapter {

    /**
     * Fixed at construction. It decides whether the stored checked dot is highlighted at all.
     */
    private boolean LastCheckDot;

    private List<DotDate> mlistdate;

    /**
     * Compared with each dot's stipple GUID, not with its point name, so it must be non-null
     * whenever LastCheckDot is true.
     */
    private String CheckDotName;

    private Context context;

    private DotDate dotDate;

    public DialogListAdapter(Context context, List<DotDate> data, boolean isLastCheckDot, String checkDotName) {
        LastCheckDot = isLastCheckDot;
        this.context = context;
        mlistdate = data;
        CheckDotName = checkDotName;
        dotDate = new DotDate();

    }

    public void updateListView(List<DotDate> data) {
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paramViewGroup) {
        ViewHolder holder = null;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
            // Clears the recycled row's text before the new point name is written into it.
            resetViewCache(holder);

        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog, null);
            holder = new ViewHolder();
            holder.setTvName((TextView) convertView.findViewById(R.id.orderCodeTxt));
            holder.setItem_rl((RelativeLayout)convertView.findViewById(R.id.item_rl));
            convertView.setTag(holder);
        }

        DotDate dotDate = mlistdate.get(position);
        holder.getTvName().setText(dotDate.getPointName());
        if (LastCheckDot)
        {
            // For example, with checkDotName "A1", a dot whose GUID is "A1" is drawn blue, and a
            // dot whose GUID is "B2" is drawn white with gray text.
            if (CheckDotName.equals(dotDate.getStippleGuid())) {
                int cor = context.getResources().getColor( R.color.color_blue);
                holder.getItem_rl().setBackgroundResource(R.drawable.shape_home_blue);
                holder.getTvName().setTextColor(cor);
            } else {
                int cor = context.getResources().getColor( R.color.color_gray);
                holder.getItem_rl().setBackgroundResource(R.drawable.shape_home_white);
                holder.getTvName().setTextColor(cor);
            }
        }else{
            // This branch does not set the text color, so the text keeps the color given by the
            // item layout.
            holder.getItem_rl().setBackgroundResource(R.drawable.shape_home_white);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tvName;
        private RelativeLayout item_rl;

        public TextView getTvName() {
            return tvName;
        }

        public void setTvName(TextView tvName) {
            this.tvName = tvName;
        }

        public RelativeLayout getItem_rl() {
            return item_rl;
        }

        public void setItem_rl(RelativeLayout item_rl) {
            this.item_rl = item_rl;
        }
    }

    /**
     * Resets only the name text. The background and text color are set again on every bind anyway.
     */
    private void  resetViewCache(ViewHolder holder){
        holder.getTvName().setText("");
    }
}
