/*
 * Request body for inpatient record lists, keyed by acceId and idCard.
 */
package mdistance.net.req.examine.emr;

import modulebase.net.req.MBaseReq;

/**
 * 住院病历（入院、病程、手术、出院记录）列表
 */
public class HosInReq extends MBaseReq {
    public String service;
    public String acceId;
    public String idCard;
}
