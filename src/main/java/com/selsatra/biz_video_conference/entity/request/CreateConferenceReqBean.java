/*
 * Carries the values of a conference request as plain fields, each with a getter and setter, and
 * checks none of them. Text fields stay null until set and is_seed_msg starts as false. The guest
 * list is held as the very list passed to the setter, so later edits to that list show up in this
 * request.
 */
package com.selsatra.biz_video_conference.entity.request;

import com.selsatra.biz_video_conference.entity.AttendeeBean;
import java.util.List;

/**
 * A conference to create, or the changes of one to modify (meet_id set).
 */
public class CreateConferenceReqBean {

    private String meet_id;
    private String meet_name;
    private String content;
    /**
     * The start date is plain text, and its format is not checked here.
     */
    private String start_date;
    private String address;
    private String expert_guid;
    private String expert_name;
    private String contact_name;
    private String contact_phone;
    private String pic_guid;
    /**
     * As a primitive this is false unless set. Its getter is named isIs_seed_msg because the field
     * name already starts with is_.
     */
    private boolean is_seed_msg;
    /**
     * May stay null when no guests are set; nothing here turns null into an empty list.
     */
    private List<AttendeeBean> plat_meeting_guests;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getExpert_guid() {
        return expert_guid;
    }

    public void setExpert_guid(String expert_guid) {
        this.expert_guid = expert_guid;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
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

    public String getPic_guid() {
        return pic_guid;
    }

    public void setPic_guid(String pic_guid) {
        this.pic_guid = pic_guid;
    }

    public boolean isIs_seed_msg() {
        return is_seed_msg;
    }

    public void setIs_seed_msg(boolean is_seed_msg) {
        this.is_seed_msg = is_seed_msg;
    }

    /**
     * Returns the held list itself, so changing its content changes this request too.
     */
    public List<AttendeeBean> getPlat_meeting_guests() {
        return plat_meeting_guests;
    }

    public void setPlat_meeting_guests(List<AttendeeBean> plat_meeting_guests) {
        this.plat_meeting_guests = plat_meeting_guests;
    }
}
