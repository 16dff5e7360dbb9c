/*
 * Wheel picker drawn entirely in onDraw from a list of strings. The selected index plus a drag
 * offset decides which rows appear. onTouchEvent adds to that offset while dragging, and on
 * release it snaps to the nearest row, resets the offset and notifies the listener. With loop on,
 * indices wrap around the list. With loop off, rows past either end are left blank and dragging is
 * clamped. Row height comes from text size, and view height from row height times the visible
 * count.
 */
package com.soldatra.widget.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动，松手后停在最近的一项并回调 OnItemSelectedListener
 */
public class LoopView extends View {

    /**
     * setItems replaces the reference without copying. An empty list turns off both drawing and
     * touch handling.
     */
    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    private int itemsVisible = 7;
    private float textSize;
    /**
     * Always textSize times 2.2, recomputed only in setTextSize.
     */
    private float itemHeight;
    private int selectedItem = 0;
    //拖动中相对选中项的偏移(px)，向上拖为正
    private float scrollY = 0;
    /**
     * Y of the previous touch event, so each move adds only the distance since then.
     */
    private float lastY;
    private OnItemSelectedListener listener;

    private Paint paintOuter;
    private Paint paintCenter;
    private Paint paintLine;

    public LoopView(Context context) {
        super(context);
        paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOuter.setColor(0xffafafaf);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenter.setColor(0xff313131);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine = new Paint();
        paintLine.setColor(Color.LTGRAY);
        // Must come after the paints are created, because setTextSize writes to them.
        setTextSize(16);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * 字号，单位 sp
     */
    public void setTextSize(float size) {
        // Converts sp to px. For example, 16sp at a scaled density of 2.0 gives 32px text and an
        // itemHeight of 70.4px.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintOuter.setTextSize(textSize);
        paintCenter.setTextSize(textSize);
        itemHeight = textSize * 2.2f;
        // Row height feeds onMeasure, so a new layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setItemsVisible(int visible) {
        itemsVisible = visible;
        // Visible count also feeds onMeasure, so the view is measured again.
        requestLayout();
        invalidate();
    }

    public void setItems(List<String> items) {
        // selectedItem is kept as it is; setInitPosition sets it explicitly.
        this.items = items;
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        // Not range-checked. With loop on it is wrapped when drawn, but getSelectedItem returns
        // the raw value until a release stores a wrapped index.
        selectedItem = initPosition;
        scrollY = 0;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requests itemHeight times itemsVisible, for example 7 times 70.4 gives 492px.
        // resolveSize then applies any exact or at-most limit from the parent.
        int height = resolveSize((int) (itemHeight * itemsVisible), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    /**
     * 下标越界时：循环则取模，不循环返回 -1
     */
    private int indexOf(int position) {
        int size = items.size();
        if (size == 0) {
            return -1;
        }
        if (loop) {
            // Java's % keeps the sign, so adding size first maps negatives into range. With size
            // 5, -1 becomes 4 and 7 becomes 2.
            return ((position % size) + size) % size;
        }
        // Without looping, indices outside the list give -1 and those rows are skipped when
        // drawing.
        return position < 0 || position >= size ? -1 : position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Uses floor rather than truncation so negative offsets move to the row above. For
        // example, scrollY -10 with itemHeight 70 gives shift -1 and rest 60.
        int shift = (int) Math.floor(scrollY / itemHeight);
        float rest = scrollY - shift * itemHeight;
        // One extra row on each side covers partly scrolled edge rows. For example, 7 visible rows
        // gives half 4, so rows i from -4 to 4 are drawn.
        int half = itemsVisible / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexOf(selectedItem + shift + i);
            if (index < 0) {
                continue;
            }
            float y = centerY + i * itemHeight - rest;
            // Only the row lying within half a row of the center uses the darker paint.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? paintCenter : paintOuter;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent plus descent centers the glyphs on
            // y.
            canvas.drawText(items.get(index), centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
        // Two lines mark the top and bottom of the center row.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintLine);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            // Returning false lets touches pass through when there is nothing to pick.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up lowers Y, which raises scrollY and brings later items
                // toward the center.
                scrollY += lastY - event.getY();
                lastY = event.getY();
                if (!loop) {
                    //不循环时不能拖过首尾项
                    float min = -selectedItem * itemHeight;
                    float max = (items.size() - 1 - selectedItem) * itemHeight;
                    scrollY = Math.max(min, Math.min(max, scrollY));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //松手停在最近的一项
                int index = indexOf(selectedItem + Math.round(scrollY / itemHeight));
                if (index >= 0) {
                    // A -1 from indexOf leaves the previous selection unchanged.
                    selectedItem = index;
                }
                scrollY = 0;
                invalidate();
                if (listener != null) {
                    // Fires on every release, including a tap that does not change the selection.
                    listener.onItemSelected(selectedItem);
                }
                break;
            default:
                break;
        }
        // Returning true keeps the move and up events of this gesture coming to this view.
        return true;
    }
}
