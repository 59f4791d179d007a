/*
 * Pairs a user ID with a mic-closed flag, the same two values that RoomStore.updateMic takes. Both
 * start as null and false, and toString prints both.
 */
package com.selsatra.hushi.education.data.bean;

public class VoiceAudioBean {

    private String userId;
    private boolean micClosed;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isMicClosed() {
        return micClosed;
    }

    public void setMicClosed(boolean micClosed) {
        this.micClosed = micClosed;
    }

    @Override
    public String toString() {
        return "VoiceAudioBean{" +
                "userId='" + userId + '\'' +
                ", micClosed=" + micClosed +
                '}';
    }
}
