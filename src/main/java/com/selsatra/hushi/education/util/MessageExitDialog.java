/*
 * Dialog without a title, built in code: a centred message above two equal-width buttons. The
 * caller sets the texts and the listener; each button only reports to the listener with the dialog
 * itself and does not dismiss it, so closing is the listener's task. With no listener set, taps do
 * nothing.
 */
package com.selsatra.hushi.education.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A two-button question: the left button reports onCancelClick, the right one onCommitClick.
 */
public class MessageExitDialog extends Dialog {

    public interface MessageExitDialogListener {
        void onCancelClick(MessageExitDialog dialog);

        void onCommitClick(MessageExitDialog dialog);
    }

    private final TextView content;
    private final TextView left;
    private final TextView right;
    private MessageExitDialogListener listener;

    public MessageExitDialog(Context context) {
        super(context);
        // Must come before setContentView, since a window feature cannot be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels, used for the outer padding and each button's padding.
        int pad = Tools.dip2px(context, 16);
        root.setPadding(pad, pad, pad, pad);
        content = new TextView(context);
        content.setGravity(Gravity.CENTER);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(context);
        left = new TextView(context);
        right = new TextView(context);
        for (TextView button : new TextView[]{left, right}) {
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad, pad, pad);
            // Width 0 with weight 1 gives each of the two buttons half the row.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        setContentView(root);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick(MessageExitDialog.this);
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommitClick(MessageExitDialog.this);
                }
            }
        });
    }

    public void setMessageDialogListener(MessageExitDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Both setContent overloads write the same message view; this one takes a string resource id.
     */
    public void setContent(int resId) {
        content.setText(resId);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public void setLeftButton(int resId) {
        left.setText(resId);
    }

    public void setRightButton(int resId) {
        right.setText(resId);
    }
}
