/*
 * Uses the same service string as ContinuationDetailsReq, keyed by id and orgid.
 */
package mivolia.net.req.contin;

import modulebase.net.req.MBaseReq;

//续方详情
public class ConPreDetailsReq extends MBaseReq {

    public String service="smarthos.continuation.prescription.info";

    //续方id
    public String id;

    //机构id
    public String  orgid;
}
