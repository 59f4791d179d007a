package mivolia.net.req.pre;

import modulebase.net.req.MBaseReq;

//处方召回
public class PreRecallsReq extends MBaseReq {

    //医生召回处方是		医生召回处方
    public String service = "smarthos.recipe.order.recall";

    //    是	orderId	处方单id	处方单id
    public String orderId;
}
