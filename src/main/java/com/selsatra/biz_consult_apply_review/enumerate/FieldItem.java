/*
 * Pairs two patient fields, name and ID card number, with a display label and an integer code (1
 * and 2), read back through the getters.
 */
package com.selsatra.biz_consult_apply_review.enumerate;

public enum FieldItem {
    PATIENT_NAME("患者姓名", 1), PATIENT_ID_CARD("患者身份证号", 2);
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
