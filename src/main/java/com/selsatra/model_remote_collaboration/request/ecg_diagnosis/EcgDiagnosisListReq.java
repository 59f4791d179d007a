/*
 * Holds the filters, paging, statistic type and sort order for an ECG diagnosis list query.
 * Compared with the application list request, it adds a write date range and requesting hospital
 * codes, and its audit range fields end in _date. Setters only store values, so unset fields stay
 * null or zero. Sorting uses the same lazily created LinkedHashMap and behaves the same in
 * putSort, addSort, removeSort and clearSort.
 */
package com.selsatra.model_remote_collaboration.request.ecg_diagnosis;

import android.text.TextUtils;

import com.selsatra.common.utils.CollectionVerify;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EcgDiagnosisListReq {
    private String quick_query;
    private String patient_id;
    private String patient_name;
    private String customer_name;
    private String accession_number;
    private String med_rec_no;
    private String revise_customer_name;
    private String write_customer_name;
    private String audit_customer_name;
    private List<String> examine_type_list;
    private List<String> request_hospital_code_list;
    private List<Integer> service_center_id_list;
    private List<Integer> service_state_list;
    private List<String> stay_insu_list;
    private String request_begin_date;
    private String request_end_date;
    private String write_begin_date;
    private String write_end_date;
    private String audit_begin_date;
    private String audit_end_date;
    /**
     * Null until putSort or addSort creates it; being a LinkedHashMap, it keeps sort keys in
     * insertion order.
     */
    private Map<String, String> order;
    private int page_index;
    private int page_size;
    /**
     * Private here and 0 until setStatisticType is called.
     */
    private int statistic_type;

    public void setStatisticType(int statistic_type) {
        this.statistic_type = statistic_type;
    }

    /**
     * The audit range bounds go into audit_begin_date and audit_end_date; nothing checks that
     * begin comes before end.
     */
    public void setAuditEndDate(String audit_end_date) {
        this.audit_end_date = audit_end_date;
    }

    public void setAuditBeginDate(String audit_begin_date) {
        this.audit_begin_date = audit_begin_date;
    }

    public void setPatientName(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setRequestEndDate(String request_end_date) {
        this.request_end_date = request_end_date;
    }

    public void setPageSize(int page_size) {
        this.page_size = page_size;
    }

    public void setRequestBeginDate(String request_begin_date) {
        this.request_begin_date = request_begin_date;
    }

    /**
     * Paging values default to 0 when not set, with no bounds check.
     */
    public void setPageIndex(int page_index) {
        this.page_index = page_index;
    }

    public void setWriteCustomerName(String write_customer_name) {
        this.write_customer_name = write_customer_name;
    }

    public void setPatientID(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setAccessionNumber(String accession_number) {
        this.accession_number = accession_number;
    }

    public void setAuditCustomerName(String audit_customer_name) {
        this.audit_customer_name = audit_customer_name;
    }

    public void setExamineTypeList(List<String> examine_type_list) {
        this.examine_type_list = examine_type_list;
    }

    /**
     * Fills request_hospital_code_list; the setter name leaves out the request_ prefix.
     */
    public void setHospitalCodeList(List<String> request_hospital_code_list) {
        this.request_hospital_code_list = request_hospital_code_list;
    }

    /**
     * Lowercases non-empty values inside the caller's map before merging, so both maps end up with
     * lowercased values. For example, {request_date: ASC} is stored as {request_date: asc}. Null
     * or empty input leaves this.order untouched, even if it is still null.
     */
    public void putSort(Map<String, String> order){
        if (CollectionVerify.isNotEmpty(order)){
            if (this.order == null){
                this.order = new LinkedHashMap<>();
            }
            for (String key : order.keySet()) {
                String value = order.get(key);
                if (!TextUtils.isEmpty(value)){
                    order.put(key, value.toLowerCase());
                }
            }
            // Keys already in this.order take the new value in their old position; other keys are
            // added at the end.
            this.order.putAll(order);
        }
    }

    /**
     * Stores the value unchanged; a caller who wants the lowercased form that putSort produces
     * must pass it already lowercased.
     */
    public void addSort(String key, String value){
        if (order == null){
            order = new LinkedHashMap<>();
        }
        order.put(key, value);
    }
    /**
     * Does nothing while order is still null.
     */
    public void removeSort(String key){
        if (order != null) {
            order.remove(key);
        }
    }
    /**
     * Empties the map but keeps the instance, so later addSort calls reuse it.
     */
    public void clearSort(){
        if (order != null){
            order.clear();
        }
    }

    public void setQuickQuery(String quick_query) {
        this.quick_query = quick_query;
    }

    /**
     * Writes med_rec_no; the setter name uses a different word order from the field.
     */
    public void setRecmedNo(String med_rec_no) {
        this.med_rec_no = med_rec_no;
    }

    public void setCustomerName(String customer_name) {
        this.customer_name = customer_name;
    }

    /**
     * revise_customer_name can be set here, filtering by the revising customer.
     */
    public void setReviseCustomerName(String revise_customer_name) {
        this.revise_customer_name = revise_customer_name;
    }

    public void setServiceCenterIdList(List<Integer> service_center_id_list) {
        this.service_center_id_list = service_center_id_list;
    }

    public void setServiceStateList(List<Integer> service_state_list) {
        this.service_state_list = service_state_list;
    }

    public void setStayInsuList(List<String> stay_insu_list) {
        this.stay_insu_list = stay_insu_list;
    }

    /**
     * Writes write_begin_date; together with setWriteEndDate it bounds the write date range.
     */
    public void setWriteBegindDate(String write_begin_date) {
        this.write_begin_date = write_begin_date;
    }

    public void setWriteEndDate(String write_end_date) {
        this.write_end_date = write_end_date;
    }

}
