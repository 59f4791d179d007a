/*
 * Request for one patient's health history, keyed by patId.
 */
package mpat.net.req.records;

import modulebase.net.req.MBasePageReq;

/**
 * 健康档案：主诉、过去史、家族史、过敏史
 */
public class RecordHistoryReq extends MBasePageReq {
    public String service = "smarthos.pat.health.record.info";
    public String patId;
}
