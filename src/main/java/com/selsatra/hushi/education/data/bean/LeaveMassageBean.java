package com.selsatra.hushi.education.data.bean;

/**
 * The member a leave or a user-information request is about.
 */
public class LeaveMassageBean {

    private String userId;

    public LeaveMassageBean(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
