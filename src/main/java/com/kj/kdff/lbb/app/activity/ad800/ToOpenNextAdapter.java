/*
 * Binds DotSearchModel entries to list rows through CommonAdapter, writing each model's point name
 * into the tv_name view.
 */
package com.kj.kdff.lbb.app.activity.ad800;

import android.content.Context;

import com.caldeto.mylib.entity.DotSearchEntity;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.adapter.utils.CommonAdapter;
import com.kj.kdff.lbb.app.adapter.utils.ViewHolder;

import java.util.List;

public class ToOpenNextAdapter extends CommonAdapter<DotSearchEntity.DotSearchModel> {

    public ToOpenNextAdapter(Context context, List<DotSearchEntity.DotSearchModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, DotSearchEntity.DotSearchModel model) {
        // The layout passed to the constructor must contain a tv_name view.
        holder.setText(R.id.tv_name, model.getPointName());
    }

}
