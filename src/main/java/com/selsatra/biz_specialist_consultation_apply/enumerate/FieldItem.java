/*
 * Pairs a display label with an integer field code: the patient name is 1 and the patient ID card
 * number is 2.
 */
package com.selsatra.biz_specialist_consultation_apply.enumerate;

public enum FieldItem {


    PATIENT_NAME("患者姓名", 1),
    PATIENT_ID_CARD("患者身份证号", 2)
    ;


    String popName;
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
