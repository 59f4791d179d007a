/*
 * Holds one shared instance that builds and caches the three HTTP services on first use. clear()
 * discards them, so the next getter call rebuilds each one against whatever API address is current
 * then.
 */
package com.selsatra.model_account;

import com.selsatra.model.base.BaseServer;

public class ServerCRM extends BaseServer {

    public static final ServerCRM sInstance = new ServerCRM();
    /** The same instance, under the names its callers use. */
    public static final ServerCRM instance = sInstance;
    public static final ServerCRM INSTANCE = sInstance;


    ICRMHttpService crmService;
    ICRMClientHttpService clientService;
    IOAUTHHttpService oauthService;

    /**
     * Built on the first call and reused until clear() resets the field.
     */
    public ICRMHttpService getCrmService() {
        if (crmService == null) {
            crmService = ICRMHttpService.Factory.create();
        }
        return crmService;
    }

    public ICRMClientHttpService getClientService() {
        if (clientService == null) {
            clientService = ICRMClientHttpService.Factory.create();
        }
        return clientService;
    }

    public IOAUTHHttpService getOauthService() {
        if (oauthService == null) {
            oauthService = IOAUTHHttpService.Factory.create();
        }
        return oauthService;
    }

    @Override
    public void clear() {
        // Clients already handed out keep working with the old address; only later getter calls
        // get new ones.
        crmService = null;
        clientService = null;
        oauthService = null;
    }
}
