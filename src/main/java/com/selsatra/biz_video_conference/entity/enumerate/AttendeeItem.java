/*
 * Two attendee-picker choices, each pairing a Chinese pop-up display name with an integer state: 1
 * for meeting groups and 2 for people.
 */
package com.selsatra.biz_video_conference.entity.enumerate;

public enum AttendeeItem {
    ATTENDEE_GROUP("常用会议组", 1), ATTENDEE("会议人员", 2);
    int state;
    String popName;

    private AttendeeItem(String popName, int state) {
        this.popName = popName;
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public String getPopName() {
        return popName;
    }
}
