/*
 * Shows a list of PicBean entries as a grid of fixed-size, centre-cropped thumbnails, each loaded
 * from the bean's path through ImageLoadUtils. Each cell is built in code as a RelativeLayout
 * holding one centred ImageView, and a ViewHolder is kept as the view's tag so recycled cells are
 * rebound instead of rebuilt. Tapping a thumbnail opens SelectPicDeleteActivity with the whole
 * list and the tapped index.
 */
package com.kj.kdff.selectpic;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kj.kdff.selectpic.bean.PicBean;
import com.kj.kdff.selectpic.utils.ImageLoadUtils;
import com.kj.kdff.selectpic.view.SelectPicDeleteActivity;

import java.util.ArrayList;
import java.util.List;

public class NetGridPicAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so getCount and getView always see the caller's current list;
     * the click handler casts it to ArrayList for the intent extra.
     */
    private List<PicBean> beans;
    private Context context;
    /**
     * These defaults are replaced in the constructor by the resource dimensions, truncated to
     * whole pixels.
     */
    private int imageWidth = 65;
    private int imageHeight = 65;

    public NetGridPicAdapter(Context context, List<PicBean> beans) {
        this.beans = beans;
        this.context = context;
        imageWidth = (int) context.getResources().getDimension(R.dimen.selectpic_net_item_width);
        imageHeight = (int) context.getResources().getDimension(R.dimen.selectpic_net_item_height);
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid rather than failing.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is built only when no recycled view is offered; storing the holder as its tag
        // lets later binds reach the ImageView directly.
        if (convertView == null) {
            RelativeLayout layout = new RelativeLayout(context);
            convertView = layout;
            layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            imgParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            layout.addView(imageView, imgParams);

            holder = new ViewHolder(imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoadUtils.load(beans.get(position).getPath(), holder.image, imageWidth, imageHeight);
        // The listener is set on every bind, not only at creation, so a recycled cell opens the
        // position it currently shows.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SelectPicDeleteActivity.class);
                // The full list, the tapped index as id, show set to true and islocal set to false
                // are what the delete screen receives.
                intent.putParcelableArrayListExtra("paths", (ArrayList) beans);
                intent.putExtra("id", position);
                intent.putExtra("show", true);
                intent.putExtra("islocal", false);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView image;

        public ViewHolder(ImageView image) {
            this.image = image;
        }
    }
}
