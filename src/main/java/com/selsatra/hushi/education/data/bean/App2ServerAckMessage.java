package com.selsatra.hushi.education.data.bean;

/**
 * The app's receipt of a room message: which message (detail), in which room (result), from
 * whom, and the message's type (timestamp field).
 */
public class App2ServerAckMessage {

    private int eType = 18;
    private String unDetail;
    private String unResult;
    private String unSourceID;
    private String nTimestamp;

    public App2ServerAckMessage(String unDetail, String unResult, String unSourceID, String nTimestamp) {
        this.unDetail = unDetail;
        this.unResult = unResult;
        this.unSourceID = unSourceID;
        this.nTimestamp = nTimestamp;
    }
}
