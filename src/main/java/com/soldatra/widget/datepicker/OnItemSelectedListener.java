/*
 * Single-method callback through which a picker wheel reports its new selection.
 */
package com.soldatra.widget.datepicker;

/**
 * 滚轮选中回调，index 为选中项下标
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
