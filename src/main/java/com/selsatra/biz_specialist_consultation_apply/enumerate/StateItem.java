/*
 * Pairs each tab label with a numeric state code (0, 2, 3); the main activity builds one tab per
 * constant, in declaration order.
 */
package com.selsatra.biz_specialist_consultation_apply.enumerate;

public enum StateItem {

    ALL("全部", 0),
    PENDING_CONSULTATION("待处理", 2),
    HAS_CONSULTATION("已会诊", 3)

    ;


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
