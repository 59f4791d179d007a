/*
 * Extends the paged base request with the patient consult list service name and a patId.
 */
package mpat.net.req.records;

import modulebase.net.req.MBasePageReq;

/**
 * 患者会诊记录
 */
public class ConsultRecordsReq extends MBasePageReq {

    public String service = "smarthos.consult.pat.list.page";
    public String patId;
}
