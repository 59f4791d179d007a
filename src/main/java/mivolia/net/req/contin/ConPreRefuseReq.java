/*
 * Refuse request: id picks the item, cancelReason carries the stated reason.
 */
package mivolia.net.req.contin;

import modulebase.net.req.MBaseReq;

//拒绝续方
public class ConPreRefuseReq extends MBaseReq {

    public String service="smarthos.continuation.prescription.refuse";
    //续方id
    public String id;

    //拒绝原因
    public String cancelReason;
}
