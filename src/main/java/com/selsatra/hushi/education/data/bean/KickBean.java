package com.selsatra.hushi.education.data.bean;

/** The member to put out of the room. */
public class KickBean {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
