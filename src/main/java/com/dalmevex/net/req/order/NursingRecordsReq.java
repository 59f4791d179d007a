/*
 * Request with the appointment id, summary and remark text, and the ids of image attachments for
 * the record.
 */
package com.dalmevex.net.req.order;

import java.util.List;

import modulebase.net.req.MBaseReq;

/**
 * 保存护理记录
 */
public class NursingRecordsReq extends MBaseReq {
    public String service = "smarthos.nurse.appointment.record";
    public String id; // 预约单ID
    public String recordServeSummarize; // 服务小结
    public String recordRemark; // 备注
    public List<String> attaIds; // 图片附件ID
}
