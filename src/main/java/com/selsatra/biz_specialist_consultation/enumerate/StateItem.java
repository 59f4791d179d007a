/*
 * Filter states with Chinese labels and codes. ALL is 0, and the codes jump from 1 to 3, skipping
 * 2.
 */
package com.selsatra.biz_specialist_consultation.enumerate;

public enum StateItem {
    ALL("全部", 0),
    PENDING_CONSULTATION("待会诊", 1),
    HAS_CONSULTATION("已会诊", 3);

    String popName;
    int state = 0;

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
