/*
 * Pairs a member id with a flag saying whether that member's chat is banned.
 */
package com.selsatra.hushi.education.data.bean;

/** Whether a member may chat. */
public class BannedBean {
    private String userId;
    /**
     * Defaults to false, so an unset flag means chat is allowed.
     */
    private boolean chatBanned;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isChatBanned() {
        return chatBanned;
    }

    public void setChatBanned(boolean chatBanned) {
        this.chatBanned = chatBanned;
    }
}
