/*
 * Collects filters, paging and sort order for a paged query of items awaiting review. Every setter
 * is optional: references left unset stay null and the two paging ints stay 0. Sort entries go
 * into one insertion-ordered map through putSort and addSort, and there are no getters.
 */
package com.selsatra.model_remote_collaboration.request.specialist_consultation;

import android.text.TextUtils;

import com.selsatra.common.utils.CollectionVerify;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 待审核-会诊申请单 */
public class PendingReviewListReq {

    private String consult_kind_code;
    private String customer_guid;
    private List<Integer> service_states;
    private List<Integer> service_center_ids;
    private int page_index;
    private int page_size;
    private String consult_begin_date;
    private String consult_end_date;
    private String request_begin_date;
    private String request_end_date;
    private String patient_name;
    private String id_number;

    private String consult_class_code;

    private String key_word;

    /**
     * Stays null until putSort or addSort first creates it as a LinkedHashMap, which keeps the
     * order of first insertion.
     */
    private Map<String, String> sorts;
    /**
     * Null means no mode; setConsult_mode boxes the int, and nothing resets it to null afterwards.
     */
    private Integer consult_mode;

    public void setCustomer_guid(String customer_guid) {
        this.customer_guid = customer_guid;
    }

    public void setService_states(List<Integer> service_states) {
        this.service_states = service_states;
    }

    public void setService_center_ids(List<Integer> service_center_ids) {
        this.service_center_ids = service_center_ids;
    }

    /**
     * Lowercases non-empty values in the passed map in place, then copies them all, so the
     * caller's map is changed. With {"request_date": "Desc"}, both maps end with "desc". Empty and
     * null values are copied as they are. A key already present is overwritten but keeps its
     * position.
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
     * Puts one entry exactly as given, skipping putSort's lowercasing; the same key replaces the
     * earlier value.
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
