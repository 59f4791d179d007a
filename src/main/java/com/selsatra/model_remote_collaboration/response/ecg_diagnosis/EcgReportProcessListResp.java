/*
 * Holds one entry of a report process record: the service and step name, the expert who produced a
 * diagnostic record and its times, a flag kept as text, and exam sight and result lists. It is a
 * plain holder with getters and setters; nothing validates the fields or relates them to each
 * other.
 */
package com.selsatra.model_remote_collaboration.response.ecg_diagnosis;

import java.util.List;

public class EcgReportProcessListResp {

    private String service_id;
    private String proc_name;
    private String expert_guid;
    private String expert_name;
    private String diagnostic_records;
    private String diagnostic_time;
    /**
     * Stored as a String, not a boolean, so its content is whatever text was set; nothing here
     * parses it.
     */
    private String is_masculine;
    private String operate_time;
    /**
     * These lists use the package-level Parcelable beans and have getters only, which return the
     * stored reference, or null when nothing assigned it.
     */
    private List<ExamSightListBean> exam_sight_list;
    private List<ExamResultListBean> exam_result_list;

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getProc_name() {
        return proc_name;
    }

    public void setProc_name(String proc_name) {
        this.proc_name = proc_name;
    }

    public List<ExamSightListBean> getExam_sight_list() {
        return exam_sight_list;
    }

    public List<ExamResultListBean> getExam_result_list() {
        return exam_result_list;
    }

    public String getIs_masculine() {
        return is_masculine;
    }

    public void setIs_masculine(String is_masculine) {
        this.is_masculine = is_masculine;
    }

    public String getOperate_time() {
        return operate_time;
    }

    public void setOperate_time(String operate_time) {
        this.operate_time = operate_time;
    }

    public String getExpert_guid() {
        return expert_guid;
    }

    public void setExpert_guid(String expert_guid) {
        this.expert_guid = expert_guid;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
    }

    public String getDiagnostic_records() {
        return diagnostic_records;
    }

    public void setDiagnostic_records(String diagnostic_records) {
        this.diagnostic_records = diagnostic_records;
    }

    public String getDiagnostic_time() {
        return diagnostic_time;
    }

    public void setDiagnostic_time(String diagnostic_time) {
        this.diagnostic_time = diagnostic_time;
    }
}
