package mivolia.net.req.pre;

import modulebase.net.req.MBaseReq;

//处方审核
public class PreCheckReq extends MBaseReq {

    /**
     * status 20 approves and 30 rejects. An empty reason means approval.
     */
    public String service = "smarthos.recipe.order.audit";

    //    审方是 orderId       问诊单                 处方单id
    public String orderId;

    //    审方是 reason        问诊单                 状态属于20时，审方的原因(为空时，表示同意)
    public String reason;

    //    审方是 status        问诊单                 审方状态：20处理完成同意，30处理完毕拒绝
    public String status;


}
