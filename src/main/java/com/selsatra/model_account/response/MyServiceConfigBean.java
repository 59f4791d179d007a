/*
 * Wraps a list of AllServiceConfigResp.ServiceBean entries; the list is stored and returned as
 * given, not copied.
 */
package com.selsatra.model_account.response;

import java.util.List;

public class MyServiceConfigBean {
    private List<AllServiceConfigResp.ServiceBean> data;

    public void setData(List<AllServiceConfigResp.ServiceBean> data) {
        this.data = data;
    }

    public List<AllServiceConfigResp.ServiceBean> getData() {
        return data;
    }
}
