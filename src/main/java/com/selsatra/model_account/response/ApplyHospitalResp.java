/*
 * Read-only hospital entry filled by Gson from institution_code and institution_name, with
 * equality and hashing based on the code alone.
 */
package com.selsatra.model_account.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * A requesting hospital signed to a service centre. Two are equal when their institution codes are.
 */
public class ApplyHospitalResp {

    @SerializedName("institution_code")
    private String institution_code;
    @SerializedName("institution_name")
    private String institution_name;

    public String getInstitution_code() {
        return institution_code;
    }

    public String getInstitution_name() {
        return institution_name;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null codes as equal, so entries without a code equal each
        // other; hashCode gives 0 for them, which keeps the two methods consistent.
        return o instanceof ApplyHospitalResp
                && TextUtils.equals(((ApplyHospitalResp) o).institution_code, institution_code);
    }

    @Override
    public int hashCode() {
        return institution_code == null ? 0 : institution_code.hashCode();
    }
}
