/*
 * Pairs a field name with a value, both fixed at construction, with no accessors.
 */
package com.selsatra.model_account.request;

public class ModifyDoctorInfoReq {
    private String field;
    private String value;

    public ModifyDoctorInfoReq(String field, String value) {
        this.field = field;
        this.value = value;
    }
}
