/*
 * One eagerly created shared instance holds the state of the current join, set field by field and
 * read back by the live-room screens. Only two methods do more than store: getGlobalParams packs
 * the user id, key and key time stamp into a fresh map, and getsSeqID hands out increasing
 * sequence ids. Only getsSeqID is synchronized; the other accessors read and write fields without
 * locking. No shown method clears the fields, so values stay until overwritten.
 */
package com.selsatra.hushi.education.data.bean;

import java.util.HashMap;

/**
 * What the live-room screens share about the current join: the user and the key that signs the
 * room-server requests, the room and its host, the engine's address and the stream addresses.
 */
public class GlobalParams {

    /**
     * Built at class load, so getInstance never returns null and always returns the same object.
     */
    private static final GlobalParams INSTANCE = new GlobalParams();

    /**
     * Counter behind getsSeqID; starts at 0 and no shown method resets it.
     */
    private long seq;
    private String uid;
    private String safeKey;
    private String timeStamp;
    /**
     * Stored as a long; this class never compares it with the clock.
     */
    private long expires_in;
    private String roomId;
    private String company;
    private String callType;
    private boolean audio;
    private String appId;
    private String teacherId;
    private String teacherName;
    private String assitantId;
    private String nickName;
    private String avatar;
    private String pushRtmp;
    private String pullRtmp;
    private String sdkHost;
    /**
     * Port and video profile are 0 until set.
     */
    private int sdkPort;
    private int videoProfile;
    private String iPLocationUrl;

    public static GlobalParams getInstance() {
        return INSTANCE;
    }

    /** The parameters that sign a room-server request: user ("UID", as RoomTwoCopy reads it), key and the key's time stamp. */
    public HashMap<String, String> getGlobalParams() {
        // A new map per call, so callers may add or change entries without touching the shared
        // fields; unset fields go in as null values, which HashMap accepts.
        HashMap<String, String> params = new HashMap<>();
        params.put("UID", uid);
        params.put("safeKey", safeKey);
        params.put("timeStamp", timeStamp);
        return params;
    }

    /** A new sequence id for a message sent to the room. */
    public synchronized String getsSeqID() {
        // Pre-increment makes the first id end in 1: with uid "u7", calls give "u7-1", then
        // "u7-2"; a null uid gives "null-1". synchronized keeps two threads from getting the same
        // number.
        return uid + "-" + (++seq);
    }

    public String getUID() {
        return uid;
    }

    /**
     * Writes the uid field that both getGlobalParams and getsSeqID read.
     */
    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getSafeKey() {
        return safeKey;
    }

    public void setSafeKey(String safeKey) {
        this.safeKey = safeKey;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getAssitantId() {
        return assitantId;
    }

    public void setAssitantId(String assitantId) {
        this.assitantId = assitantId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPushRtmp() {
        return pushRtmp;
    }

    public void setPushRtmp(String pushRtmp) {
        this.pushRtmp = pushRtmp;
    }

    public String getPullRtmp() {
        return pullRtmp;
    }

    public void setPullRtmp(String pullRtmp) {
        this.pullRtmp = pullRtmp;
    }

    public String getSdkHost() {
        return sdkHost;
    }

    public void setSdkHost(String sdkHost) {
        this.sdkHost = sdkHost;
    }

    public int getSdkPort() {
        return sdkPort;
    }

    public void setSdkPort(int sdkPort) {
        this.sdkPort = sdkPort;
    }

    public int getVideoProfile() {
        return videoProfile;
    }

    public void setVideoProfile(int videoProfile) {
        this.videoProfile = videoProfile;
    }

    public String getiPLocationUrl() {
        return iPLocationUrl;
    }

    public void setiPLocationUrl(String iPLocationUrl) {
        this.iPLocationUrl = iPLocationUrl;
    }
}
