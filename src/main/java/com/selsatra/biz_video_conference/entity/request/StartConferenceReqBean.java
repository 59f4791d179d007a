/*
 * Holds the single meeting id of the conference to start.
 */
package com.selsatra.biz_video_conference.entity.request;

public class StartConferenceReqBean {

    String meet_id;

    public String getMeet_id() {
        return meet_id;
    }

    public void setMeet_id(String meet_id) {
        this.meet_id = meet_id;
    }

}
