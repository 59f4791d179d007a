package com.selsatra.hushi.education.data.bean;

/**
 * A permission a room needs, with the name shown when asking for it.
 */
public class PermissionBean {

    private final String permission;
    private final String name;

    public PermissionBean(String permission, String name) {
        this.permission = permission;
        this.name = name;
    }

    public String getPermission() {
        return permission;
    }

    public String getName() {
        return name;
    }
}
