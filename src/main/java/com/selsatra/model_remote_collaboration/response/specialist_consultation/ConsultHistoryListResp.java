/*
 * Describes one entry of a consultation history list as a plain data object: who requested it and
 * from where, clinical text, examination and timing fields, and the experts involved. The nested
 * ExpertListBean is a lighter, non-Parcelable version of an expert entry that keeps name, opinion,
 * timing and organizer data and adds a title. All methods are direct getters and setters with no
 * logic, and several fields are read-only because they have getters but no setters.
 */
package com.selsatra.model_remote_collaboration.response.specialist_consultation;

import java.util.List;

/**
 * Several fields here, such as examine_type, consult_end_date, business_id and the file view URLs,
 * are not in the key list below, so that list does not cover the full field set.
 */
public class ConsultHistoryListResp {

    /**
     * service_id : string
     * service_center_name : string
     * service_state : 0
     * request_customer_name : string
     * request_hospital_name : string
     * request_office_name : string
     * med_summary : string
     * clinic_diagnosis : string
     * first_diagnosis : string
     * purpose : string
     * expert_list : [{"customer_name":"string","sight":"string","diagnsis":"string","diagnsis_memo":"string","state":0,"service_center_id":0,"service_center_name":"string","diagnsis_time":"string","is_organizer":true}]
     */

    private String service_id;
    private String service_center_name;
    private int service_state;
    private String request_customer_name;
    private String request_hospital_name;
    private String request_office_name;
    private String med_summary;
    private String clinic_diagnosis;
    private String first_diagnosis;
    private String purpose;
    private String examine_type;
    private String examine_item;
    private String consult_kind_code;
    /**
     * Read-only, like consult_kind_code and mobile_file_view_url: each has a getter but nothing in
     * this class assigns it.
     */
    private String consult_end_date;
    private String business_id;
    /**
     * file_view_url has neither a getter nor a setter, so only mobile_file_view_url is readable
     * from this class.
     */
    private String file_view_url;
    private String mobile_file_view_url;
    /**
     * Returned directly by getExpert_list without a copy and with no setter; it stays null until
     * assigned, so callers should check it before iterating.
     */
    private List<ExpertListBean> expert_list;
    private String past_history;//既往史
    private String allergy_history;//过敏史
    private String physical_examination;//体格检查
    private String assist_examination;//辅助检查
    private String treat_process;//诊疗情况

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getConsult_kind_code() {
        return consult_kind_code;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getConsult_end_date() {
        return consult_end_date;
    }

    public String getExamine_type() {
        return examine_type;
    }

    public void setExamine_type(String examine_type) {
        this.examine_type = examine_type;
    }

    public String getExamine_item() {
        return examine_item;
    }

    public void setExamine_item(String examine_item) {
        this.examine_item = examine_item;
    }

    public int getService_state() {
        return service_state;
    }

    public void setService_state(int service_state) {
        this.service_state = service_state;
    }

    public String getRequest_customer_name() {
        return request_customer_name;
    }

    public void setRequest_customer_name(String request_customer_name) {
        this.request_customer_name = request_customer_name;
    }

    public String getRequest_hospital_name() {
        return request_hospital_name;
    }

    public void setRequest_hospital_name(String request_hospital_name) {
        this.request_hospital_name = request_hospital_name;
    }

    public String getRequest_office_name() {
        return request_office_name;
    }

    public void setRequest_office_name(String request_office_name) {
        this.request_office_name = request_office_name;
    }

    public String getMed_summary() {
        return med_summary;
    }

    public void setMed_summary(String med_summary) {
        this.med_summary = med_summary;
    }

    public String getClinic_diagnosis() {
        return clinic_diagnosis;
    }

    public void setClinic_diagnosis(String clinic_diagnosis) {
        this.clinic_diagnosis = clinic_diagnosis;
    }

    public String getMobile_file_view_url() {
        return mobile_file_view_url;
    }

    public String getFirst_diagnosis() {
        return first_diagnosis;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getService_center_name() {
        return service_center_name;
    }

    public void setService_center_name(String service_center_name) {
        this.service_center_name = service_center_name;
    }

    public List<ExpertListBean> getExpert_list() {
        return expert_list;
    }

    public String getPast_history() {
        return past_history;
    }

    public void setPast_history(String past_history) {
        this.past_history = past_history;
    }

    public String getAllergy_history() {
        return allergy_history;
    }

    public void setAllergy_history(String allergy_history) {
        this.allergy_history = allergy_history;
    }

    public String getPhysical_examination() {
        return physical_examination;
    }

    public void setPhysical_examination(String physical_examination) {
        this.physical_examination = physical_examination;
    }

    public String getAssist_examination() {
        return assist_examination;
    }

    public void setAssist_examination(String assist_examination) {
        this.assist_examination = assist_examination;
    }

    public String getTreat_process() {
        return treat_process;
    }

    public void setTreat_process(String treat_process) {
        this.treat_process = treat_process;
    }

    /**
     * Expert summary used inside a history entry; unlike ConsultExpertBean it does not implement
     * Parcelable and has no department list, picture or phone.
     */
    public static class ExpertListBean {
        /**
         * customer_name : string
         * sight : string
         * diagnsis : string
         * diagnsis_memo : string
         * state : 0
         * service_center_id : 0
         * service_center_name : string
         * diagnsis_time : string
         * is_organizer : true
         */

        private String customer_name;
        private String sight;
        private String diagnsis;
        private String diagnsis_memo;
        private int state;
        private int service_center_id;
        private String service_center_name;
        private String diagnsis_time;
        private boolean is_organizer;
        /**
         * customer_guid and title are not in the key list above, so that list covers only the
         * first nine fields.
         */
        private String customer_guid;
        private String title;

        public String getCustomer_guid() {
            return customer_guid;
        }

        public void setCustomer_guid(String customer_guid) {
            this.customer_guid = customer_guid;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSight() {
            return sight;
        }

        public void setSight(String sight) {
            this.sight = sight;
        }

        /**
         * Accessors spell the word as Diagnosis while the field and the key list above keep
         * diagnsis; any search or rename has to cover both spellings.
         */
        public String getDiagnosis() {
            return diagnsis;
        }

        public void setDiagnosis(String diagnsis) {
            this.diagnsis = diagnsis;
        }

        public String getDiagnosis_memo() {
            return diagnsis_memo;
        }

        public void setDiagnosis_memo(String diagnsis_memo) {
            this.diagnsis_memo = diagnsis_memo;
        }

        public String getDiagnosis_time() {
            return diagnsis_time;
        }

        public void setDiagnosis_time(String diagnsis_time) {
            this.diagnsis_time = diagnsis_time;
        }

        public int getService_center_id() {
            return service_center_id;
        }

        public void setService_center_id(int service_center_id) {
            this.service_center_id = service_center_id;
        }

        public String getService_center_name() {
            return service_center_name;
        }

        public void setService_center_name(String service_center_name) {
            this.service_center_name = service_center_name;
        }

        /**
         * Read-only pair: is_organizer and state have getters but no setters, so code that builds
         * an entry by hand cannot set them.
         */
        public boolean isIs_organizer() {
            return is_organizer;
        }

        public int getState() {
            return state;
        }
    }
}
