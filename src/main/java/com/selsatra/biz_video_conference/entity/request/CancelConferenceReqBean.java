package com.selsatra.biz_video_conference.entity.request;

/**
 * Cancels a conference, with the reason shown to the attendees.
 */
public class CancelConferenceReqBean {

    private String meet_id;
    private String reason;

    public String getMeet_id() {
        return meet_id;
    }

    public void setMeet_id(String meet_id) {
        this.meet_id = meet_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
