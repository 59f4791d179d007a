/*
 * Selects template contents by catalog id and exam type, with an optional customer guid and public
 * flag.
 */
package com.selsatra.model_common.request;

public class WriteTemplateContentListReq {

    private int catalog_id;// 目录Id
    private String exam_type;
    private String customer_guid;
    /**
     * Primitive, so it is false unless setIs_public is called.
     */
    private boolean is_public;// 是否只获取公共

    public WriteTemplateContentListReq(int catalog_id, String exam_type) {
        this.catalog_id = catalog_id;
        this.exam_type = exam_type;
    }

    public void setCustomer_guid(String customer_guid) {
        this.customer_guid = customer_guid;
    }

    public void setIs_public(boolean is_public) {
        this.is_public = is_public;
    }
}
