/*
 * Listens for the video chat state broadcast and copies its VideoState flag into VideoUtils, where
 * VideoMultiActivity checks it to resume a running session. When the broadcast reports missing
 * float-window permission, it first asks for overlay permission.
 */
package com.selsatra.biz_video.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VideoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if ("com.saya.videochatstate".equals(intent.getAction())) {
            boolean videoState = intent.getBooleanExtra("VideoState", false);
            boolean floatPermission = intent.getBooleanExtra("FWPermission", true);
            if (!floatPermission) {
                VideoUtils.getInstance().requestOverlayPermission(context);
            }
            VideoUtils.getInstance().setVideoState(videoState);
        }
    }
}
