/*
 * Contract for a touch detector that reports drag, fling and scale through a GestureListener.
 */
package com.app.ui.gesture.detector;

import android.view.MotionEvent;

/**
 * 手势识别：拖动、快速滑动、缩放
 */
public interface GestureHandler {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	boolean isDragging();

	void setListener(GestureListener listener);
}
