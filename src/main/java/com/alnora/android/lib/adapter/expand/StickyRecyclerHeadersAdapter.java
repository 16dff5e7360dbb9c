/*
 * Supplies grouping for StickyRecyclerHeadersDecoration. Items with equal getHeaderId share one
 * header, which is created by onCreateHeaderViewHolder and bound for a position of that group.
 */
package com.alnora.android.lib.adapter.expand;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 悬停分组头的数据来源：相邻条目的headerId相同则共用一个分组头
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
