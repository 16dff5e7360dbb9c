/*
 * Binds each Province's name into tv_name of comm_area_grid_item; rows are reused through
 * CommonAdapter and ViewHolder.
 */
package com.kj.kdff.lbb.app.adapter.common;

import android.content.Context;

import com.caldeto.mylib.entity.Province;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.adapter.utils.CommonAdapter;
import com.kj.kdff.lbb.app.adapter.utils.ViewHolder;

import java.util.List;

/**
 * 省份网格
 */
public class GridViewProvinceAdapter extends CommonAdapter<Province> {

    public GridViewProvinceAdapter(Context context, List<Province> list) {
        super(context, list, R.layout.comm_area_grid_item);
    }

    @Override
    public void convert(ViewHolder holder, Province item) {
        holder.setText(R.id.tv_name, item.getName());
    }
}
