/*
 * Holds the state that CountDownHandler reads and updates for the call-duration notification. The
 * nested TimerTask posts message 1 to the handler, moving each tick from the timer thread to the
 * handler's thread, where the count and notification change.
 */
package com.selsatra.biz_video.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.TimerTask;

public class VideoCountDownNotificationHelper {
    NotificationManager notificationManager;
    Notification notification;
    NotificationCompat.Builder notificationBuilder;
    int seconds ;     //时间计数器
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private Handler handler = null ;

    private VideoCountDownNotificationHelper( ) {

    }

    class TimeTask extends TimerTask{
        VideoCountDownNotificationHelper helper;
        @Override
        public void run() {
            // helper and its handler must both be set before the timer fires, or this throws.
            helper.handler.sendEmptyMessage(1);
        }
    }
}
