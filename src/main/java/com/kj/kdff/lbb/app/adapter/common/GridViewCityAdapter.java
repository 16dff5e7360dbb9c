/*
 * Binds each City into the shared comm_area_grid_item cell and picks its label in convert.
 */
package com.kj.kdff.lbb.app.adapter.common;

import android.content.Context;

import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.City;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.adapter.utils.CommonAdapter;
import com.kj.kdff.lbb.app.adapter.utils.ViewHolder;

import java.util.List;

/**
 * 城市网格; 热门城市显示备注名(直辖市的"市辖区"显示为直辖市名)
 */
public class GridViewCityAdapter extends CommonAdapter<City> {

    private boolean isHot;

    public GridViewCityAdapter(Context context, List<City> list, boolean isHot) {
        super(context, list, R.layout.comm_area_grid_item);
        this.isHot = isHot;
    }

    @Override
    public void convert(ViewHolder holder, City city) {
        String name = city.getName();
        // The remark name wins only when isHot is set and the remark is non-empty. For example, a
        // hot entry with an empty remark still shows getName().
        if (isHot && !StringUtils.isEmpty(city.getRemarkname())) {
            name = city.getRemarkname();
        }
        holder.setText(R.id.tv_name, name);
    }
}
