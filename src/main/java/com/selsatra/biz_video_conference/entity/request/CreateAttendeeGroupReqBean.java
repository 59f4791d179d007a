/*
 * Groups an owner customer guid, a group name and the member list for creating an attendee group.
 */
package com.selsatra.biz_video_conference.entity.request;

import com.selsatra.biz_video_conference.entity.AttendeeBean;

import java.util.List;

public class CreateAttendeeGroupReqBean {

    private String customer_guid;
    private String group_name;
    /**
     * Members are full AttendeeBean objects, so each one also carries its state code and selection
     * flag along with its contact fields.
     */
    private List<AttendeeBean> meeting_group_members;

    public String getCustomer_guid() {
        return customer_guid;
    }

    public void setCustomer_guid(String customer_guid) {
        this.customer_guid = customer_guid;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public List<AttendeeBean> getMeeting_group_members() {
        return meeting_group_members;
    }

    public void setMeeting_group_members(List<AttendeeBean> meeting_group_members) {
        this.meeting_group_members = meeting_group_members;
    }


}
