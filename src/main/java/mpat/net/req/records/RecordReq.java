/*
 * Page request for a patient's medical records, keyed by patId.
 */
package mpat.net.req.records;

import modulebase.net.req.MBasePageReq;

/**
 * 患者病历列表
 */
public class RecordReq extends MBasePageReq {
    public String service = "smarthos.medical.history.list";
    public String patId;
}
