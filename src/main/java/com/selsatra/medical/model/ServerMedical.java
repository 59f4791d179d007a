package com.selsatra.medical.model;

import com.selsatra.model.base.BaseServer;

public class ServerMedical extends BaseServer {

    public static final ServerMedical I = new ServerMedical();

    IDCASHttpService mIDCASHttpService;

    String organizationID;

    /**
     * Created on first use and reused until clear(), so the API address is read only at that
     * point.
     */
    public IDCASHttpService getIDCASHttpService(){
        if (mIDCASHttpService == null)
            mIDCASHttpService = IDCASHttpService.Factory.create();
        return mIDCASHttpService;
    }
    public void setOrganizationID(String organizationID) {
        this.organizationID = organizationID;
    }
    public String getOrganizationID() {
        return organizationID;
    }

    @Override
    public void clear() {
        mIDCASHttpService = null;
    }
}
