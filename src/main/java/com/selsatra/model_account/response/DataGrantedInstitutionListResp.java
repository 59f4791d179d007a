/*
 * Holds one institution entry with a guid, a code, a full name and a short name. Each is a plain
 * string with a getter and a setter and no validation, so any value, null included, is stored and
 * returned unchanged.
 */
package com.selsatra.model_account.response;

public class DataGrantedInstitutionListResp {
    private String institution_guid;
    private String institution_code;
    private String institution_name;
    private String institution_shortname;

    public String getInstitution_guid() {
        return institution_guid;
    }

    public String getInstitution_code() {
        return institution_code;
    }

    public String getInstitution_name() {
        return institution_name;
    }

    public String getInstitution_shortname() {
        return institution_shortname;
    }

    public void setInstitution_code(String institution_code) {
        this.institution_code = institution_code;
    }

    public void setInstitution_guid(String institution_guid) {
        this.institution_guid = institution_guid;
    }

    public void setInstitution_name(String institution_name) {
        this.institution_name = institution_name;
    }

    public void setInstitution_shortname(String institution_shortname) {
        this.institution_shortname = institution_shortname;
    }
}
