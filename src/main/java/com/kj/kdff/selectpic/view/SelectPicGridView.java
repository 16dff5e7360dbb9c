/*
 * A GridView that ignores the height limit from its parent and measures with a very large AT_MOST
 * bound, so its measured height covers all of its rows.
 */
package com.kj.kdff.selectpic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class SelectPicGridView extends GridView {

    public SelectPicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectPicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible AT_MOST height so that all rows are laid out.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The shift keeps the size inside the 30 bits a measure spec has for size; the top two
        // bits hold the mode.
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

}
