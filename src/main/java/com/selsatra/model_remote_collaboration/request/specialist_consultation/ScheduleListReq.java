/*
 * Collects the filters, paging and sort order for a query through setters. Sorts go into an
 * insertion-ordered map that is created only when the first sort is added, so a request with no
 * sorts keeps it null.
 */
package com.selsatra.model_remote_collaboration.request.specialist_consultation;

import android.text.TextUtils;

import com.selsatra.common.utils.CollectionVerify;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request of the consults waiting to be scheduled.
 */
public class ScheduleListReq {

    private List<Integer> service_states;
    private String consult_kind_code;
    private Integer service_center_id;
    private String request_begin_date;
    private String request_end_date;
    private String patient_name;
    private String id_number;
    private String key_word;
    /**
     * Unlike the boxed service_center_id, which stays null until set, the page fields default to
     * 0.
     */
    private int page_index;
    private int page_size;
    private Map<String, String> sorts;

    public void setService_states(List<Integer> service_states) {
        this.service_states = service_states;
    }

    public void setConsult_kind_code(String consult_kind_code) {
        this.consult_kind_code = consult_kind_code;
    }

    public void setService_center_id(Integer service_center_id) {
        this.service_center_id = service_center_id;
    }

    public void setRequest_begin_date(String request_begin_date) {
        this.request_begin_date = request_begin_date;
    }

    public void setRequest_end_date(String request_end_date) {
        this.request_end_date = request_end_date;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    /** Adds the sorts with a value, their order in lower case. */
    public void putSort(Map<String, String> sorts) {
        // Only a map that passes CollectionVerify.isNotEmpty is walked. Entries whose value is
        // null or empty are skipped, and values are lower-cased, e.g. {"time": "DESC"} adds time →
        // "desc".
        if (CollectionVerify.isNotEmpty(sorts)) {
            for (Map.Entry<String, String> sort : sorts.entrySet()) {
                if (!TextUtils.isEmpty(sort.getValue())) {
                    addSort(sort.getKey(), sort.getValue().toLowerCase());
                }
            }
        }
    }

    /**
     * Creates the map lazily and uses a LinkedHashMap so sorts keep the order they were added in.
     * Putting a key again replaces its value but keeps its first position.
     */
    public void addSort(String key, String value) {
        if (this.sorts == null) {
            this.sorts = new LinkedHashMap<>();
        }
        this.sorts.put(key, value);
    }
}
