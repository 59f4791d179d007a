/*
 * Turns the system close-system-dialogs broadcast into Home and Recent-apps callbacks.
 * setOnHomePressedListener must run before startWatch, because it creates the receiver that
 * startWatch registers on the stored Context; stopWatch clears the listener and unregisters. The
 * inner receiver reads the broadcast's reason extra and dispatches on its value.
 */
package com.selsatra.common.ui.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Home事件监听器
 *
 */
public class HomeWatcher {
    private Context context;
    private IntentFilter filter;
    private OnHomePressedListener listener;
    private InnerRecevier receiver;

    public HomeWatcher(Context context) {
        this.context = context;
        this.filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /**
     * 设置Home事件监听
     * @param listener
     */
    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
        // The receiver exists only once a listener has been set; before that, startWatch and
        // stopWatch skip registration.
        this.receiver = new InnerRecevier();
    }

    /**
     * 开始监听
     */
    public void startWatch() {
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * 停止监听
     */
    public void stopWatch() {
        // Clearing the listener first means a broadcast already delivered to the receiver finds it
        // null and is ignored.
        listener = null;
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * Home事件监听接口
     */
    public interface OnHomePressedListener {
        public void onHomePressed();
        public void onRecentAppsPressed();
    }

    /**
     * Home事件广播接收器
     */
    class InnerRecevier extends BroadcastReceiver {
        final String reasonKey = "reason";
        final String globalActionsValue = "globalactions";
        final String recentAppsValue = "recentapps";
        final String homeKeyValue = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                // Broadcasts without a reason, or arriving after stopWatch cleared the listener,
                // are dropped; reasons other than the two matched values are ignored as well.
                if (reason != null && listener != null) {
                    if (reason.equals(homeKeyValue)) {
                        listener.onHomePressed();
                    } else if (reason.equals(recentAppsValue)) {
                        listener.onRecentAppsPressed();
                    }
                }
            }
        }

    }
}
