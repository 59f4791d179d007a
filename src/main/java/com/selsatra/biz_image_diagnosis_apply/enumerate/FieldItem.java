/*
 * Pairs each field label with an int code. Codes do not follow declaration order (ACCESSION_NUMBER
 * is 3, PATIENT_ID is 2), so use getField rather than ordinal().
 */
package com.selsatra.biz_image_diagnosis_apply.enumerate;

public enum FieldItem {

    PATIENT_NAME("患者姓名", 1),
    ACCESSION_NUMBER("检查号", 3),
    PATIENT_ID("患者编号", 2),
    MED_REC_NO("病历号", 4),
    APPLY_DOCTOR_NAME("申请医生", 5),
    WRITE_DOCTOR_NAME("书写医生", 6),
    AUDIT_DOCTOR_NAME("审核医生", 7);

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
