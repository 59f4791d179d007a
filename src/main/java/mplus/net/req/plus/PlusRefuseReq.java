/*
 * Request refusing the application with the given id and sending the reason text.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 拒绝加号
 */
public class PlusRefuseReq extends MBaseReq {
    public String service = "smarthos.appointment.outpatient.plus.refuse";
    public String id;
    public String refuseReason;
}
