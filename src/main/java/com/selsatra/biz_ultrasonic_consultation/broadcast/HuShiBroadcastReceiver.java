/*
 * When it receives a broadcast, this receiver shows a short toast and posts a high-priority
 * notification whose tap opens RoomActivityTwo. It then starts
 * UltrasonicConsultationDetailsActivity in video mode for the service id carried by the broadcast.
 */
package com.selsatra.biz_ultrasonic_consultation.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.selsatra.biz_ultrasonic_consultation.R;
import com.selsatra.biz_ultrasonic_consultation.ui.activity.UltrasonicConsultationDetailsActivity;
import com.selsatra.hushi.education.ui.room.RoomActivityTwo;

public class HuShiBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast carries the id under "SERVICE_ID", but the details screen reads it under
        // "service_id". A missing extra is passed on as null.
        String serviceId = intent.getStringExtra("SERVICE_ID");
        Intent intentDetail = new Intent(context, UltrasonicConsultationDetailsActivity.class);
        // A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required for
        // startActivity to work from here.
        intentDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentDetail.putExtra("service_id", serviceId);
        intentDetail.putExtra(UltrasonicConsultationDetailsActivity.MODE, UltrasonicConsultationDetailsActivity.VIEDEO_MODE);

        Toast.makeText(context, "视频切换至后台", Toast.LENGTH_SHORT).show();
        Intent intentAux = new Intent(context, RoomActivityTwo.class);
        intentAux.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8 and later the notification is only shown if a channel with id "video" is
        // registered.
        Notification notificationCompat = new NotificationCompat.Builder(context, "video")
                .setContentTitle("视频消息")
                .setContentText("正在进行超声会诊")
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(PendingIntent.getActivity(context,0,intentAux,PendingIntent.FLAG_UPDATE_CURRENT))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher))
                .setAutoCancel(true).build();
        // The fixed id 102 means each new broadcast replaces the previous notification rather than
        // adding another one.
        notificationManager.notify(102,notificationCompat);

        context.startActivity(intentDetail);
    }
}
