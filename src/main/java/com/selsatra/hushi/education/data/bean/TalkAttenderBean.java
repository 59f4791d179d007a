/*
 * Plain holder for a speaking member: their id, display name and current audio level, each with a
 * getter and setter.
 */
package com.selsatra.hushi.education.data.bean;

/** A member who is speaking, with the level of the voice. */
public class TalkAttenderBean {
    private String userId;
    private String userName;
    /**
     * A long, so the level defaults to 0 if the value is never set.
     */
    private long audioLevel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getAudioLevel() {
        return audioLevel;
    }

    public void setAudioLevel(long audioLevel) {
        this.audioLevel = audioLevel;
    }
}
