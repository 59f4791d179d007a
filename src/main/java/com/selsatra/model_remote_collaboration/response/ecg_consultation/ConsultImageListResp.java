/*
 * Holds one image or file entry of a consultation result as plain mutable state, with a getter and
 * setter per field and no validation. Fields start null, or false for the single boolean, until
 * the setters fill them. The one getter with logic is getEcg_file_name, which falls back to
 * original_file_name and stores that fallback, so the order in which those two fields are set and
 * read changes what is returned.
 */
package com.selsatra.model_remote_collaboration.response.ecg_consultation;

import com.selsatra.common.utils.StringUtil;

/**
 * 功能：会诊结果图片
 */
public class ConsultImageListResp {
    /**
     * Besides its own getter, this value is the fallback that getEcg_file_name copies into
     * ecg_file_name when that field is empty.
     */
    private String original_file_name;
    private String title;
    private String file_uid;
    private String ecg_file_id;
    private String ecg_file_name;
    private String business_id;
    private String unique_id;
    private String type_code;
    private String file_view_url;
    private String format_code;
    private String file_delete_url;
    private String eworld_viewer_url;
    private String file_path;
    private String file_download_url;
    private String file_time;
    private String file_collect_time;
    /**
     * The only primitive field, so an entry whose flag is never set reads false rather than null.
     */
    private boolean is_ecg_file;
    private String slide_asso_view_url;
    private String thumbnail_view_url;

    public String getOriginal_file_name() {
        return original_file_name;
    }

    public void setOriginal_file_name(String original_file_name) {
        this.original_file_name = original_file_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile_uid() {
        return file_uid;
    }

    public void setFile_uid(String file_uid) {
        this.file_uid = file_uid;
    }

    public String getEcg_file_id() {
        return ecg_file_id;
    }

    public void setEcg_file_id(String ecg_file_id) {
        this.ecg_file_id = ecg_file_id;
    }

    /**
     * Returns ecg_file_name, first replacing it with original_file_name when StringUtil.isEmpty
     * reports it empty. The replacement is written into the field, so a getter call changes the
     * object: with ecg_file_name unset and original_file_name "a.jpg", the first call returns
     * "a.jpg" and keeps it, and a later setOriginal_file_name("b.jpg") no longer changes what this
     * returns. If original_file_name is null at that moment, null is copied in and returned.
     */
    public String getEcg_file_name() {
        if(StringUtil.isEmpty(ecg_file_name)){
            ecg_file_name = original_file_name;
        }
        return ecg_file_name;
    }

    public void setEcg_file_name(String ecg_file_name) {
        this.ecg_file_name = ecg_file_name;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getType_code() {
        return type_code;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public String getFile_view_url() {
        return file_view_url;
    }

    public void setFile_view_url(String file_view_url) {
        this.file_view_url = file_view_url;
    }

    public String getFormat_code() {
        return format_code;
    }

    public void setFormat_code(String format_code) {
        this.format_code = format_code;
    }

    public String getFile_delete_url() {
        return file_delete_url;
    }

    public void setFile_delete_url(String file_delete_url) {
        this.file_delete_url = file_delete_url;
    }

    public String getEworld_viewer_url() {
        return eworld_viewer_url;
    }

    public void setEworld_viewer_url(String eworld_viewer_url) {
        this.eworld_viewer_url = eworld_viewer_url;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getFile_download_url() {
        return file_download_url;
    }

    public void setFile_download_url(String file_download_url) {
        this.file_download_url = file_download_url;
    }

    public String getFile_time() {
        return file_time;
    }

    public void setFile_time(String file_time) {
        this.file_time = file_time;
    }

    public String getFile_collect_time() {
        return file_collect_time;
    }

    public void setFile_collect_time(String file_collect_time) {
        this.file_collect_time = file_collect_time;
    }

    /**
     * The getter name adds the usual is-prefix for booleans to the field name is_ecg_file, giving
     * isIs_ecg_file, so callers must use that exact spelling.
     */
    public boolean isIs_ecg_file() {
        return is_ecg_file;
    }

    public void setIs_ecg_file(boolean is_ecg_file) {
        this.is_ecg_file = is_ecg_file;
    }

    public String getSlide_asso_view_url() {
        return slide_asso_view_url;
    }

    public void setSlide_asso_view_url(String slide_asso_view_url) {
        this.slide_asso_view_url = slide_asso_view_url;
    }

    public String getThumbnail_view_url() {
        return thumbnail_view_url;
    }

    public void setThumbnail_view_url(String thumbnail_view_url) {
        this.thumbnail_view_url = thumbnail_view_url;
    }
}
