/*
 * Holds one process-wide WeChat API handle, which is created and registered with the app id on
 * first use.
 */
package com.pay.wx;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayWXManager {
    private IWXAPI api;
    private boolean registered = false;
    private String appId;

    private static PayWXManager instance;

    public static PayWXManager getInstance() {
        if (instance == null) {
            instance = new PayWXManager();
        }
        return instance;
    }

    /**
     * Only the first call creates and registers the API. Later calls return it unchanged and
     * ignore any different context or id.
     */
    public IWXAPI initApi(Context context, String wxAppId) {
        if (api == null) {
            appId = wxAppId;
            api = WXAPIFactory.createWXAPI(context, appId);
            api.registerApp(appId);
        }
        return api;
    }
}
