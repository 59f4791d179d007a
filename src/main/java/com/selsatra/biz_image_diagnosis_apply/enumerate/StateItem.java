/*
 * Maps each filter label to a state code: all is 0, pending diagnosis is 2 and diagnosed is 3; no
 * constant uses 1.
 */
package com.selsatra.biz_image_diagnosis_apply.enumerate;

public enum StateItem {

    ALL("全部", 0),
    PENDING_DIAGNOSIS("待诊断", 2),
    HAS_DIAGNOSISED("已诊断", 3);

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
