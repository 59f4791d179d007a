/*
 * Three schedule-state filters (all, pending, scheduled), each pairing a Chinese label from
 * getPopName with an integer code 7, 8 or 9.
 */
package com.selsatra.biz_consult_schedule.enumerate;

public enum StateItem {
    ALL("全部", 7),
    PENDING_SCHEDULE("待调度", 8),
    HAS_SCHEDULE("已调度", 9);

    String popName;
    int state;

    StateItem(String popName, int state) {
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
