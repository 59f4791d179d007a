/*
 * Collects filters, paging and sort order for a paged consultation-application list query. Callers
 * create it empty, call only the setters they need, and leave the rest null or zero. Sort entries
 * accumulate in one insertion-ordered map through putSort and addSort. There are no getters, so
 * values leave the object only through its fields.
 */
package com.selsatra.model_remote_collaboration.request.specialist_consultation;

import android.text.TextUtils;

import com.selsatra.common.utils.CollectionVerify;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConsultationApplyListReq {

    private String customer_guid;
    private List<Integer> service_states;
    private List<Integer> service_center_ids;
    private List<String> examine_types;
    private List<String> examine_desces;
    private List<String> consult_class_codes;
    /**
     * Defaults to "CIS", so a request that never calls setConsult_kind_code still carries a kind
     * code.
     */
    private String consult_kind_code = "CIS";
    /**
     * Both paging values are 0 until their setters run.
     */
    private int page_index;
    private int page_size;
    private String consult_begin_date;
    private String consult_end_date;
    private String sign_begin_date;
    private String sign_end_date;
    private String request_begin_date;
    private String request_end_date;
    private String patient_name;
    private String id_number;
    private String key_word;
    /**
     * Boxed so it stays null until setConsult_mode is called; the int setter cannot clear it
     * again.
     */
    private Integer consult_mode;
    /**
     * Created lazily by putSort or addSort, so it is null when no sort was ever added;
     * LinkedHashMap keeps the order in which keys were first added.
     */
    private Map<String, String> sorts;


    public void setCustomer_guid(String customer_guid) {
        this.customer_guid = customer_guid;
    }

    public void setService_states(List<Integer> service_states) {
        this.service_states = service_states;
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

    public void setConsult_kind_code(String consult_kind_code) {
        this.consult_kind_code = consult_kind_code;
    }

    public void setConsult_class_codes(List<String> consult_class_codes) {
        this.consult_class_codes = consult_class_codes;
    }

    /**
     * Lowercases each non-empty value in the caller's own map before copying all entries in, so
     * the argument changes too. Null or empty values are copied unchanged. Example:
     * {"consult_date": "DESC"} ends as "desc" in both maps. An existing key keeps its position but
     * takes the new value.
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
     * Stores the value as given, without putSort's lowercasing, and replaces any earlier value for
     * the same key.
     */
    public void addSort(String key, String value) {
        if (this.sorts == null) {
            this.sorts = new LinkedHashMap<>();
        }
        this.sorts.put(key, value);
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public void setRequest_begin_date(String request_begin_date) {
        this.request_begin_date = request_begin_date;
    }

    public void setRequest_end_date(String request_end_date) {
        this.request_end_date = request_end_date;
    }

    public void setConsult_begin_date(String consult_begin_date) {
        this.consult_begin_date = consult_begin_date;
    }

    public void setConsult_end_date(String consult_end_date) {
        this.consult_end_date = consult_end_date;
    }

    public void setSign_begin_date(String sign_begin_date) {
        this.sign_begin_date = sign_begin_date;
    }

    public void setSign_end_date(String sign_end_date) {
        this.sign_end_date = sign_end_date;
    }

    public void setConsult_mode(int consult_mode) {
        this.consult_mode = consult_mode;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }
}
