/*
 * Lists the review-state tabs (all, pending review, reviewed), each with a label and a code of 4,
 * 5 or 6, in the tab order that the main activity uses.
 */
package com.selsatra.biz_consult_apply_review.enumerate;

public enum StateItem {
    ALL("全部", 4), PENDING_APPLY_REVIEW("待审核", 5), HAS_APPLY_REVIEW("已审核", 6);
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
