/*
 * Field choices, each pairing a popup label with a numeric field code; the declaration order
 * differs from the codes, so use getField rather than ordinal().
 */
package com.selsatra.biz_image_diagnosis.enumerate;

public enum  FieldItem {
    PATIENT_NAME("患者姓名", 1), ACCESSION_NUMBER("检查号", 3), PATIENT_ID("患者编号", 2), MED_REC_NO("病历号", 4);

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
