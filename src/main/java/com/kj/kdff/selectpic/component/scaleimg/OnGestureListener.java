/*
 * Callbacks a gesture detector invokes with drag offsets, a fling's start point and velocities,
 * and a scale factor with its focus point.
 */
package com.kj.kdff.selectpic.component.scaleimg;

public interface OnGestureListener {
	/**
	 * 拖动
	 */
	void onDrag(float dx, float dy);
	
	/**
	 * 快速滑动（扔）
	 */
	void onFling(float startX, float startY, float velocityX, float velocityY);
	
	/**
	 * 缩放
	 */
	void onScale(float scaleFactor, float focusX, float focusY);
}
