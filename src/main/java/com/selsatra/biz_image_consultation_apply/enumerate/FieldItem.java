/*
 * Pairs two patient fields, name and ID card number, with a popName label and the integer codes 1
 * and 2, read back through getters.
 */
package com.selsatra.biz_image_consultation_apply.enumerate;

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
