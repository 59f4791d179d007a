/*
 * Lists the fields a consultation search can target. Each constant pairs a display label with an
 * integer code from 1 to 3, and the search screen writes that code into its query.
 */
package com.selsatra.biz_consultation_ecg.enumerate;

public enum FieldItem {
    PATIENT_NAME("患者姓名",1),
    PATIENT_ID_CARD("患者身份证号",2),
    APPLY_DOCTOR_NAME("申请医生", 3);

    String popName;

    /**
     * 1.患者姓名
     * 2.患者身份证号
     * 3.申请医生
     */
    int field;

    FieldItem(String popName, int field) {
        this.popName = popName;
        this.field = field;
    }

    public int getField() {
        return field;
    }

    public String getPopName() {
        return popName;
    }
}
