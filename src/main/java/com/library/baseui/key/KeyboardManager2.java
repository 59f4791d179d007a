/*
 * Tracks the soft keyboard's height by comparing the decor view's visible frame with its root
 * height on each global layout, and reports only changes to OnKeyboardListener. Watching starts
 * with the first setOnKeyboardListener and ends with dismiss, which also hides the keyboard for
 * the focused view. Layouts are ignored while OnMultiWindowMode reports multi-window mode.
 */
package com.library.baseui.key;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Watches an activity's window for the soft keyboard (its height) and hides it on dismiss. In
 * multi-window mode (asked through OnMultiWindowMode) the window size says nothing, so no change
 * is reported.
 */
public class KeyboardManager2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface OnMultiWindowMode {
        boolean isInMultiWindowMode();
    }

    public interface OnKeyboardListener {
        void onKeyboard(boolean show, int height);
    }

    private final Activity activity;
    private OnMultiWindowMode multiWindowMode;
    private OnKeyboardListener keyboardListener;
    private View root;
    /**
     * The last height reported, which is 0 while the keyboard is hidden.
     */
    private int keyboardHeight;

    public KeyboardManager2(Activity activity) {
        this.activity = activity;
    }

    public void setOnMultiWindowMode(OnMultiWindowMode multiWindowMode) {
        this.multiWindowMode = multiWindowMode;
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        keyboardListener = listener;
        // The layout listener is added only once, so later calls just replace the callback.
        if (root == null) {
            root = activity.getWindow().getDecorView();
            root.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    @Override
    public void onGlobalLayout() {
        if (multiWindowMode != null && multiWindowMode.isInMultiWindowMode()) {
            return;
        }
        Rect rect = new Rect();
        root.getWindowVisibleDisplayFrame(rect);
        // The space below the visible frame counts as the keyboard only when it is above a fifth
        // of the root height. For example, with a 2000 px root and bottom 1200, 800 > 400, so the
        // keyboard is shown with height 800, while a 100 px bar below the frame gives 0.
        int height = root.getRootView().getHeight() - rect.bottom;
        boolean show = height > root.getRootView().getHeight() / 5;
        int newHeight = show ? height : 0;
        if (newHeight == keyboardHeight) {
            return;
        }
        keyboardHeight = newHeight;
        if (keyboardListener != null) {
            keyboardListener.onKeyboard(show, newHeight);
        }
    }

    /** Hides the keyboard and stops watching. */
    public void dismiss() {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        if (root != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            root = null;
        }
    }
}
