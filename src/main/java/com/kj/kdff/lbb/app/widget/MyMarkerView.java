/*
 * Chart marker that shows the highlighted entry's Y value, cut to an int, in the tvContent text
 * view of the inflated layout.
 */
package com.kj.kdff.lbb.app.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.kj.kdff.lbb.R;

/**
 * 折线图选中点的提示：显示该点的数值
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast truncates toward zero, so 12.9 shows as 12 and -3.7 as -3. The text is set
        // before super, which measures and lays out the marker with it.
        tvContent.setText(String.valueOf((int) e.getY()));
        super.refreshContent(e, highlight);
    }
}
