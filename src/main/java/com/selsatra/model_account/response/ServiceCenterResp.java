package com.selsatra.model_account.response;

import com.google.gson.annotations.SerializedName;

/**
 * A service centre (signed to a service type). Two are equal when their ids are.
 */
public class ServiceCenterResp {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServiceCenterResp && ((ServiceCenterResp) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
