/*
 * Describes one file for an upload-address request. Name, size, business id, service center and
 * consult kind come from the constructor, and the customer guid is set afterwards. exam_image is
 * always false. isUploadFail is the only readable field; it lets callers mark a failed upload on
 * this object and check it later.
 */
package com.selsatra.model_remote_collaboration.request.specialist_consultation;

public class FileUploadUrlReq {

    private int service_center_id;
    private String consult_kind_code;
    private boolean exam_image = false;
    private String customer_guid;
    private String business_id;
    private String file_name;
    private long file_size;
    private long position;
    private boolean isUploadFail;

    public FileUploadUrlReq(String business_id,
                            String file_name,
                            long file_size,
                            int service_center_id,
                            String consult_kind_code) {
        this.business_id = business_id;
        this.file_name = file_name;
        this.file_size = file_size;
        this.service_center_id = service_center_id;
        this.consult_kind_code = consult_kind_code;
    }

    public void setCustomer_guid(String customer_guid) {
        this.customer_guid = customer_guid;
    }

    public void setUploadFail(boolean uploadFail) {
        isUploadFail = uploadFail;
    }

    public boolean isUploadFail() {
        return isUploadFail;
    }
}
