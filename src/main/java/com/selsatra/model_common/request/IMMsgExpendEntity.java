/*
 * Read-only holder of an inquiry purpose, patient id and patient name; nothing here sets them, so
 * they stay null unless reflection fills them.
 */
package com.selsatra.model_common.request;

public class IMMsgExpendEntity {
    private String inquiry_purpose;
    private String patient_id;
    private String patient_name;

    public String getInquiry_purpose() {
        return inquiry_purpose;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public String getPatient_name() {
        return patient_name;
    }
}
