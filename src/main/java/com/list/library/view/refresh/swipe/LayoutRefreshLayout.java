/*
 * A SwipeRefreshLayout whose spinner uses one fixed colour; both constructors set it, so inflated
 * and code-made instances look the same.
 */
package com.list.library.view.refresh.swipe;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh around any content, in the app's colour.
 */
public class LayoutRefreshLayout extends SwipeRefreshLayout {
    public LayoutRefreshLayout(Context context) {
        super(context);
        setColorSchemeColors(0xff0893ff);
    }

    public LayoutRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(0xff0893ff);
    }
}
