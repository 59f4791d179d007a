/*
 * Holds the four text values of an attachment request in plain fields, each with a getter and
 * setter. Nothing is checked or converted, so every field stays null until it is set.
 */
package com.selsatra.biz_video_conference.entity.request;

/**
 * Asks for the address an attachment of a conference is uploaded to.
 */
public class AttachmentUrlReqBean {

    private String business_id;
    private String file_name;
    /**
     * The size is kept as text, not a number, so callers turn it into a string themselves before
     * setting it.
     */
    private String file_size;
    private String position;

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
