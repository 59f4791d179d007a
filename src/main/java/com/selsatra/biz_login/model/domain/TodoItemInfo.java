package com.selsatra.biz_login.model.domain;

import com.selsatra.biz_login.model.constants.ServiceItemType;

/**
 * A to-do entry of a service: its type and, when the server gives one, its own name.
 */
public class TodoItemInfo {

    private final int type;
    private String name;

    public TodoItemInfo(@ServiceItemType int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
