package com.library.baseui.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layer over a screen's content that shows loading, empty and failed states. State 1 (failed) is
 * retried with a tap, which the OnResetLoagding hears.
 */
public abstract class BaseLoadingLayout extends RelativeLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_FAILED = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_SUCCEED = 3;

    public interface OnResetLoagding {
        void onReset(int state);
    }

    protected OnResetLoagding onResetLoagding;
    protected int state = STATE_LOADING;

    public BaseLoadingLayout(Context context) {
        super(context);
    }

    public BaseLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResetLoagding(OnResetLoagding onResetLoagding) {
        this.onResetLoagding = onResetLoagding;
    }

    public int getState() {
        return state;
    }

    /** Shows the loading state. */
    public abstract void showLoading();

    /** Hides the layer: the content is shown. */
    public abstract void showSucceed();

    /** Shows the failed state (tap to retry). */
    public abstract void showFailed();

    /** Shows the empty state with its picture and text. */
    public abstract void showEmpty(int icon, String msg);
}
