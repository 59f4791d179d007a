/*
 * Bundles a study id, institution guid and AI type into one request object whose values are set
 * only through the constructor.
 */
package com.selsatra.model_remote_collaboration.request.image_diagnosis;

public class AIDetectionResultReq {

    private String study_id;          //检查id

    private String institution_guid;//机构guid

    private int ai_type;//ai类型

    public AIDetectionResultReq(String studyId, String institutionGuid, int aiType) {
        study_id = studyId;
        institution_guid = institutionGuid;
        ai_type = aiType;
    }
}
