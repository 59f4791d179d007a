/*
 * Pairs three patient and doctor fields with Chinese display labels and numeric codes 1 to 3.
 */
package com.selsatra.biz_specialist_consultation.enumerate;

public enum FieldItem {
    PATIENT_NAME("患者姓名", 1),
    PATIENT_ID_CARD("患者身份证号", 2),
    APPLY_DOCTOR_NAME("申请医生", 3);

    String popName;
    /**
     * The 0 initializer is always replaced by the constructor's argument.
     */
    int field = 0;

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
