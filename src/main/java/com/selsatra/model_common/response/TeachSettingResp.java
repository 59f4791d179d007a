/*
 * Holds teaching settings: a name and page title, a url and an intranet_url, a message-push
 * address, and three switches with one mapping rule. Every accessor stores or returns its field
 * unchanged. The switches are primitive booleans, so any one never set reads false.
 */
package com.selsatra.model_common.response;

public class TeachSettingResp {
    private String name;
    private String page_title;
    /**
     * url and intranet_url are independent strings; this class does not choose between them, so
     * the caller decides which applies.
     */
    private String url;
    private String intranet_url;
    private String message_push_url_by_app;

    /**
     * A primitive boolean, false when never set; its getter keeps the field's is_ prefix, giving
     * isIs_open_video_manager_audit_function.
     */
    private boolean is_open_video_manager_audit_function;
    private boolean is_enable_teach_vod_mapping;
    /**
     * Stored independently of is_enable_teach_vod_mapping: setting a rule does not turn the switch
     * on, and turning the switch off does not clear the rule.
     */
    private String teach_vod_mapping_rule;
    /**
     * Like the other switches, this reads false unless a setter stores true.
     */
    private boolean exam_is_limit_student_type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIntranet_url() {
        return intranet_url;
    }

    public void setIntranet_url(String intranet_url) {
        this.intranet_url = intranet_url;
    }

    public String getMessage_push_url_by_app() {
        return message_push_url_by_app;
    }

    public void setMessage_push_url_by_app(String message_push_url_by_app) {
        this.message_push_url_by_app = message_push_url_by_app;
    }

    public boolean isIs_open_video_manager_audit_function() {
        return is_open_video_manager_audit_function;
    }

    public void setIs_open_video_manager_audit_function(boolean is_open_video_manager_audit_function) {
        this.is_open_video_manager_audit_function = is_open_video_manager_audit_function;
    }

    public boolean isIs_enable_teach_vod_mapping() {
        return is_enable_teach_vod_mapping;
    }

    public void setIs_enable_teach_vod_mapping(boolean is_enable_teach_vod_mapping) {
        this.is_enable_teach_vod_mapping = is_enable_teach_vod_mapping;
    }

    public String getTeach_vod_mapping_rule() {
        return teach_vod_mapping_rule;
    }

    public void setTeach_vod_mapping_rule(String teach_vod_mapping_rule) {
        this.teach_vod_mapping_rule = teach_vod_mapping_rule;
    }

    public boolean isExam_is_limit_student_type() {
        return exam_is_limit_student_type;
    }

    public void setExam_is_limit_student_type(boolean exam_is_limit_student_type) {
        this.exam_is_limit_student_type = exam_is_limit_student_type;
    }
}
