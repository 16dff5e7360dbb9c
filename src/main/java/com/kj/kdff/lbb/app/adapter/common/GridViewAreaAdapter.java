/*
 * Binds each Area's name into tv_name of comm_area_grid_item, the same cell layout the city and
 * province grids use; row reuse comes from CommonAdapter.
 */
package com.kj.kdff.lbb.app.adapter.common;

import android.content.Context;

import com.caldeto.mylib.entity.Area;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.adapter.utils.CommonAdapter;
import com.kj.kdff.lbb.app.adapter.utils.ViewHolder;

import java.util.List;

/**
 * 区县网格
 */
public class GridViewAreaAdapter extends CommonAdapter<Area> {

    /**
     * @param isHot 区县没有热门之分, 不影响显示
     */
    public GridViewAreaAdapter(Context context, List<Area> list, boolean isHot) {
        super(context, list, R.layout.comm_area_grid_item);
    }

    @Override
    public void convert(ViewHolder holder, Area item) {
        holder.setText(R.id.tv_name, item.getName());
    }
}
