/*
 * Contract for a touch gesture detector that reports scaling and dragging state to a listener.
 */
package com.kj.kdff.selectpic.component.scaleimg;

import android.view.MotionEvent;

public interface GestureDetector {
	boolean onTouchEvent(MotionEvent ev);
	boolean isScaling(); // 是否正在缩放
    boolean isDragging(); // 是否正在拖动
	void setOnGestureListener(OnGestureListener listener);

}
