/*
 * Lists the fields a consultation search can target, each with a display label and numeric code 1
 * to 3.
 */
package com.selsatra.biz_ultrasonic_consultation.enumerate;

public enum FieldItem {
    PATIENT_NAME("患者姓名",1),
    PATIENT_ID_CARD("患者身份证号",2),
    APPLY_DOCTOR_NAME("申请医生",3);
    int field;
    String popName;
    FieldItem(String name, int field) {
        this.popName = name;
        this.field = field;
    }

    public int getField() {
        return field;
    }

    public String getPopName() {
        return popName;
    }
}
