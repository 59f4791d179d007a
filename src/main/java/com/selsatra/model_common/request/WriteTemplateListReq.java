/*
 * Carries a service center id and exam type, with an optional parent id.
 */
package com.selsatra.model_common.request;

/**
 * description：写病历-获取模板列表
 */

public class WriteTemplateListReq {

    private int service_center_id;
    private String exam_type;
    /**
     * Boxed, so it stays null until setParent_id runs, and passing null clears it again.
     */
    private Integer parent_id;

    public WriteTemplateListReq(int service_center_id, String exam_type) {
        this.service_center_id = service_center_id;
        this.exam_type = exam_type;
    }

    public void setParent_id(Integer parent_id) {
        this.parent_id = parent_id;
    }
}
