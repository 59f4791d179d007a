/*
 * Handles a stream of touch events, reporting each move and the final lift with the pointer
 * position.
 */
package com.app.ui.clip.image.view.touch;

import android.view.MotionEvent;

/**
 * 单指触摸处理：移动和抬起
 */
public interface TouchHandler {

    boolean onTouchEvent(MotionEvent ev);

    void onMove(float x, float y);

    void onUp(float x, float y);
}
