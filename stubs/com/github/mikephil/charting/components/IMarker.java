/* Stand-in for MPAndroidChart (not served by Maven): only the members this app calls. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface IMarker {

    /** 显示所选数据点前回调，由标记视图填写内容 */
    void refreshContent(Entry e, Highlight highlight);
}
