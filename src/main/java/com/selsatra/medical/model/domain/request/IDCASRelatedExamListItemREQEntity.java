package com.selsatra.medical.model.domain.request;

/**
 * 功能: 根据身份证查询其所有LIS、RIS、ECG、US检验报告单
 */
public class IDCASRelatedExamListItemREQEntity {
    private String id_card_no;//健康卡号id
    private String request_user_name;//申请人姓名
    private String request_user_uid;//申请人id
    /**
     * user_kind and client_kind have no setters, so every request carries 2 for both.
     */
    private int user_kind = 2;//客户端用户种类. 2-门诊, 4-住院
    private String observation_uid;//检查id
    /**
     * Stays 0 unless set, which the comment marks as the first page.
     */
    private int page_index;//分页位置: 第一页是0
    private int page_size;//单页数: 默认取20
    private int client_kind = 2;//客户端种类. 2-门诊, 4-住院
    /**
     * order and sort have no setters and always stay null.
     */
    private String order;//排序关键字, 不传
    private String sort;//排序关键字, 不传

    public IDCASRelatedExamListItemREQEntity(String observation_uid, String id_card_no) {
        this.observation_uid = observation_uid;
        this.id_card_no = id_card_no;
    }

    public void setPageIndex(int page_index) {
        this.page_index = page_index;
    }

    public void setPageSize(int page_size) {
        this.page_size = page_size;
    }
}
