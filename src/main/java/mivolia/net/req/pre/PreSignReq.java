package mivolia.net.req.pre;

import modulebase.net.req.MBaseReq;

//处方签名
public class PreSignReq extends MBaseReq {

    //处方签名 id,是, ,        签名
    public String service = "smarthos.recipe.order.sign";

    //    处方id		处方id
    public String orderId;

}
