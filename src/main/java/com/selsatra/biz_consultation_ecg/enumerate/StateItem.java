/*
 * Lists the consultation state tabs, each with a display label and a state value: all is 0,
 * pending is 11 and consulted is 3.
 */
package com.selsatra.biz_consultation_ecg.enumerate;

public enum StateItem {
    ALL("全部",0), PENDING_CONSULTATION("待会诊",11),HAS_CONSULTATION("已会诊",3);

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
