/*
 * Static entry points return fresh builders. AlertBuilder narrows the return types of setMessage
 * and setPositiveButton so chained calls stay on AlertBuilder, and it applies its stored message
 * gravity only after show() has built the dialog's views.
 */
package com.selsatra.widget_dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

/**
 * Builders of the module's dialogs.
 */
public class Builders {

    public static AlertBuilder alertDialog(Context context) {
        return new AlertBuilder(context);
    }

    /** Same as {@link #alertDialog}. */
    public static AlertBuilder with(Context context) {
        return alertDialog(context);
    }

    public static ListDialog.Builder listDialog(Context context) {
        return new ListDialog.Builder(context);
    }

    /** An alert dialog builder whose message can also be aligned. */
    public static class AlertBuilder extends AlertDialog.Builder {
        /**
         * -1 means no gravity was chosen, which leaves the platform's alignment untouched.
         */
        private int gravity = -1;

        public AlertBuilder(Context context) {
            super(context);
        }

        @Override
        public AlertBuilder setMessage(CharSequence message) {
            super.setMessage(message);
            return this;
        }

        /** Aligns the message (a {@link android.view.Gravity} value). */
        public AlertBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        @Override
        public AlertBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(text, listener);
            return this;
        }

        @Override
        public AlertDialog show() {
            AlertDialog dialog = super.show();
            // The message view exists only once the dialog is shown, which is why gravity is
            // applied here and not in setGravity. A dialog made with create() and shown elsewhere
            // does not get it.
            TextView message = (TextView) dialog.findViewById(android.R.id.message);
            // The null check skips dialogs in which that view is not found.
            if (gravity != -1 && message != null) {
                message.setGravity(gravity);
            }
            return dialog;
        }
    }
}
