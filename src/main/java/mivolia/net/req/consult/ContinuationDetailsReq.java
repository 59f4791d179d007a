/*
 * Request body for continuation prescription details, chosen by id and orgid.
 */
package mivolia.net.req.consult;

import modulebase.net.req.MBaseReq;

//用药续方详情
public class ContinuationDetailsReq extends MBaseReq {

    public String service="smarthos.continuation.prescription.info";

    public String id;

    //机构id
    public String orgid;
}
