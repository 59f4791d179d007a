/*
 * Consultation list filters, each pairing a tab label with a state code (0, 11, 3); declaration
 * order sets tab order.
 */
package com.selsatra.biz_ultrasonic_consultation.enumerate;

public enum StateItem {
    ALL("全部",0),
    PENDING_CONSULTATION("待会诊",11),
    HAS_CONSULTATION("已会诊",3);

    int state;
    String popName;

    StateItem(String name, int state) {
        this.popName = name;
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public String getPopName() {
        return popName;
    }
}
