package com.selsatra.biz_video_conference.model;

import com.selsatra.biz_video_conference.model.repository.IClientVideoConferenceService;
import com.selsatra.biz_video_conference.model.repository.IVideoConferenceService;
import com.selsatra.model.base.BaseServer;

public class ServerVideoConference extends BaseServer {
    public static final ServerVideoConference I = new ServerVideoConference();

    /**
     * 客户端授权码
     */
    public String getClientAuth() {
        return clientAuth;
    }

    public void setClientAuth(String clientAuth) {
        this.clientAuth = clientAuth;
    }

    String clientAuth;
    String  accountId;
    String  accountName;
    String  auth;
    String  accountUserId;

    public String getAccountId() {
        return accountId;
    }

    private IVideoConferenceService iHttpService;
    private IClientVideoConferenceService mIClientVideoConferenceService;
    /**
     * Created on the first call and reused afterwards until clear() drops it.
     */
    public IVideoConferenceService getiHttpService() {
        if (iHttpService == null) {
            iHttpService = IVideoConferenceService.Factory.create();
        }
        return iHttpService;
    }
    /**
     * Cached the same way; clear() drops it too, as it reads the API address only when built.
     */
    public IClientVideoConferenceService getIClientVideoConferenceService() {
        if (mIClientVideoConferenceService == null) {
            mIClientVideoConferenceService = IClientVideoConferenceService.Factory.create();
        }
        return mIClientVideoConferenceService;
    }
    private String institutionUID;


    public String getInstitutionUID() {
        return institutionUID;
    }

    public void setInstitutionUID(String institutionUID) {
        this.institutionUID = institutionUID;
    }

    private String accountGuid;

    /**
     * Both services are reset, so the next call builds them for the new address. The account
     * fields and the institution UID keep their values.
     */
    @Override
    public void clear() {
        iHttpService = null;
        mIClientVideoConferenceService = null;
    }
}
