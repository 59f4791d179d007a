/*
 * Shows an ongoing-call notification whose time counts up once a second; tapping it opens
 * VideoActivity. The singleton keeps its context, notification objects and main-thread handler in
 * static fields set by init, so init must run before startTimer or stopTimer. startTimer posts a
 * first notification and schedules TimeTask on a one-thread executor. Each tick messages the
 * handler, which increments the count, rewrites notification 200 and copies the count into
 * VideoUtils.
 */
package com.selsatra.biz_video.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.selsatra.biz_video.R;
import com.selsatra.biz_video.ui.VideoActivity;
import com.selsatra.biz_video.ui.VideoUtils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class VideoChatFloatWindowNotification {
    private static Context context;
    private static NotificationCompat.Builder notificationBuilder;
    private static Notification notification;
    private static NotificationManager notificationManager;
    private static Handler handler;

    private Intent intent;
    /**
     * Formats a count of milliseconds as a clock time. With the GMT zone set in startTimer, 3725
     * seconds becomes 3725000 ms and prints 01:02:05; hours wrap at 24.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private ScheduledExecutorService executor;
    private TimerTask timerTask;

    /**
     * Seeded by startTimer and incremented only in handleMessage, on the main looper; it is also
     * read when the activity intent is built.
     */
    private static int elapsedSeconds;  // 用于跟踪经历的秒数


    private VideoChatFloatWindowNotification() {
    }

    public void init(Context c) {
        context = c;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(context);

        /**
         * 通话后用户可以点击系统通知栏切换至通话界面 刷新通知栏时间
         */
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                //设置正计时的时间
                elapsedSeconds++;
                notificationBuilder.setContentText(timeFormat.format(elapsedSeconds * 1000));
                notification = notificationBuilder.build();
                // 显示通知栏消息
                notificationManager.notify(200, notification);
                //将悬浮窗口的秒数存入VideoUtils中
                VideoUtils.getInstance().setElapsedSeconds(elapsedSeconds);
                super.handleMessage(msg);
            }
        };

    }

    private static VideoChatFloatWindowNotification instance;

    /**
     * Creates the instance lazily; it does nothing useful until init has supplied a context.
     */
    public synchronized static VideoChatFloatWindowNotification getInstance() {
        if (instance == null) {
            synchronized (VideoChatFloatWindowNotification.class) {
                if (instance == null) {
                    instance = new VideoChatFloatWindowNotification();
                }
            }
        }
        return instance;
    }


    /**
     * 启动音视频的intent
     */
    private Intent createActivityIntent() {

        intent = new Intent(context, VideoActivity.class);
        // Carries the count as of startTimer, not as of the tap, since the intent is built once
        // per start.
        intent.putExtra("chattime", elapsedSeconds);
        return intent;
    }

    /**
     * 开始计时 计时通知
     **/
    public void startTimer(int chattime) {
        // A negative start value is ignored: no notification is posted and no timer is scheduled.
        if (chattime < 0) {
            return;
        }
        elapsedSeconds = chattime;
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, createActivityIntent(), PendingIntent.FLAG_ONE_SHOT);

        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("正在视频中...")
                .setContentText(timeFormat.format(elapsedSeconds * 1000))
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(false);

        // This second builder, with high priority and a vibration pattern, produces only the first
        // notification. The first tick replaces it under the same id 200 with
        // notificationBuilder's timed content.
        NotificationCompat.Builder notifyR_builder = new NotificationCompat.Builder(context);
        notifyR_builder.setSmallIcon(R.mipmap.ic_launcher)
                /** 设置优先级别 可以下拉提示*/
                .setPriority(1).setVibrate(new long[]{0, 300, 500, 700});
        notification = notifyR_builder.build();
        // 显示通知栏消息
        notificationManager.notify(200, notification);

        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // Built and scheduled once; a start while it runs only resets the count. stopTimer shuts
        // the executor down and clears the task, so the next start creates new ones.
        if (executor == null || timerTask == null) {
            ThreadFactory threadFactory =
                    new ThreadFactoryBuilder().setNameFormat("time-pool-%d").build();
            executor = new ScheduledThreadPoolExecutor(1, threadFactory);
            timerTask = new TimeTask();
            executor.scheduleAtFixedRate(timerTask, 1000, 1000, TimeUnit.MILLISECONDS);
        }

    }

    public void stopTimer() {
        // Cancelling id 200 removes whichever of the two notifications is current.
        notificationManager.cancel(200);
        if (executor != null) {
            executor.shutdown();
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    class TimeTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the executor thread, so it only hands off to the handler; handleMessage does
            // not check message code 1.
            handler.sendEmptyMessage(1);
        }
    }
}
