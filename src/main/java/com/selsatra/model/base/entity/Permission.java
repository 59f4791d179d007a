/*
 * Read-only pair of a permission's name and system name, which Gson fills from the keys name and
 * system_name; there are no setters.
 */
package com.selsatra.model.base.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A permission of the logged-in user.
 */
public class Permission {

    @SerializedName("name")
    private String name;
    @SerializedName("system_name")
    private String systemName;

    public String getName() {
        return name;
    }

    public String getSystemName() {
        return systemName;
    }
}
