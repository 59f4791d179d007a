package mdistance.net.req.examine;

import modulebase.net.req.MBaseReq;

/**
 * 检验 / 检查 / 体检报告列表（service 由 ExaminesManager 按类型设定）
 */
public class ExaminesReq extends MBaseReq {
    public String service;
    public String hosid;
    public String orgid;
    public String idcard;
    /** 起始日期（今天） */
    public String bdate;
    /** 截止日期（往前若干天） */
    public String edate;
}
