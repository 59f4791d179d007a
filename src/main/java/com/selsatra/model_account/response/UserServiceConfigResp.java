/*
 * Name and value of one user service configuration item, mapped by Gson from config_item_name and
 * config_item_value; the JSON keys come from the annotations, not from the field or accessor
 * names.
 */
package com.selsatra.model_account.response;

import com.google.gson.annotations.SerializedName;

public class UserServiceConfigResp {
    @SerializedName("config_item_value")
    private String configItemValue;
    @SerializedName("config_item_name")
    private String configitemName;

    public String getConfigItemName() {
        return configitemName;
    }

    public void setConfigItemName(String configItemName) {
        this.configitemName = configItemName;
    }

    public String getConfigItemValue() {
        return configItemValue;
    }

    public void setConfigItemValue(String configItemValue) {
        this.configItemValue = configItemValue;
    }
}
