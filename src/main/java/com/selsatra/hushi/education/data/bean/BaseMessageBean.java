package com.selsatra.hushi.education.data.bean;

/** A message to the room server: its type (16, a chat transfer), priority and envelope. */
public class BaseMessageBean {
    private int eType = 16;
    private int msgScore;
    private ChatTransMsgBean chatTransMsg;

    public int getEType() {
        return eType;
    }

    public void setEType(int eType) {
        this.eType = eType;
    }

    public int getMsgScore() {
        return msgScore;
    }

    public void setMsgScore(int msgScore) {
        this.msgScore = msgScore;
    }

    public ChatTransMsgBean getChatTransMsg() {
        return chatTransMsg;
    }

    public void setChatTransMsg(ChatTransMsgBean chatTransMsg) {
        this.chatTransMsg = chatTransMsg;
    }
}
