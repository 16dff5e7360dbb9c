package com.kj.kdff.lbb.app.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.City;
import com.kj.kdff.lbb.R;

import java.util.List;

/**
 * 城市网格; 热门城市显示备注名(直辖市的"市辖区"显示为直辖市名)
 */
public class GridViewCityAdapter extends BaseAdapter {

    private Context mContext;
    private List<City> list;
    private boolean isHot;

    public GridViewCityAdapter(Context context, List<City> list, boolean isHot) {
        this.mContext = context;
        this.list = list;
        this.isHot = isHot;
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
        City city = list.get(position);
        String name = city.getName();
        if (isHot && !StringUtils.isEmpty(city.getRemarkname())) {
            name = city.getRemarkname();
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(name);
        return convertView;
    }
}
