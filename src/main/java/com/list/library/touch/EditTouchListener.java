/*
 * Records the down point. On each move that is mostly horizontal and more than 10 pixels from that
 * point, it asks the RecyclerView not to intercept and then reports the direction. Up or cancel
 * gives interception back. Unless the OnMoveListener consumes a move, it returns false, so the
 * EditText still handles the events.
 */
package com.list.library.touch;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Touch on an EditText inside a list: while the finger moves sideways the list does not take the
 * touch, and the OnMoveListener hears the direction (-1 left, 1 right); true from it consumes the
 * move.
 */
public class EditTouchListener implements View.OnTouchListener {

    public interface OnMoveListener {
        boolean onMove(int direction);
    }

    private final EditText editText;
    private final RecyclerView recyclerView;
    private OnMoveListener onMoveListener;
    /**
     * Set on ACTION_DOWN; each move is measured from this point, not from the previous move.
     */
    private float downX, downY;

    public EditTouchListener(EditText editText, RecyclerView recyclerView) {
        this.editText = editText;
        this.recyclerView = recyclerView;
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // Example: dx -25 and dy 8 passes (25 > 8 and 25 > 10) and reports -1. A dx of 9,
                // or a dy larger than dx, does nothing, so vertical drags still scroll the list.
                if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > 10) {
                    if (recyclerView != null) {
                        recyclerView.requestDisallowInterceptTouchEvent(true);
                    }
                    if (onMoveListener != null && onMoveListener.onMove(dx < 0 ? -1 : 1)) {
                        // Returning true keeps the event from the EditText's own touch handling.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (recyclerView != null) {
                    recyclerView.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return false;
    }
}
