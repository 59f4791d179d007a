/*
 * Two conference-list choices, my meetings (state 1) and meeting history (state 2), each pairing a
 * Chinese pop-up name with its state.
 */
package com.selsatra.biz_video_conference.entity.enumerate;

public enum CoferenceItem {
    MY_CONFERENCE("我的会议", 1), HISTORY_CONFERENCE("历史会议", 2);
    int state;
    String popName;

    private CoferenceItem(String popName, int state) {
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
