/*
 * Holds the paging and filter values of a conference list query, each behind a plain getter and
 * setter.
 */
package com.selsatra.biz_video_conference.entity.request;

/**
 * Query of the my / history conference lists: page, state (null = any), date range and host name.
 */
public class GetConferenceListReqBean {

    /**
     * Both paging values are primitives, so they read 0 until set, and no range is checked.
     */
    private int page_index;
    private int page_size;
    /**
     * Boxed so the field can stay null when unset, which a primitive int could not do.
     */
    private Integer state;
    /**
     * Both dates are plain text with no format or order check between start and end.
     */
    private String start_date;
    private String end_date;
    private String expert_name;

    public int getPage_index() {
        return page_index;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
    }
}
