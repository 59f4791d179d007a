package com.selsatra.widget_dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The module's one progress dialog.
 */
public class Dialogs {

    private static ProgressDialog progress;

    /** Shows the progress dialog with the message, replacing one already shown. */
    public static void showProgress(Context context, String message, boolean cancelable) {
        dismissProgress();
        progress = new ProgressDialog(context);
        progress.setMessage(message);
        progress.setCancelable(cancelable);
        progress.show();
    }

    /** Shows a cancelable progress dialog. */
    public static void showProgress(Context context, String message) {
        showProgress(context, message, true);
    }

    public static void dismissProgress() {
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            progress = null;
        }
    }
}
