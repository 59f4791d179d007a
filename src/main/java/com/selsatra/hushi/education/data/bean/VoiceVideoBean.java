/*
 * Pairs a user ID with a camera-closed flag, matching UserInfo's camClosed field. The values start
 * as null and false until set, and toString prints both.
 */
package com.selsatra.hushi.education.data.bean;

public class VoiceVideoBean {

    private String userId;
    private boolean camClosed;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isCamClosed() {
        return camClosed;
    }

    public void setCamClosed(boolean camClosed) {
        this.camClosed = camClosed;
    }

    @Override
    public String toString() {
        return "VoiceVideoBean{" +
                "userId='" + userId + '\'' +
                ", camClosed=" + camClosed +
                '}';
    }
}
