/*
 * Fixed load-more footer: one centred text line with 12 dp of vertical padding, built in code
 * without a layout file.
 */
package com.kj.kdff.lbb.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kj.kdff.lbb.R;

/**
 * XRecyclerView底部：加载更多
 */
public class XLoadingMoreFooter extends LinearLayout {

    public XLoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels; for example, 36 px at density 3.0. The cast drops any
        // fraction.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        TextView textView = new TextView(context);
        textView.setText(R.string.list_load_more);
        addView(textView);
    }
}
