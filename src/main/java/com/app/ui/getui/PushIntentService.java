/*
 * Receives the push SDK's intent-service callbacks for the app. A client id is uploaded only when
 * the application reports a logged-in user. A pass-through payload is parsed from JSON into a
 * PushVo and acted on only if a user is logged in and the push's userId matches that user. A
 * logout push opens MainActivity and vibrates; every other push goes to InformManager.handlePush.
 * The remaining callbacks do nothing.
 */
package com.app.ui.getui;

import android.content.Context;

import com.app.ui.activity.MainActivity;
import com.app.ui.activity.MainApplication;
import com.app.ui.notification.InformManager;
import com.app.ui.notification.VibratorUtile;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.jalvalio.utiles.Json;

import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;

/**
 * 推送服务  标准医院的
 */
public class PushIntentService extends GTIntentService {

    /**
     * 已登录时上传推送id
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        DLog.d("PushService", "推送id获取成功:" + clientid);
        // The cast requires the application class to be MainApplication.
        if (!((MainApplication) context.getApplicationContext()).isLogin()) {
            DLog.d("PushService", "未登录不上传-----------");
            return;
        }
        ((MainApplication) getApplicationContext()).uploadPushId(clientid);
    }

    /**
     * 处理透传（payload）消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        DLog.d("PushService", "推送透传数据 标准医院患者端");
        if (gtTransmitMessage == null) {
            return;
        }
        byte[] payload = gtTransmitMessage.getPayload();
        // A null or empty payload is dropped without logging.
        if (payload != null && payload.length != 0) {
            // The bytes are decoded with the platform's default charset.
            String data = new String(payload);
            DLog.d("PushService：标准医院患者端", "推送透传数据/n" + data);
            final PushVo push = Json.fromJson(data, PushVo.class);
            // A null parse result ends handling.
            if (push == null) {
                return;
            }
            Doc user = ((MBaseApplication) context.getApplicationContext()).getDoc();
            if (user == null) {
                DLog.d("PushService：标准医院患者端", "推送透传数据(未登录)");
                return;
            }
            //不是当前用户推送就不处理
            if (!user.id.equals(push.userId)) {
                DLog.d("PushService：标准医院患者端", "推送透传数据(非本用户的推送)");
                return;
            }
            if (push.isLoginOut()) {
                // Returning here means a logout push never reaches InformManager.
                ActivityUtile.startActivity(MainActivity.class, "2", push.alertBody);
                VibratorUtile.getInstance().vibrate();
                return;
            }
            InformManager.getInstance(context).handlePush(push);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    /**
     * 通知点击
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

}
