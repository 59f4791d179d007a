/*
 * Read-only record holding a first-level subject id, a medical-technology flag and its name. With
 * no setters and no constructor, values other than 0, false and null can be set only by
 * reflection.
 */
package com.selsatra.model_account.response;

public class MedicalTechnologyInfoResp {

    private int subject_first_id;

    private boolean is_medical_technology;

    private String medical_technology_name;

    public int getSubjectFirstId() {
        return subject_first_id;
    }

    public boolean isMedicalTechnology() {
        return is_medical_technology;
    }

    public String getMedicalTechnologyName() {
        return medical_technology_name;
    }
}
