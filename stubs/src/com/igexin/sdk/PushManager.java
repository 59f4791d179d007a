/*
 * Stand-in for the Getui push SDK's entry point (com.igexin.sdk.PushManager), which no registry serves.
 * initialize gives the device a client id and hands it to the app's GTIntentService (the one in its manifest);
 * sendMessage hands a message payload to that service, as the push server would. There is no push server.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {

    private static PushManager instance;
    private String clientId;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** Starts push for the app: its client id goes to the app's push service. */
    public void initialize(Context context) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        Intent intent = serviceIntent(context, GTIntentService.ACTION_CLIENT_ID);
        if (intent != null) {
            intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
            context.startService(intent);
        }
    }

    /** The client id given by initialize (null before). */
    public String getClientid(Context context) {
        return clientId;
    }

    /** Delivers a pass-through message (its JSON payload) to the app's push service. */
    public void sendMessage(Context context, String payload) {
        Intent intent = serviceIntent(context, GTIntentService.ACTION_MESSAGE);
        if (intent != null) {
            intent.putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8));
            context.startService(intent);
        }
    }

    /** An intent to the app's GTIntentService subclass declared in its manifest, or null when there is none. */
    private Intent serviceIntent(Context context, String action) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES);
            if (info.services == null) {
                return null;
            }
            for (ServiceInfo service : info.services) {
                Class<?> cls = Class.forName(service.name);
                if (GTIntentService.class.isAssignableFrom(cls)) {
                    return new Intent(action).setClassName(context, service.name);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            return null;
        }
        return null;
    }
}
