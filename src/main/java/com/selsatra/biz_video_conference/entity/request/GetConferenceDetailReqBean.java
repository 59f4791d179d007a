/*
 * Pairs a meeting id with a meeting guest id for a conference detail lookup.
 */
package com.selsatra.biz_video_conference.entity.request;

public class GetConferenceDetailReqBean {

    private String meet_id;
    /**
     * Boxed Integer, so it reads as null until set.
     */
    private Integer plat_meeting_guest_id;

    public String getMeet_id() {
        return meet_id;
    }

    public void setMeet_id(String meet_id) {
        this.meet_id = meet_id;
    }

    public Integer getPlat_meeting_guest_id() {
        return plat_meeting_guest_id;
    }

    public void setPlat_meeting_guest_id(Integer plat_meeting_guest_id) {
        this.plat_meeting_guest_id = plat_meeting_guest_id;
    }
}
