/*
 * Binds WebSocketService when constructed. Once bound, it publishes the service in the shared
 * static Constant.wsService, tells the listener, and starts the socket with that listener.
 * unbindSerivce reverses this: it stops the socket, clears the static, and unbinds only if the
 * bind had succeeded.
 */
package com.selsatra.hushi.education.socket;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selsatra.hushi.education.constant.Constant;
import com.selsatra.hushi.education.ui.Interface.WebSocketInterface;

/**
 * A room screen's link to the socket service: binds it, opens the room's socket through it and
 * makes it the sender of SendUtils (Constant.wsService); unbindSerivce closes the socket again.
 */
public class WebSocketCopy {

    private final Context context;
    private final WebSocketInterface listener;
    private boolean bound;

    /**
     * Runs on the main thread once the bind completes or the service's process goes away.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast works only because the service runs in the same process and returns its
            // LocalBinder.
            WebSocketService service = ((WebSocketService.LocalBinder) binder).getService();
            Constant.wsService = service;
            // The listener hears of the connection before start opens the socket, so it can
            // prepare before any socket callback arrives.
            listener.webServiceConnected();
            service.start(listener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The shared static is cleared so SendUtils callers do not keep using a service that
            // has gone.
            Constant.wsService = null;
            listener.webServiceDisconnected();
        }
    };

    public WebSocketCopy(Context context, WebSocketInterface listener) {
        this.context = context;
        this.listener = listener;
        // bindService returns false if the service cannot be bound; bound records this so
        // unbinding happens only after a successful bind.
        bound = context.bindService(new Intent(context, WebSocketService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The socket is stopped before unbinding, so the close happens while the service is still
     * bound. A second call finds the static null and bound false, and does nothing.
     */
    public void unbindSerivce() {
        if (Constant.wsService != null) {
            Constant.wsService.stop();
            Constant.wsService = null;
        }
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
    }
}
