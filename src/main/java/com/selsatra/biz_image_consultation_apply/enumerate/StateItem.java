/*
 * Lists three state filters, each with a popName label and an integer state code: 0 for ALL, 21
 * and 3 for the other two, read through getters.
 */
package com.selsatra.biz_image_consultation_apply.enumerate;

public enum StateItem {
    ALL("全部", 0), PENDING_CONSULTATION("待处理", 21), HAS_CONSULTATION("已会诊", 3);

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
