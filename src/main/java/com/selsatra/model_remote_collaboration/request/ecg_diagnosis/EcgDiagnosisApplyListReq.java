/*
 * Holds the filters, paging and sort order for an ECG diagnosis application list query. Setters
 * only store values, so unset strings and lists stay null and the ints default to zero. The sort
 * map is created lazily by putSort or addSort as a LinkedHashMap, so sort keys keep the order in
 * which they were first inserted.
 */
package com.selsatra.model_remote_collaboration.request.ecg_diagnosis;

import android.text.TextUtils;

import com.selsatra.common.utils.CollectionVerify;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EcgDiagnosisApplyListReq {
    private String quick_query;
    private String patient_id;
    private String patient_name;
    private String customer_name;
    private String accession_number;
    private String med_rec_no;
    private String write_customer_name;
    private String audit_customer_name;
    private List<Integer> service_state_list;
    private String request_begin_date;
    private String request_end_date;
    private String audit_begin_time;
    private String audit_end_time;
    private List<String> examine_type_list;
    private List<Integer> service_center_id_list;
    private List<String> stay_insu_list;
    /**
     * Null until a sort is added. Once created it is a LinkedHashMap, so iteration follows
     * insertion order, and overwriting a key keeps that key's original position.
     */
    private Map<String, String> order;
    private int page_index;
    private int page_size;
    private String revise_customer_name;
    /**
     * Package-private, unlike the other fields; it stays 0 until setStatisticType is called.
     */
    int statistic_type;

    public void setStatisticType(int statistic_type) {
        this.statistic_type = statistic_type;
    }

    /**
     * Lowercases each non-empty value inside the caller's own map, then merges that map into
     * this.order, so the argument is changed too. For example, {exam_time: DESC} becomes
     * {exam_time: desc} in both maps. Null or empty values are copied as they are, and null or
     * empty input is ignored entirely.
     */
    public void putSort(Map<String, String> order){
        if (CollectionVerify.isNotEmpty(order)){
            if (this.order == null){
                this.order = new LinkedHashMap<>();
            }
            for (String key : order.keySet()) {
                String value = order.get(key);
                if (!TextUtils.isEmpty(value)){
                    // Putting to an existing key only replaces its value, which the standard JDK
                    // maps do not count as a structural change, so the keySet iteration is not
                    // broken.
                    order.put(key, value.toLowerCase());
                }
            }
            // putAll overwrites entries whose keys match; new keys are appended in the caller
            // map's iteration order.
            this.order.putAll(order);
        }
    }

    /**
     * Unlike putSort, the value is stored exactly as given, with no lowercasing and no empty
     * check.
     */
    public void addSort(String key, String value){
        if (order == null){
            order = new LinkedHashMap<>();
        }
        order.put(key, value);
    }
    /**
     * Both removal methods do nothing before any sort exists; clearSort leaves an empty map rather
     * than null.
     */
    public void removeSort(String key){
        if (order != null) {
            order.remove(key);
        }
    }
    public void clearSort(){
        if (order != null){
            order.clear();
        }
    }

    public void setQuickQuery(String quick_query) {
        this.quick_query = quick_query;
    }

    public void setPatientID(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setPatientName(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setCustomerName(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setAccessionNumber(String accession_number) {
        this.accession_number = accession_number;
    }

    public void setMedRecNo(String med_rec_no) {
        this.med_rec_no = med_rec_no;
    }

    /**
     * Stores into write_customer_name; the setter and field are named differently.
     */
    public void setWriteDoctorName(String write_customer_name) {
        this.write_customer_name = write_customer_name;
    }

    /**
     * Stores into audit_customer_name, the field behind the audit doctor filter.
     */
    public void setAuditDoctorName(String audit_customer_name) {
        this.audit_customer_name = audit_customer_name;
    }

    public void setServiceStateList(List<Integer> service_state_list) {
        this.service_state_list = service_state_list;
    }

    public void setRequestBeginDate(String request_begin_date) {
        this.request_begin_date = request_begin_date;
    }

    public void setRequestEndDate(String request_end_date) {
        this.request_end_date = request_end_date;
    }

    /**
     * Writes audit_begin_time, the counterpart of the audit_end_time field set by setAuditEndDate.
     */
    public void setAuditBeginAate(String audit_begin_time) {
        this.audit_begin_time = audit_begin_time;
    }


    public void setAuditEndDate(String audit_end_time) {
        this.audit_end_time = audit_end_time;
    }

    public void setExamineTypeList(List<String> examine_type_list) {
        this.examine_type_list = examine_type_list;
    }

    public void setServiceCenterIdList(List<Integer> service_center_id_list) {
        this.service_center_id_list = service_center_id_list;
    }

    public void setStayInsuList(List<String> stay_insu_list) {
        this.stay_insu_list = stay_insu_list;
    }

    /**
     * page_index and page_size stay 0 unless set; this class applies no range check.
     */
    public void setPageIndex(int page_index) {
        this.page_index = page_index;
    }

    public void setPageSize(int page_size) {
        this.page_size = page_size;
    }
}
