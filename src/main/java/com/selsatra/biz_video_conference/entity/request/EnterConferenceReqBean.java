/*
 * Names the customer, the meeting guest record and the meeting involved in entering a conference.
 */
package com.selsatra.biz_video_conference.entity.request;

public class EnterConferenceReqBean {

    private String customer_guid;
    /**
     * This is a boxed Integer rather than an int, so it stays null until set instead of defaulting
     * to 0.
     */
    private Integer plat_meeting_guest_id;
    private String meet_id;

    public String getCustomer_guid() {
        return customer_guid;
    }

    public void setCustomer_guid(String customer_guid) {
        this.customer_guid = customer_guid;
    }

    public Integer getPlat_meeting_guest_id() {
        return plat_meeting_guest_id;
    }

    public void setPlat_meeting_guest_id(Integer plat_meeting_guest_id) {
        this.plat_meeting_guest_id = plat_meeting_guest_id;
    }

    public String getMeet_id() {
        return meet_id;
    }

    public void setMeet_id(String meet_id) {
        this.meet_id = meet_id;
    }
}
