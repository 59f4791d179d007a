/*
 * State choices, each pairing a popup label with a state code; the codes 1, 4, 5, 6 and 7 are not
 * contiguous, so callers need getState rather than ordinal().
 */
package com.selsatra.biz_image_diagnosis.enumerate;

public enum  StateItem {
    ALL("全部", 1), PENDING_WRITE("待书写", 4), PENDING_AUDIT("待审核", 5),
    PENDING_WRITE_AND_AUDIT("书写+审核", 6), COMPLETE("已完成", 7);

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
