/*
 * Holds an institution guid and consult kind code, both fixed at construction, as filters for a
 * center-list request.
 */
package com.selsatra.model_remote_collaboration.request.specialist_consultation;

public class OrgSignCenterListReq {
    private String institution_guid;
    private String consult_kind_code;

    public OrgSignCenterListReq(String institution_guid, String consult_kind_code) {
        this.institution_guid = institution_guid;
        this.consult_kind_code = consult_kind_code;
    }
}
