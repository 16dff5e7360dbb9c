package com.kj.kdff.lbb.app.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldeto.mylib.entity.Area;
import com.kj.kdff.lbb.R;

import java.util.List;

/**
 * 区县网格
 */
public class GridViewAreaAdapter extends BaseAdapter {

    private Context mContext;
    private List<Area> list;

    /**
     * @param isHot 区县没有热门之分, 不影响显示
     */
    public GridViewAreaAdapter(Context context, List<Area> list, boolean isHot) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comm_area_grid_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getName());
        return convertView;
    }
}
