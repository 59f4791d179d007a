package com.list.library.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

/**
 * Touch on a multi-line EditText inside a scrolling parent: while the text itself can scroll, the
 * parent does not take the touch.
 */
public class EditTextTouchListener implements View.OnTouchListener {
    private final EditText editText;
    private final ViewParent parent;

    /** parent: the scrolling parent (null: the EditText's own parent). */
    public EditTextTouchListener(EditText editText, ViewParent parent) {
        this.editText = editText;
        this.parent = parent;
    }

    private boolean canScroll() {
        return editText.canScrollVertically(1) || editText.canScrollVertically(-1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewParent p = parent != null ? parent : editText.getParent();
        if (p == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            p.requestDisallowInterceptTouchEvent(false);
        } else if (canScroll()) {
            p.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
