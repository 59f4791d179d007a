/*
 * Request agreeing to an extra-number application by its id, fixing the visit date, half-day and
 * remark.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 同意加号
 */
public class PlusAgreeReq extends MBaseReq {
    public String service = "smarthos.appointment.outpatient.plus.agree";
    public String id;
    /** 安排就诊日期 */
    public String arrangeTime;
    /** AM 上午，PM 下午 */
    public String ampm;
    public String remark;
}
