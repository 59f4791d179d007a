/*
 * A RecyclerView that, on finger up, offers the touch point to an OnRecyclerTagListener. If the
 * listener answers true, the event is intercepted, and the list's children get a cancel instead of
 * the up.
 */
package com.list.library.view.tag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.list.library.able.OnRecyclerTagListener;

/**
 * RecyclerView whose pinned tag (drawn by TagDecoration) takes taps first.
 */
public class TagRecyclerView extends RecyclerView {
    private OnRecyclerTagListener onRecyclerTagListener;

    public TagRecyclerView(Context context) {
        super(context);
    }

    public TagRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRecyclerTagListener(OnRecyclerTagListener listener) {
        onRecyclerTagListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Only ACTION_UP is checked, so drags and flings over the tag still scroll the list;
        // coordinates are truncated to whole pixels.
        if (e.getAction() == MotionEvent.ACTION_UP && onRecyclerTagListener != null
                && onRecyclerTagListener.onTagTouch((int) e.getX(), (int) e.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }
}
