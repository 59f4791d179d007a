/*
 * Shows toasts through the application context held by MBaseApplication. Calls made off the main
 * thread are reposted to a main-looper handler and rerun there. Nothing shows when the text is
 * empty or that context is unset.
 */
package modulebase.utile.other;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import modulebase.ui.activity.MBaseApplication;

/**
 * Toasts from any thread; empty texts are not shown.
 */
public class ToastUtile {
    /**
     * Created on the first background call and reused after that.
     */
    private static Handler handler;

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, -1);
    }

    public static void showToast(String msg) {
        showShortToast(msg);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG, -1);
    }

    /** A long toast at the gravity (e.g. Gravity.BOTTOM). */
    public static void showLongToast(String msg, int gravity) {
        show(msg, Toast.LENGTH_LONG, gravity);
    }

    private static void show(final String msg, final int duration, final int gravity) {
        if (TextUtils.isEmpty(msg) || MBaseApplication.context == null) {
            return;
        }
        // Off the main thread, the same call is posted to the main looper and runs its checks
        // again there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(msg, duration, gravity);
                }
            });
            return;
        }
        Toast toast = Toast.makeText(MBaseApplication.context, msg, duration);
        if (gravity != -1) {
            // Example: Gravity.BOTTOM becomes bottom-centred, 120 pixels up; other gravities get
            // no offset.
            toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, gravity == Gravity.BOTTOM ? 120 : 0);
        }
        toast.show();
    }
}
