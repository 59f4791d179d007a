/*
 * Models an application as two nested beans, patient and application details, created eagerly so
 * callers fill them through the getters without null checks; chosen experts are ExpertBean entries
 * in the application's list. For Parcelable transport the whole object graph becomes one Gson JSON
 * string and is rebuilt from it, so the parcel format follows the field names, not a hand-written
 * field order.
 */
package com.selsatra.model_remote_collaboration.request.specialist_consultation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * Request of a new consult application: the patient and the application. Parcelled as its JSON.
 */
public class SubmitConsultApplyReq implements Parcelable {

    /**
     * Created with the request, so both getters hand back the same live bean to fill rather than a
     * copy.
     */
    private PatientInfoBean patient_info = new PatientInfoBean();
    private ApplyInfoBean apply_info = new ApplyInfoBean();

    /**
     * Both beans already exist through the field initialisers; Gson uses this no-arg constructor
     * when rebuilding from a parcel, so fields absent from the JSON keep those initial beans.
     */
    public SubmitConsultApplyReq() {
    }

    public PatientInfoBean getPatient_info() {
        return patient_info;
    }

    public ApplyInfoBean getApply_info() {
        return apply_info;
    }

    /**
     * Only patient_name has a getter; the other fields are write-only from Java and reach the JSON
     * because Gson reads fields directly, not through getters.
     */
    public static class PatientInfoBean {
        private String patient_name;
        private String id_number;
        private String patient_sex;
        /**
         * The number is read together with age_unit. When never set, the int fields stay 0 and
         * married stays false, and Gson still writes these primitive defaults.
         */
        private int age;
        private String age_unit;
        private String patient_phone;
        private String profession;
        private boolean married;
        private String health_card_number;
        private int health_card_type;

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public void setId_number(String id_number) {
            this.id_number = id_number;
        }

        public void setPatient_sex(String patient_sex) {
            this.patient_sex = patient_sex;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAge_unit(String age_unit) {
            this.age_unit = age_unit;
        }

        public void setPatient_phone(String patient_phone) {
            this.patient_phone = patient_phone;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public void setMarried(boolean married) {
            this.married = married;
        }

        public void setHealth_card_number(String health_card_number) {
            this.health_card_number = health_card_number;
        }

        public void setHealth_card_type(int health_card_type) {
            this.health_card_type = health_card_type;
        }
    }

    /**
     * Every field's name is its JSON key under Gson, the shedule_ spellings included, so renaming
     * a field changes the key written to the parcel.
     */
    public static class ApplyInfoBean {
        private String customer_guid;
        private String consult_kind_code;
        private String consult_class_code;
        private int consult_mode;
        private String consult_pre_date;
        private int consult_office_id;
        private boolean is_call;
        private String host_customer_guid;
        private int shedule_center_id;
        private String shedule_center_name;
        /**
         * The setters store the caller's lists by reference, so later changes to those lists show
         * up in the request.
         */
        private List<Integer> service_center_ids;
        private List<ExpertBean> experts;
        private String request_doctor_name;
        private String request_doctor_phone;
        private String request_phone;
        private String request_hospital;
        private String request_office_name;
        private String examine_type;
        private String examine_item;
        private String patient_desc;
        private String med_summary;
        private String clinic_diagnosis;
        private String purpose;
        private String previous_history;
        private String allergic_history;
        /**
         * business_id and service_id have setters only, so they can be set but not read back from
         * Java.
         */
        private String business_id;
        private String service_id;

        public String getConsult_kind_code() {
            return consult_kind_code;
        }

        public int getShedule_center_id() {
            return shedule_center_id;
        }

        public void setBusiness_id(String business_id) {
            this.business_id = business_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public void setCustomer_guid(String customer_guid) {
            this.customer_guid = customer_guid;
        }

        public void setConsult_kind_code(String consult_kind_code) {
            this.consult_kind_code = consult_kind_code;
        }

        public String getConsult_class_code() {
            return consult_class_code;
        }

        public void setConsult_class_code(String consult_class_code) {
            this.consult_class_code = consult_class_code;
        }

        public void setConsult_mode(int consult_mode) {
            this.consult_mode = consult_mode;
        }

        public String getConsult_pre_date() {
            return consult_pre_date;
        }

        public void setConsult_pre_date(String consult_pre_date) {
            this.consult_pre_date = consult_pre_date;
        }

        public void setConsult_office_id(int consult_office_id) {
            this.consult_office_id = consult_office_id;
        }

        public boolean isIs_call() {
            return is_call;
        }

        public void setIs_call(boolean is_call) {
            this.is_call = is_call;
        }

        public void setHost_customer_guid(String host_customer_guid) {
            this.host_customer_guid = host_customer_guid;
        }

        public void setShedule_center_id(int shedule_center_id) {
            this.shedule_center_id = shedule_center_id;
        }

        public String getShedule_center_name() {
            return shedule_center_name;
        }

        public void setShedule_center_name(String shedule_center_name) {
            this.shedule_center_name = shedule_center_name;
        }

        public void setService_center_ids(List<Integer> service_center_ids) {
            this.service_center_ids = service_center_ids;
        }

        /**
         * Returns the stored list itself, or null when setExperts was never called.
         */
        public List<ExpertBean> getExperts() {
            return experts;
        }

        public void setExperts(List<ExpertBean> experts) {
            this.experts = experts;
        }

        public void setRequest_doctor_name(String request_doctor_name) {
            this.request_doctor_name = request_doctor_name;
        }

        public void setRequest_doctor_phone(String request_doctor_phone) {
            this.request_doctor_phone = request_doctor_phone;
        }

        public void setRequest_phone(String request_phone) {
            this.request_phone = request_phone;
        }

        public void setRequest_hospital(String request_hospital) {
            this.request_hospital = request_hospital;
        }

        public void setRequest_office_name(String request_office_name) {
            this.request_office_name = request_office_name;
        }

        public void setExamine_type(String examine_type) {
            this.examine_type = examine_type;
        }

        public void setExamine_item(String examine_item) {
            this.examine_item = examine_item;
        }

        public void setPatient_desc(String patient_desc) {
            this.patient_desc = patient_desc;
        }

        public void setMed_summary(String med_summary) {
            this.med_summary = med_summary;
        }

        public void setClinic_diagnosis(String clinic_diagnosis) {
            this.clinic_diagnosis = clinic_diagnosis;
        }

        public String getPurpose() {
            return purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public void setPrevious_history(String previous_history) {
            this.previous_history = previous_history;
        }

        public void setAllergic_history(String allergic_history) {
            this.allergic_history = allergic_history;
        }
    }

    /** A chosen expert and the service centre he serves in. */
    public static class ExpertBean {
        private String customer_guid;
        private int service_center_id;
        /**
         * Not set by the constructor; it stays null until setCustomer_name, and Gson then leaves
         * it out of the JSON by default.
         */
        private String customer_name;

        public ExpertBean(String customer_guid, int service_center_id) {
            this.customer_guid = customer_guid;
            this.service_center_id = service_center_id;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson walks the whole object, nested beans and expert list included, into one string;
        // nothing else goes into the parcel.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<SubmitConsultApplyReq> CREATOR = new Creator<SubmitConsultApplyReq>() {
        @Override
        public SubmitConsultApplyReq createFromParcel(Parcel in) {
            // Reads back the single string written by writeToParcel, and Gson fills the fields by
            // name.
            return new Gson().fromJson(in.readString(), SubmitConsultApplyReq.class);
        }

        @Override
        public SubmitConsultApplyReq[] newArray(int size) {
            return new SubmitConsultApplyReq[size];
        }
    };
}
