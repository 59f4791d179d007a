/*
 * Gathers filters, paging and sort order for a paged consultation list query. Callers set only the
 * filters they need; untouched references stay null and ints stay 0. A single consult_class_code
 * and a consult_class_codes list can both be set, independently of each other. Sort entries build
 * up in one ordered map through putSort and addSort.
 */
package com.selsatra.model_remote_collaboration.request.specialist_consultation;

import android.text.TextUtils;

import com.selsatra.common.utils.CollectionVerify;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConsultationListReq {

    private List<String> consult_class_codes;
    private String consult_class_code;
    /**
     * Defaults to "CIS" unless setConsult_kind_code replaces it.
     */
    private String consult_kind_code = "CIS";
    private String customer_guid;
    private List<Integer> service_states;
    private String consult_begin_date;
    private String consult_end_date;
    private String sign_begin_date;
    private String customer_name;
    private String patient_name;
    private String id_number;
    /**
     * Paging values are 0 until setPage_index and setPage_size are called.
     */
    private int page_index;
    private int page_size;
    private List<String> request_hospital_codes;
    private List<String> examine_types;
    private List<String> examine_desces;
    private List<Integer> service_center_ids;
    private String sign_end_date;
    private String key_word;
    /**
     * Null until the first putSort or addSort; key insertion order is kept because a LinkedHashMap
     * is used.
     */
    private Map<String, String> sorts;
    /**
     * Boxed Integer: null means no mode was set, and once setConsult_mode runs it cannot go back
     * to null.
     */
    private Integer consult_mode;

    public void setConsult_mode(int consult_mode) {
        this.consult_mode = consult_mode;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    /**
     * Rewrites each non-empty value to lower case inside the passed map itself, then copies every
     * entry, so the caller's map changes as well. Given {"sign_date": "ASC"}, both maps end with
     * "asc". Null or empty values pass through as they are. A repeated key overwrites its value
     * but keeps its place.
     */
    public void putSort(Map<String, String> sorts) {
        if (CollectionVerify.isNotEmpty(sorts)) {
            if (this.sorts == null) {
                this.sorts = new LinkedHashMap<>();
            }
            for (String key : sorts.keySet()) {
                String value = sorts.get(key);
                if (!TextUtils.isEmpty(value)) {
                    sorts.put(key, value.toLowerCase());
                }
            }
            this.sorts.putAll(sorts);
        }
    }

    /**
     * Adds one entry verbatim, with no lowercasing, overwriting any value already under that key.
     */
    public void addSort(String key, String value) {
        if (this.sorts == null) {
            this.sorts = new LinkedHashMap<>();
        }
        this.sorts.put(key, value);
    }

    public void setService_center_ids(List<Integer> service_center_ids) {
        this.service_center_ids = service_center_ids;
    }

    public void setExamine_types(List<String> examine_types) {
        this.examine_types = examine_types;
    }

    public void setExamine_desces(List<String> examine_desces) {
        this.examine_desces = examine_desces;
    }

    public void setRequest_hospital_codes(List<String> request_hospital_codes) {
        this.request_hospital_codes = request_hospital_codes;
    }

    public void setService_states(List<Integer> service_states) {
        this.service_states = service_states;
    }

    public void setCustomer_guid(String customer_guid) {
        this.customer_guid = customer_guid;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setConsult_begin_date(String consult_begin_date) {
        this.consult_begin_date = consult_begin_date;
    }

    public void setConsult_class_code(String consult_class_code) {
        this.consult_class_code = consult_class_code;
    }

    public void setConsult_class_codes(List<String> consult_class_codes) {
        this.consult_class_codes = consult_class_codes;
    }

    public void setConsult_end_date(String consult_end_date) {
        this.consult_end_date = consult_end_date;
    }

    public void setConsult_kind_code(String consult_kind_code) {
        this.consult_kind_code = consult_kind_code;
    }

    public void setSign_begin_date(String sign_begin_date) {
        this.sign_begin_date = sign_begin_date;
    }

    public void setSign_end_date(String sign_end_date) {
        this.sign_end_date = sign_end_date;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

}
