/*
 * Detects the soft keyboard by watching the height of the activity window's visible frame on every
 * global layout. The first reading becomes the baseline. A drop of more than 200px is reported as
 * the keyboard shown and a rise of more than 200px as hidden, each time with the size of the
 * change. The baseline moves only when one of those events fires, and if no listener is set the
 * event is dropped but the baseline still moves.
 */
package com.selsatra.common_ui_remote_collaboration.ui.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {
    private View decorView;
    private OnSoftKeyBoardChangeListener listener;
    /**
     * Zero means no reading has been taken yet.
     */
    int lastDisplayHeight;

    public SoftKeyBoardListener(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect currentDisplay = new Rect();
                decorView.getWindowVisibleDisplayFrame(currentDisplay);
                int displayHeight = currentDisplay.height();
                System.out.println("" + displayHeight);

                if (lastDisplayHeight == 0) {
                    lastDisplayHeight = displayHeight;
                    return;
                }
                //前后屏幕高度没有变化
                if (lastDisplayHeight == displayHeight) {
                    return;
                }
                //变小，说明软键盘弹出
                if (lastDisplayHeight - displayHeight > 200) {

                    if (listener != null) {
                        listener.onSoftKeyBoardShown(lastDisplayHeight - displayHeight);
                    }
                    lastDisplayHeight = displayHeight;
                    return;
                }
                //变大，说明软键盘收起
                if (displayHeight - lastDisplayHeight > 200) {
                    if (listener != null) {
                        listener.onSoftKeyBoardHidden(displayHeight - lastDisplayHeight);
                    }
                    lastDisplayHeight = displayHeight;
                    return;
                }
            }
        });
    }

    public void setListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void onSoftKeyBoardShown(int keyboardHeight);
        void onSoftKeyBoardHidden(int keyboardHeight);
    }
}
