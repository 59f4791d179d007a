/*
 * Builds an AI detection submission from a study id, download path and institution guid, with
 * accession number and patient id added through setters.
 */
package com.selsatra.model_remote_collaboration.request.image_diagnosis;

public class SubmitAIDetectionReq {

    /**
     * dicom_down_type, ai_type and modalities keep these preset values, since no constructor or
     * setter changes them.
     */
    private int dicom_down_type = 2;//dicom下载情况
    private int ai_type = 6;//ai类型
    private String study_id;//检查id
    private String accession_number;//检查号    可为空
    private String modalities = "ECG";//检查类型
    private String institution_guid;//机构guid
    private String patient_id;//病人id
    private String dicom_down_path;//服务共享地址

    public SubmitAIDetectionReq(String studyId, String dicomDownPath, String institutionGuid) {
        study_id = studyId;
        dicom_down_path = dicomDownPath;
        institution_guid = institutionGuid;
    }

    public void setAccession_number(String accession_number) {
        this.accession_number = accession_number;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }
}
