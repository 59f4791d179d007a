/*
 * Abstract tracker that follows one pointer through a view's touch stream. It records where that
 * pointer went down and last was, hands its moves to onMove and its lift to onUp, and moves
 * tracking to another finger when pointers are added or lifted. Only ACTION_DOWN and a move
 * missing the tracked pointer return true.
 */
package com.app.ui.clip.image.view.touch;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手指点击跟踪
 */
public abstract class TouchTracker<T extends View> implements TouchHandler {

    protected T view;
    /**
     * down marks where the tracked pointer started and last follows it; reset sets both to 0.
     */
    protected float downX, downY;
    protected float lastX, lastY;
    private final String tag = TouchTracker.class.getSimpleName();
    protected int pointerId;

    public int getPointerId() {
        return pointerId;
    }

    public void setDownY(float y) {
        this.lastY = y;
        this.downY = y;
    }

    public void setPointerId(int pointerId) {
        this.pointerId = pointerId;
    }

    public TouchTracker(T view) {
        this.view = view;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                setPointerId(MotionEventCompat.getPointerId(ev, 0));
                setDownX(ev.getX());
                setDownY(ev.getY());
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                reset();
                return false;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                // A new finger takes over tracking: state is cleared, then its position becomes
                // both the down and the last point.
                reset();
                setPointerId(MotionEventCompat.getPointerId(ev, pointerIndex));
                final float x = MotionEventCompat.getX(ev, pointerIndex);
                final float y = MotionEventCompat.getY(ev, pointerIndex);
                setDownX(x);
                setDownY(y);
                break;
            }
            case MotionEvent.ACTION_UP: {
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                onUp(MotionEventCompat.getX(ev, pointerIndex), MotionEventCompat.getY(ev, pointerIndex));
                reset();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The tracked id is looked up on each event because indices shift as fingers come
                // and go; -1 means it is absent here.
                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, getPointerId());
                if (pointerIndex == -1) {
                    return true;
                }
                final float x = MotionEventCompat.getX(ev, pointerIndex);
                final float y = MotionEventCompat.getY(ev, pointerIndex);
                // onMove runs before lastX/lastY update, so inside it they still hold the previous
                // position for computing the step.
                onMove(x, y);
                setLastX(x);
                setLastY(y);
                break;
            }
            case MotionEventCompat.ACTION_POINTER_UP: {
                // Tracking moves to index 0, or to index 1 when index 0 is lifting; with two
                // fingers and the first lifting, tracking continues on the second.
                final int index = MotionEventCompat.getActionIndex(ev) == 0 ? 1 : 0;
                reset();
                setDownX(MotionEventCompat.getX(ev, index));
                setDownY(MotionEventCompat.getY(ev, index));
                setPointerId(MotionEventCompat.getPointerId(ev, index));
                break;
            }
        }
        return false;
    }

    public void reset() {
        downX = downY = 0;
        lastX = lastY = 0;
        // With this id findPointerIndex yields -1, so moves after a reset are skipped until a new
        // down.
        pointerId = MotionEvent.INVALID_POINTER_ID;
    }

    public void setDownX(float x) {
        this.downX = this.lastX = x;
    }

    public void onRelease() {
    }

    public void setLastX(float lastX) {
        this.lastX = lastX;
    }

    public void setLastY(float lastY) {
        this.lastY = lastY;
    }
}
