/*
 * Paged request for crisis details, using the same service name as CrisisReq, a fixed orgid and
 * the criticalNo and assayno lookups.
 */
package dranodor.net.req.crisis;

import modulebase.net.req.MBasePageReq;

/**
 * describe：危机详情请求
 */

public class CrisiInfoReq extends MBasePageReq {
    public String service = "smarthos.nosocomial.value.list";
    public String orgid = "089801";
    public String criticalNo;
    public String assayno;
}
