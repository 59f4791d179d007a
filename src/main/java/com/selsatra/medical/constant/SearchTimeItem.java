/*
 * Maps each time-field choice to its label and a SearchTimeType byte. CHECKED uses OBSERVE, while
 * UPDATE and the two consultation codes have no entry.
 */
package com.selsatra.medical.constant;

import com.selsatra.medical.model.constants.SearchTimeType;

public enum SearchTimeItem {

    APPLICATION("申请时间", SearchTimeType.REQUEST),
    REGISTRATION("登记时间", SearchTimeType.REGISTER),
    CHECKED("检查时间", SearchTimeType.OBSERVE),
    REPORT("报告时间", SearchTimeType.REPORT);

    String popName;
    byte state;

    SearchTimeItem(String popName, byte state){
        this.popName = popName;
        this.state = state;
    }

    public byte getState() {
        return state;
    }

    public String getPopName() {
        return popName;
    }
}
