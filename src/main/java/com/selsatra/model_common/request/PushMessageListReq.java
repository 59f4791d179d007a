/*
 * Describes one page of a list query. Index and size are required, while the time range, read flag
 * and sort keys stay null until set.
 */
package com.selsatra.model_common.request;

import java.util.LinkedHashMap;
import java.util.Map;

public class PushMessageListReq {

    private int page_index;
    private int page_size;
    private String begin_date;
    private String end_date;
    /**
     * Boxed and has no setter, so it stays null.
     */
    private Boolean is_push;
    private Boolean is_read;
    private Map<String, String> sorts;
    private String begin_time;
    private String end_time;

    public PushMessageListReq(int page_index, int page_size) {
        this.page_index = page_index;
        this.page_size = page_size;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    /**
     * Creates the map on first use, so a request with no sorts leaves sorts null. LinkedHashMap
     * keeps keys in insertion order, and repeating a key replaces its value but keeps its first
     * position.
     */
    public void addSort(String key, String value) {
        if (sorts == null) {
            sorts = new LinkedHashMap<>();
        }
        sorts.put(key, value);
    }

}
