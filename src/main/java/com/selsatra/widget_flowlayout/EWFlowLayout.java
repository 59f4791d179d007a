package com.selsatra.widget_flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link FlowLayout} filled by hand (addView) with the filter's choices.
 */
public class EWFlowLayout extends FlowLayout {

    public EWFlowLayout(Context context) {
        super(context);
    }

    public EWFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
