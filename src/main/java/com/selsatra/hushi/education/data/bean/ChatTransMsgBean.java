/*
 * Plain holder for the envelope fields, each with a getter and setter whose names keep the field's
 * lowercase prefix, such as geteChatDataType and getsSeqID. No field is checked; eChatDataType is
 * 0 and every string is null until set.
 */
package com.selsatra.hushi.education.data.bean;

/** The envelope of a message sent to the room: kind, sender, receiver, room, app, sequence id and the message. */
public class ChatTransMsgBean {
    /**
     * The only int field; all ids, including those whose names begin with n, are held as strings.
     */
    private int eChatDataType;
    private String nSrcUserID;
    private String nDstUserID;
    private String nGroupID;
    private String sAppID;
    private String sSeqID;
    /**
     * The message itself travels as one string.
     */
    private String sData;

    public int geteChatDataType() {
        return eChatDataType;
    }

    public void seteChatDataType(int eChatDataType) {
        this.eChatDataType = eChatDataType;
    }

    public String getnSrcUserID() {
        return nSrcUserID;
    }

    public void setnSrcUserID(String nSrcUserID) {
        this.nSrcUserID = nSrcUserID;
    }

    public String getnDstUserID() {
        return nDstUserID;
    }

    public void setnDstUserID(String nDstUserID) {
        this.nDstUserID = nDstUserID;
    }

    public String getnGroupID() {
        return nGroupID;
    }

    public void setnGroupID(String nGroupID) {
        this.nGroupID = nGroupID;
    }

    public String getsAppID() {
        return sAppID;
    }

    public void setsAppID(String sAppID) {
        this.sAppID = sAppID;
    }

    public String getsSeqID() {
        return sSeqID;
    }

    public void setsSeqID(String sSeqID) {
        this.sSeqID = sSeqID;
    }

    public String getsData() {
        return sData;
    }

    public void setsData(String sData) {
        this.sData = sData;
    }
}
