package com.selsatra.biz_video_factory;

/**
 * What a consult or conference hands the video factory to open its meeting: the kind the server
 * named (0 and 1 a Gensee meeting, 4 a live room), the Gensee join address, panelist token and
 * room number, the number of people, and the live room's user, key, time stamp and expiry.
 */
public class VideoMeetInfoBean {

    private int videoType;
    private String videoUrl;
    private String videoPwd;
    private String roomID;
    private int personNum;
    private String senderName;
    private String senderGuid;
    private String safeKey;
    private String timestamp;
    private long expiresIn;

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPwd() {
        return videoPwd;
    }

    public void setVideoPwd(String videoPwd) {
        this.videoPwd = videoPwd;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public int getPersonNum() {
        return personNum;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderGuid() {
        return senderGuid;
    }

    public void setSenderGuid(String senderGuid) {
        this.senderGuid = senderGuid;
    }

    public String getSafeKey() {
        return safeKey;
    }

    public void setSafeKey(String safeKey) {
        this.safeKey = safeKey;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }
}
