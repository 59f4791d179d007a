/*
 * Paged request for a patient's prescription history, filtered by order origins, order type,
 * compatId and patId.
 */
package mivolia.net.req.pre;

import java.util.ArrayList;

import modulebase.net.req.MBasePageReq;

//历史处方
public class HistorsPresReq extends MBasePageReq {

    public String service = "smarthos.recipe.order.pat.history.list";
    public ArrayList<String> orderOrigin;//是	orderOrigin	-	10:线上问诊订单，20:线下问诊订单

    public String orderType;//是	-	200:处方单
    public String compatId;//				就诊人
    public String patId;

    /**
     * Starts orderOrigin as an empty list, so callers can add origin codes straight away instead
     * of checking for null.
     */
    public HistorsPresReq() {
        orderOrigin = new ArrayList<>();
    }
}
