/*
 * Advances the call timer once per message. It increments the helper's second count, reposts the
 * notification under a fixed id so it replaces the previous one, and publishes the count to
 * VideoUtils.
 */
package com.selsatra.biz_video.utils;

import android.os.Handler;
import android.os.Message;

import com.selsatra.biz_video.ui.VideoUtils;

class CountDownHandler extends Handler {
    VideoCountDownNotificationHelper helper;

    @Override
    public void handleMessage(Message msg) {
        helper.seconds++;
        // helper must be set first. seconds*1000 is treated as epoch milliseconds; in a UTC zone,
        // 65 formats as 00:01:05.
        helper.notificationBuilder.setContentText(helper.timeFormat.format(helper.seconds*1000));
        helper.notification = helper.notificationBuilder.build();
        helper.notificationManager.notify(200,helper.notification);
        VideoUtils.getInstance().setElapsedSeconds(helper.seconds);
        super.handleMessage(msg);
    }
}
