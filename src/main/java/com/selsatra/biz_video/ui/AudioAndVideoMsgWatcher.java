/*
 * Passes one broadcast action to a single listener. The listener is kept in a static field so the
 * static receiver class can reach it. setOnMessageListener must run before register, because the
 * receiver is created only there. unregister clears the listener and removes the receiver.
 */
package com.selsatra.biz_video.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selsatra.model_common.entity.MessageContentEntity;

public class AudioAndVideoMsgWatcher {

    private Context context;

    private IntentFilter intentFilter;

    /**
     * Because this field is static, a later setOnMessageListener on any watcher replaces the
     * listener for all of them.
     */
    private static OnMessageListener messageListener;

    private VideoMsgRecevier videoMsgReceiver;

    public AudioAndVideoMsgWatcher(Context context) {
        this.context = context;
        intentFilter = new IntentFilter("com.saya.videomsg");
    }

    public void setOnMessageListener(OnMessageListener listener) {
        messageListener = listener;
        videoMsgReceiver = new VideoMsgRecevier();
    }

    public void register() {
        if (videoMsgReceiver != null)
            context.registerReceiver(videoMsgReceiver, intentFilter);
    }

    public void unregister() {
        messageListener = null;
        if (videoMsgReceiver != null)
            context.unregisterReceiver(videoMsgReceiver);
    }

    public static class VideoMsgRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a parcelable message entity are ignored.
            if (intent.getAction().equals("com.saya.videomsg")) {
                MessageContentEntity entity = intent.getParcelableExtra("KEY_CHAT_MESSAGE");
                if (entity != null && messageListener != null)
                    messageListener.onMessage(entity);
            }
        }
    }

    public interface OnMessageListener {
        void onMessage(MessageContentEntity entity);
    }
}
