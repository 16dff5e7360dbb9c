/*
 * Makes room above each group's first item and draws that group's header over the list.
 * getItemOffsets and onDrawOver both ask hasHeader whether a position starts a group, and
 * getHeader for a bound, measured header view. That view is cached per headerId in a map both use.
 * The first visible child always draws its group's header, pinned at the top padding and pushed up
 * when the next item starts a new group.
 */
package com.alnora.android.lib.adapter.expand;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 为每组第一项留出分组头的位置并画出分组头；最上面一组的分组头停在列表顶部，直到被下一组的分组头顶上去
 */
public class StickyRecyclerHeadersDecoration<VH extends RecyclerView.ViewHolder> extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter<VH> adapter;
    /**
     * 按headerId缓存已绑定并测量好的分组头
     */
    private final Map<Long, VH> headers = new HashMap<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter<VH> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && hasHeader(position)) {
            // The top inset equals the header height, so the header is drawn in the gap above the
            // item.
            outRect.set(0, getHeader(parent, position).getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Besides the first visible child, only children that start a group draw a header; the
            // first child draws its group's header even in the middle of a group.
            if (position == RecyclerView.NO_POSITION || (i > 0 && !hasHeader(position))) {
                continue;
            }
            View header = getHeader(parent, position);
            int top = child.getTop() - header.getHeight();
            if (i == 0) {
                // 顶部的分组头悬停；该组最后一项滑出时，被下一组的分组头推上去
                top = Math.max(parent.getPaddingTop(), top);
                if (position + 1 < adapter.getItemCount() && hasHeader(position + 1)) {
                    // Example: with a 40 px header, a child top of -20, bottom 30 and no padding,
                    // top is max(0, -60) = 0 and then min(0, 30 - 40) = -10, so the header slides
                    // up with the group's last item.
                    top = Math.min(top, child.getBottom() - header.getHeight());
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 第一项，或与上一项headerId不同的项，才有分组头
     */
    private boolean hasHeader(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    private View getHeader(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        VH holder = headers.get(headerId);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            // A header is bound once, with the first position asked for its headerId; later
            // positions of that group reuse the binding.
            adapter.onBindHeaderViewHolder(holder, position);
            headers.put(headerId, holder);
        }
        View header = holder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // 列表宽度变了（或第一次用到）才重新测量
        if (header.getWidth() != width || header.isLayoutRequested()) {
            ViewGroup.LayoutParams params = header.getLayoutParams();
            // A fixed positive height in the layout params is used exactly; otherwise the header
            // measures to its content height.
            int heightSpec = params != null && params.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return holder.itemView;
    }
}
