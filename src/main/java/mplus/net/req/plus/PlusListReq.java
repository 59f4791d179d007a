/*
 * Request listing extra-number applications, filtered by the status code set in numStatus.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 按状态查询加号申请列表
 */
public class PlusListReq extends MBaseReq {
    public String service = "smarthos.appointment.outpatient.plus.list";
    /** 加号状态：APPLYING 申请中，AGREED 已同意，REFUSED 已拒绝 */
    public String numStatus;
}
