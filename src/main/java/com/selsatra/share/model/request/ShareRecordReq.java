/*
 * Paged query body for the share record list; its field names become the JSON keys.
 */
package com.selsatra.share.model.request;

public class ShareRecordReq {

    /**
     * 页次
     */
    private int page_index;
    /**
     * 具体页上包含的记录数
     */
    private int page_size;

    /**
     * 排序，字段名称
     */
    private String sort;
    /**
     * 排序，升降序（DESC降序/ASC升序）
     */
    private String order;


    /**
     * 分享对象名称（模糊匹配）
     */
    private String share_object_name;


    /**
     * sort, order and share_object_name stay null unless their setters run, and Gson then leaves
     * them out of the JSON.
     */
    public ShareRecordReq(int page_index, int page_size) {
        this.page_index = page_index;
        this.page_size = page_size;

    }

    public void setSort(String sort, String order) {
        this.sort = sort;
        this.order = order;
    }

    /**
     * Stores the fuzzy-match filter into share_object_name.
     */
    public void setConsulation_name(String share_object_name) {
        this.share_object_name = share_object_name;
    }


}
