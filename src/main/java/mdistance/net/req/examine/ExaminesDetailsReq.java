/*
 * Request body for one report's details, keyed by hosid, orgid and idcard, with service set by the
 * code that uses it.
 */
package mdistance.net.req.examine;

import modulebase.net.req.MBaseReq;

/**
 * 报告详情（service 由 ExamineDetailsManager / ExamineDetailsBodyManager 设定）
 */
public class ExaminesDetailsReq extends MBaseReq {
    public String service;
    public String hosid;
    public String orgid;
    public String idcard;
}
