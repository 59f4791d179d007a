/*
 * Holds one conference row as plain fields, each with a getter and setter, and does no conversion
 * of its values.
 */
package com.selsatra.biz_video_conference.entity.response;

/**
 * One row of the conference lists.
 */
public class ConferenceItemRespBean {

    private String meet_id;
    private String meet_name;
    /**
     * A primitive int, so a row whose state was never set reads as 0, the same as a real state 0.
     * The list query, by contrast, keeps its state as a nullable Integer.
     */
    private int state;
    private String contact_name;
    private String contact_phone;
    private String expert_name;
    /**
     * Kept as text, as in the create and list requests, so no date parsing happens here.
     */
    private String start_date;
    /**
     * Rows carry a picture address here, where the create request carries pic_guid instead.
     */
    private String pic_url;

    public String getMeet_id() {
        return meet_id;
    }

    public void setMeet_id(String meet_id) {
        this.meet_id = meet_id;
    }

    public String getMeet_name() {
        return meet_name;
    }

    public void setMeet_name(String meet_name) {
        this.meet_name = meet_name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
