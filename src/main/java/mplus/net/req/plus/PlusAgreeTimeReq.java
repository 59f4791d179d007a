/*
 * Request that carries only its service name besides the fields it inherits.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 可安排加号的日期
 */
public class PlusAgreeTimeReq extends MBaseReq {
    public String service = "smarthos.appointment.outpatient.plus.time";
}
