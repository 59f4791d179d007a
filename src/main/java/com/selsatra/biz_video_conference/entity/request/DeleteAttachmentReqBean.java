/*
 * Holds the single file uid string that identifies an attachment to delete.
 */
package com.selsatra.biz_video_conference.entity.request;

public class DeleteAttachmentReqBean {

    String file_uid;

    public String getFile_uid() {
        return file_uid;
    }

    public void setFile_uid(String file_uid) {
        this.file_uid = file_uid;
    }

}
