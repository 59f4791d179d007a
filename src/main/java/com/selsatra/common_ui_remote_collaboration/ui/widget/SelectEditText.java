package com.selsatra.common_ui_remote_collaboration.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The opinion / diagnosis text box of the write screens: a multi-line edit text whose text the templates,
 * the AI result and voice input set, append to or insert at the selection.
 */
public class SelectEditText extends EditText {

    public SelectEditText(Context context) {
        super(context);
    }

    public SelectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
