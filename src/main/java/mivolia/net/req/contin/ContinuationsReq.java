/*
 * Paged list request whose service is final, so unlike its siblings it cannot be reassigned.
 */
package mivolia.net.req.contin;

import modulebase.net.req.MBasePageReq;

//续方列表
public class ContinuationsReq extends MBasePageReq {

    public final String service = "smarthos.continuation.prescription.list";
    //	回复状态（可不传，不传查所有）状态 1：待回复，2：已通过，3：已拒绝

    public String replyStatus;
}
