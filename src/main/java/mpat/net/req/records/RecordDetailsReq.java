/*
 * Medical record request with no default service, so the caller sets it; attaList holds the ids of
 * attached pictures.
 */
package mpat.net.req.records;

import java.util.List;

import modulebase.net.req.MBasePageReq;

/**
 * 病历 添加/修改/删除，service 由 RecordsDetailsManager 设置
 */
public class RecordDetailsReq extends MBasePageReq {
    public String service;
    public String id;
    public String patId;
    /**
     * 就诊日期
     */
    public String medicalTime;
    public String medContent;
    /**
     * 图片附件id
     */
    public List<String> attaList;
}
