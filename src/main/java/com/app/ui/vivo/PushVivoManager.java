/*
 * Turns the vendor push service on or off through the Vivo PushClient, only on devices whose
 * manufacturer is vivo; other devices are left untouched. register also needs the client to report
 * support and initializes it before turning push on. Results are only logged, with state 0 meaning
 * success.
 */
package com.app.ui.vivo;

import android.content.Context;
import android.os.Build;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import modulebase.utile.other.DLog;

/**
 * Vivo 手机的系统推送：登录后打开，注销时关闭
 */
public class PushVivoManager {

    private static PushVivoManager instance;

    /**
     * Lazily created on first call.
     */
    public static PushVivoManager getInstance() {
        if (instance == null) {
            instance = new PushVivoManager();
        }
        return instance;
    }

    /**
     * 只在 Vivo 手机上打开
     */
    private boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void register(Context context) {
        if (!isVivo()) {
            return;
        }
        PushClient client = PushClient.getInstance(context);
        if (!client.isSupport()) {
            return;
        }
        // initialize runs before turnOnPush on each register call.
        client.initialize();
        client.turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                DLog.log("vivo推送", state == 0 ? "打开成功" : "打开失败:" + state);
            }
        });
    }

    public void unregister(Context context) {
        if (!isVivo()) {
            return;
        }
        // Turning off skips the support check and initialize.
        PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                DLog.log("vivo推送", state == 0 ? "关闭成功" : "关闭失败:" + state);
            }
        });
    }
}
