/*
 * Callbacks a gesture detector fires with drag deltas, fling velocities, and scale steps with
 * their focus.
 */
package com.app.ui.gesture.detector;

/**
 * 手势回调
 */
public interface GestureListener {

	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX, float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);
}
