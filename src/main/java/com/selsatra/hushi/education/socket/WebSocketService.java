/*
 * A bound service that owns one OkHttp WebSocket at a time and reconnects after losing it. OkHttp
 * delivers socket callbacks off the main thread, so every listener call is posted to the main
 * looper. Two flags coordinate the work: opened tells a first open from a reopen, and closing, set
 * by stop, turns off both the loss notice and the reopen. start has to come before any messages,
 * and stop ends the cycle until start is called again.
 */
package com.selsatra.hushi.education.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selsatra.hushi.education.constant.Constant;
import com.selsatra.hushi.education.ui.Interface.WebSocketInterface;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The room's socket (Constant.getSocketUrl()), kept by a bound service. A room message's
 * envelope ({"chatTransMsg": {"sData", "sSeqID"}}) is handed to the screen as handleData(sData,
 * sSeqID). A lost socket is told (onSocketLost) and reopened after a pause, which is told as
 * onSocketReconnected; the first open as onSocketConnected.
 */
public class WebSocketService extends Service {

    /**
     * The pause between a loss and the next connect attempt.
     */
    private static final long RECONNECT_MS = 3000;

    public class LocalBinder extends Binder {
        public WebSocketService getService() {
            return WebSocketService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Sends a ping every 30 seconds, so a link that has gone silent fails and goes through lost().
     */
    private final OkHttpClient client = new OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build();
    private WebSocketInterface listener;
    private WebSocket socket;
    /**
     * Becomes true on the first open and is never reset, not even by stop. Every later open is
     * reported as a reconnect.
     */
    private boolean opened;
    /**
     * Set by stop and cleared by start. While it is true, a loss neither notifies the listener nor
     * schedules a reconnect.
     */
    private boolean closing;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Clearing closing here allows the service to reconnect again after an earlier stop.
     */
    public void start(WebSocketInterface listener) {
        this.listener = listener;
        closing = false;
        connect();
    }

    private void connect() {
        Request request = new Request.Builder().url(Constant.getSocketUrl()).build();
        // Each call replaces socket with a new connection; the callbacks below run on OkHttp's
        // thread.
        socket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // Read before opened is set, so the first open reports onSocketConnected and every
                // later one reports onSocketReconnected.
                final boolean again = opened;
                opened = true;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (again) {
                            listener.onSocketReconnected();
                        } else {
                            listener.onSocketConnected();
                        }
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // Text that is not a JSON object throws here. Objects without chatTransMsg are
                // ignored.
                JsonObject message = new JsonParser().parse(text).getAsJsonObject();
                if (!message.has("chatTransMsg")) {
                    return;
                }
                JsonObject envelope = message.getAsJsonObject("chatTransMsg");
                // Both fields must be JSON strings or primitives. A missing sData becomes null and
                // the message is dropped below.
                final String data = envelope.has("sData") ? envelope.get("sData").getAsString() : null;
                final String seq = envelope.has("sSeqID") ? envelope.get("sSeqID").getAsString() : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread, because stop may have cleared listener after
                        // the message arrived.
                        if (listener != null && data != null) {
                            listener.handleData(data, seq);
                        }
                    }
                });
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                // Both a normal close and a failure go to lost(). When the close comes from stop,
                // lost() returns at once because closing is true.
                lost();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                lost();
            }
        });
    }

    /**
     * The loss is posted to the listener first. The reconnect is then scheduled RECONNECT_MS
     * later, for example 3000 ms after the failure.
     */
    private void lost() {
        if (closing) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSocketLost();
                }
            }
        });
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again when the pause ends, because stop may have been called during the
                // wait.
                if (!closing) {
                    connect();
                }
            }
        }, RECONNECT_MS);
    }

    /** Sends a message to the room; false when the socket is not open. */
    public boolean sendRequest(String message) {
        // OkHttp's send returns false once the socket is closing or closed, or when its outgoing
        // queue is full. A null socket, which is the case after stop, also gives false.
        return socket != null && socket.send(message);
    }

    /**
     * Sets closing before closing the socket, so the resulting onClosed callback does not schedule
     * a reconnect.
     */
    public void stop() {
        closing = true;
        // Cleared so that callbacks already posted to the main thread find no listener and do
        // nothing.
        listener = null;
        if (socket != null) {
            // 1000 is the WebSocket code for a normal closure.
            socket.close(1000, "leave");
            socket = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the socket and blocks any pending reconnect when the service is torn down.
        stop();
        super.onDestroy();
    }
}
