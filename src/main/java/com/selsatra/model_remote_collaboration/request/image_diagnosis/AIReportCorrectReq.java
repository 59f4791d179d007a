/*
 * Collects a correction for an AI report: report type, result type, study id and correction text,
 * each filled by its own setter.
 */
package com.selsatra.model_remote_collaboration.request.image_diagnosis;

public class AIReportCorrectReq {

    private String report_type;//报告类型
    private String result_type;     //结果类型
    private String study_id;          //检查id
    private String text;    //纠错文字描述

    public void setReportType(String reportType) {
        this.report_type = reportType;
    }

    /**
     * Unset fields stay null.
     */
    public void setResulttype(String result_type) {
        this.result_type = result_type;
    }

    public void setStudyId(String study_id) {
        this.study_id = study_id;
    }

    public void setText(String text) {
        this.text = text;
    }
}
