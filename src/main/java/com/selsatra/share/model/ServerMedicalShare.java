/*
 * Process-wide holder, reached through I, for the sharing server address, a lazily built HTTP
 * service bound to that address, and the institution name and id. The address must be set before
 * the first getShareHttpService call, because Factory.create reads it to form the base URL. None
 * of the accessors are synchronized.
 */
package com.selsatra.share.model;

import android.text.TextUtils;

import com.selsatra.common.utils.StringUtil;

/**
 * <p>医学数据共享 API 服务对象</p>
 */
public class ServerMedicalShare {

    public static final ServerMedicalShare I = new ServerMedicalShare();

    String apiAddress;

    MedicalShareHttpService shareHttpService;

    String auth;
    String accountName;
    String accountGuid;

    private String institutionName;
    private String institutionUID = "";// 机构 Id

    public String getApiAddress() {
        return apiAddress;
    }

    public void setApiAddress(String apiAddress) {
        // TextUtils.equals treats two nulls as equal, so only a real change, such as from "a" to
        // "b", drops the cached service and forces a rebuild on the next get.
        if (!TextUtils.equals(this.apiAddress, apiAddress) && shareHttpService != null) {
            this.shareHttpService = null;
        }

        this.apiAddress = apiAddress;
    }

    public MedicalShareHttpService getShareHttpService() {
        // Built on first use and reused until an address change clears it.
        if (shareHttpService == null) {
            shareHttpService = MedicalShareHttpService.Factory.create();
        }
        return shareHttpService;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public String getInstitutionUID() {
        // Callers get "" in place of any value that StringUtil.isEmpty judges empty.
        return StringUtil.isEmpty(institutionUID) ? "" : institutionUID;
    }

    public void setInstitutionUID(String institutionUID) {
        this.institutionUID = institutionUID;
    }
}
