package com.selsatra.hushi.education.data.bean;

/** A chat message of the room: who, what kind (text or image), its text and time. */
public class ChatMessageBean {
    private String userId;
    private String type;
    private String content;
    private long time;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
