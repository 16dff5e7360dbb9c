/*
 * Base list adapter: getView gets a reused or new ViewHolder for the row layout, passes it and the
 * item at that position to the subclass's convert, and returns the holder's row view. The list
 * passed in is stored, not copied, so changes to it show after notifyDataSetChanged.
 */
package com.kj.kdff.lbb.app.adapter.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用ListView适配器: 每行由layoutId生成, 子类在convert中绑定数据.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so IDs change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        // convert runs on every bind, reused rows included, so it must set every field it uses or
        // values from another item remain.
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item);
}
