/*
 * Lists the exam status filter choices, each pairing a label with a status code string. ALL joins
 * the four single codes with commas.
 */
package com.selsatra.medical.constant;

public enum ExamStatusItem {

    ALL("全部", "2120,3050,3080,4030"),
    CHECKED("已检查", "2120"),
    WRITTEN("已书写", "3050"),
    AUDITED("已审核", "3080"),
    REVISED("已修订", "4030");

    String popName;
    String state;

    ExamStatusItem(String popName, String state){
        this.popName = popName;
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public String getPopName() {
        return popName;
    }
}
