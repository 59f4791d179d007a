/*
 * Holds one related check record for a service: request and exam dates, the requesting hospital, a
 * service state with its text, the exam item, two status flags, and two lists of file-backed
 * entries. One list carries exam sight text and the other carries exam result text. The two nested
 * bean types share the same file id, file name and report time fields and differ only in which
 * text field they carry. Nothing here validates or converts values, and every getter returns the
 * stored field as it is.
 */
package com.selsatra.model_remote_collaboration.response.ecg_diagnosis;

import java.util.List;

public class RelateCheckListResp {

    /**
     * request_date, examine_date and the hospital name have getters but no setters, so outside
     * code can read them but has no method to change them.
     */
    private String request_date;
    private String reqeust_hospital_name;
    private String examine_date;
    private String service_id;
    /**
     * Numeric state code paired with the service_state_desc text. The class never checks that the
     * two agree, and an unset code reads as 0.
     */
    private int service_state;
    private String service_state_desc;
    private String service_center_name;
    private String exam_item_id;
    private String exam_item;
    private String stay_insu;
    private String stay_insu_desc;
    /**
     * Both flags read false when never set, so callers cannot tell an unset flag from an explicit
     * false.
     */
    private boolean is_urgency_report;
    private boolean is_masculine;
    /**
     * The two lists stay null until assigned. The class has no setter and no empty default for
     * them, so callers must handle null.
     */
    private List<ExamSightListBean> exam_sight_list;
    private List<ExamResultListBean> exam_result_list;

    public String getRequest_date() {
        return request_date;
    }

    /**
     * Reads the field spelled reqeust_hospital_name, so a search for the getter's spelling will
     * not find the field.
     */
    public String getRequest_hospital_name() {
        return reqeust_hospital_name;
    }

    public String getExamine_date() {
        return examine_date;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getExam_item_id() {
        return exam_item_id;
    }

    public void setExam_item_id(String exam_item_id) {
        this.exam_item_id = exam_item_id;
    }

    public String getExam_item() {
        return exam_item;
    }

    public void setExam_item(String exam_item) {
        this.exam_item = exam_item;
    }

    public String getStay_insu() {
        return stay_insu;
    }

    public void setStay_insu(String stay_insu) {
        this.stay_insu = stay_insu;
    }

    public String getStay_insu_desc() {
        return stay_insu_desc;
    }

    public void setStay_insu_desc(String stay_insu_desc) {
        this.stay_insu_desc = stay_insu_desc;
    }

    public int getService_state() {
        return service_state;
    }

    public void setService_state(int service_state) {
        this.service_state = service_state;
    }

    public String getService_state_desc() {
        return service_state_desc;
    }

    public void setService_state_desc(String service_state_desc) {
        this.service_state_desc = service_state_desc;
    }

    public String getService_center_name() {
        return service_center_name;
    }

    public void setService_center_name(String service_center_name) {
        this.service_center_name = service_center_name;
    }

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes to it shows up in
     * this object.
     */
    public List<ExamSightListBean> getExam_sight_list() {
        return exam_sight_list;
    }

    public List<ExamResultListBean> getExam_result_list() {
        return exam_result_list;
    }

    public boolean isIs_urgency_report() {
        return is_urgency_report;
    }

    public void setIs_urgency_report(boolean is_urgency_report) {
        this.is_urgency_report = is_urgency_report;
    }

    public boolean isIs_masculine() {
        return is_masculine;
    }

    public void setIs_masculine(boolean is_masculine) {
        this.is_masculine = is_masculine;
    }

    /**
     * One entry of exam sight text, tied to a file by id and name, plus its report time. All four
     * fields are plain strings with no format check.
     */
    public static class ExamSightListBean {

        private String file_name;
        private String exam_sight;
        private String file_id;
        private String report_datetime;

        public String getExam_sight() {
            return exam_sight;
        }

        public void setExam_sight(String exam_sight) {
            this.exam_sight = exam_sight;
        }

        public String getFile_id() {
            return file_id;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getReport_datetime() {
            return report_datetime;
        }

        public void setReport_datetime(String report_datetime) {
            this.report_datetime = report_datetime;
        }
    }

    /**
     * Same layout as ExamSightListBean, with exam_result in place of exam_sight, so code written
     * for one can be mirrored for the other.
     */
    public static class ExamResultListBean {

        private String file_name;
        private String exam_result;
        private String file_id;
        private String report_datetime;

        public String getExam_result() {
            return exam_result;
        }

        public void setExam_result(String exam_result) {
            this.exam_result = exam_result;
        }

        public String getFile_id() {
            return file_id;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getReport_datetime() {
            return report_datetime;
        }

        public void setReport_datetime(String report_datetime) {
            this.report_datetime = report_datetime;
        }
    }
}
