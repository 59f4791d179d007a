/*
 * Request for the details of one extra-number application, chosen by its id.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 加号申请详情
 */
public class PlusDetailReq extends MBaseReq {
    public String service = "smarthos.appointment.outpatient.plus.detail";
    public String id;
}
