/*
 * Keeps the rows behind a RecyclerView adapter. Subclasses create and bind view holders and read
 * rows through getItem, while getItemCount reports the list size.
 */
package com.alnora.android.lib.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 持有数据列表的RecyclerView适配器，子类只需创建和绑定ViewHolder
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private List<T> items = new ArrayList<>();

    /**
     * Appends after the existing rows, keeping duplicates, then redraws the whole list.
     */
    public void addAll(Collection<? extends T> collection) {
        items.addAll(collection);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
