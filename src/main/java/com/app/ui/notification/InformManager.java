/*
 * Turns push payloads into system notifications: handlePush maps a PushVo to a target Intent whose
 * extras depend on the refresh type, finds or allocates a notification id keyed by that payload's
 * id in the notify database, then shows, posts and vibrates, and finally posts the refresh events
 * on EventBus. Building runs buildNotification, then setContentIntent, then buildWithIcon, all
 * writing the shared builder and notification fields, so notifyById posts whatever was built last
 * and must follow a build.
 */
package com.app.ui.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.app.ui.getui.PushRefresh;
import com.app.ui.getui.PushVo;

import mmap.R;

import modulebase.db.notify.NotifyBean;
import modulebase.db.notify.NotifyDBManager;
import modulebase.utile.other.DLog;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 通知栏信息
 */

public class InformManager {
    private static InformManager instance;
    private Context context;
    //通知
    private Notification notification;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    //震动设置
    private long[] vibratePattern = new long[]{100, 500, 400, 500};
    private Vibrator vibrator;

    /**
     * Context and NotificationManager are set only while the manager is still null, so later calls
     * with another Context keep the first one.
     */
    public static InformManager getInstance(Context context) {
        if (instance == null) {
            instance = new InformManager();
        }
        if (instance.notificationManager == null) {
            instance.context = context;
            //获取通知管理者
            instance.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return instance;
    }

    /**
     * 展示通知栏
     */
    public void showNotification(String title, String content, String bottomContent, Intent intent, int requestCode) {
        buildNotification(title, content, bottomContent, intent, false, requestCode);
    }

    /**
     * 建立通知
     */
    public void buildNotification(String title, String content, String bottomContent, Intent intent, boolean showAutoCancel, int requestCode) {
        // From Android O a channel is required; its id is the package name and is reused as the
        // builder's channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel androidChannel = new NotificationChannel(context.getPackageName(), "医生", NotificationManager.IMPORTANCE_HIGH);
            if (instance.notificationManager != null)
                instance.notificationManager.createNotificationChannel(androidChannel);
            androidChannel.enableVibration(true);
            builder = new NotificationCompat.Builder(context, context.getPackageName());
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        builder.setContentTitle(title)
                .setContentText(content)
                .setSubText(bottomContent);
        // With a null intent the notification gets no tap action.
        if (intent != null)
            setContentIntent(intent, requestCode);
        // This builds the final notification, so it has to run last; the build done inside
        // setContentIntent is replaced here.
        buildWithIcon(R.mipmap.push, R.mipmap.ic_launcher, showAutoCancel);
    }

    /**
     * 设置图标
     */
    public void buildWithIcon(int largeIcon, int smallIcon, boolean showAutoCancel) {
        builder.setSmallIcon(smallIcon);
        builder.setSmallIcon(smallIcon, 2);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), largeIcon);
        builder.setLargeIcon(bitmap);
        builder.setAutoCancel(showAutoCancel);
        notification = builder.build();
        // The timestamp is set on the built object, after build.
        notification.when = System.currentTimeMillis();
    }

    /**
     * 通知后的跳转
     */
    public void setContentIntent(Intent intent, int requestCode) {
        // setFlags drops any flags the caller put on the intent; NEW_TASK is added because the
        // activity is launched from outside an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With FLAG_UPDATE_CURRENT, a PendingIntent already existing for the same requestCode and
        // matching intent gets its extras replaced instead of a new one being made. From Android 12 the
        // mutability flag is required.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        notification = builder.build();
    }

    /**
     * 显示通知并震动
     */
    public void notifyById(int notifyId) {
        notifyById(notifyId, false);
    }

    /**
     * 显示通知
     */
    public void notifyById(int notifyId, boolean isQuiet) {
        // Posting with an id already shown replaces that notification instead of adding one.
        notificationManager.notify(notifyId, notification);
        if (!isQuiet) {
            vibrate();
        }
    }

    /**
     * The pattern waits 100 ms, vibrates 500, pauses 400 and vibrates 500; -1 plays it once.
     * cancel first stops a pattern still running from an earlier push.
     */
    private void vibrate() {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.cancel();
        vibrator.vibrate(vibratePattern, -1);
    }

    /**
     * 移除通知
     */
    public void cancelNotification(int notifyId) {
        notificationManager.cancel(notifyId);
    }

    /**
     * A null payload or an unmapped refresh class is only logged; nothing is shown.
     */
    public void handlePush(PushVo pushVo) {
        if (pushVo == null) {
            DLog.log("推送数据", "null");
            return;
        }
        PushRefresh refresh = pushVo.getRefreshClass();
        if (refresh == null) {
            DLog.log("推送数据", "推送类型未定义");
            return;
        }
        Intent intent = new Intent(context, refresh.targetClass);
        intent.putExtra("push", "true");
        String consultId = null;
        // Type 0 keys the notification by consultId, falling back to followId when consultId is
        // empty.
        if (refresh.refreshType == 0) {
            intent.putExtra("consultId", pushVo.consultId);
            intent.putExtra("followId", pushVo.followId);
            intent.putExtra("consultType", pushVo.consultType);
            consultId = pushVo.consultId;
            if (TextUtils.isEmpty(consultId))
                consultId = pushVo.followId;
        }

        if (refresh.refreshType == 1) {
            intent.putExtra("serveTitle", pushVo.serveTitle);
            intent.putExtra("netOrderId", pushVo.appointmentId);
            intent.putExtra("content", pushVo.alertBody);
            consultId = pushVo.appointmentId;
        }

        if (refresh.refreshType == 2) {
            intent.putExtra("arg0", pushVo.recipeOrderId);
            consultId = pushVo.recipeOrderId;
        }
        if (refresh.refreshType == 3) {
            intent.putExtra("arg0", pushVo.appointmentId);
            consultId = pushVo.appointmentId;
        }

        // The same key always maps to the same stored id. For example, with max id 7 a new key
        // gets 8, and later pushes for that key reuse 8, replacing its notification and its
        // PendingIntent, since the id is also the request code.
        NotifyBean info = NotifyDBManager.queryByConsultId(consultId);
        if (info == null) {
            int newId = NotifyDBManager.getMaxNotifyId();
            info = new NotifyBean();
            info.consultId = consultId;
            info.notifyId = newId + 1;
            NotifyDBManager.insert(info);
        }
        DLog.log("------", "通知id：" + info.notifyId);
        // The extra's key is the id itself, as a string.
        intent.putExtra("" + info.notifyId, String.valueOf(info.notifyId));
        //通知展示
        showNotification(pushVo.alertTitle, pushVo.alertBody, "示例应用(医护端)", intent, info.notifyId);
        notifyById(info.notifyId);
        //发送事件刷新
        for (int i = 0; i < refresh.events.size(); i++) {
            EventBus.getDefault().post(refresh.events.get(i));
        }
    }
}
