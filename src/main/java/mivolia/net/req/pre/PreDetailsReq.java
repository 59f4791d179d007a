/*
 * Request for one prescription's details, selected by orderId.
 */
package mivolia.net.req.pre;

import modulebase.net.req.MBaseReq;

//处方单详情
public class PreDetailsReq extends MBaseReq {

    public String service = "smarthos.recipe.order.info";

    //    必填，处方单id
    public String orderId;


}
