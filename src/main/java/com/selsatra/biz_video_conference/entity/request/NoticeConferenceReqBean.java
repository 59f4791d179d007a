/*
 * Pairs a meeting id with the list of user guids to notify about that meeting.
 */
package com.selsatra.biz_video_conference.entity.request;

import java.util.List;

public class NoticeConferenceReqBean {

    String meet_id;
    /**
     * The setter stores the caller's list reference as given, so later edits to that list show
     * through here.
     */
    List<String> notice_user_guids;

    public List<String> getNotice_user_guids() {
        return notice_user_guids;
    }

    public void setNotice_user_guids(List<String> notice_user_guids) {
        this.notice_user_guids = notice_user_guids;
    }

    public String getMeet_id() {
        return meet_id;
    }

    public void setMeet_id(String meet_id) {
        this.meet_id = meet_id;
    }

}
