/*
 * Holds an institution guid and consult kind code, set only by the constructor, as filters for a
 * signed-center list.
 */
package com.selsatra.model_remote_collaboration.request.specialist_consultation;

public class OrgSignedCenterListReq {
    private String institution_guid;
    private String consult_kind_code;

    public OrgSignedCenterListReq(String institution_guid, String consult_kind_code) {
        this.institution_guid = institution_guid;
        this.consult_kind_code = consult_kind_code;
    }
}
