/*
 * Carries the sort field, sort order and search text that
 * MedicalShareMannager.requestShareRecordList copies into a ShareRecordReq; each stays null until
 * its setter runs.
 */
package com.selsatra.share.model.entity;

/**
 * <p>分享记录查询条件</p>
 */
public class MedicalShareQueryEntity {


    private String mField;
    private String mOrder;

    /**
     * Intended values for the order argument of setSort.
     */
    public static final String ASC = "ASC";
    public static final String DESC = "DESC";

    private String mSearchContent;


    public void setSearchContent(String searchContent) {
        mSearchContent = searchContent;
    }

    public void setSort(String field, String order) {
        mField = field;
        mOrder = order;
    }



    public String getField() {
        return mField;
    }

    public String getOrder() {
        return mOrder;
    }

    public String getSearchContent() {
        return mSearchContent;
    }

}
