/*
 * Deletes one saved common prescription, identified by id.
 */
package mivolia.net.req.pre;

import modulebase.net.req.MBaseReq;

public class PreCommDelReq extends MBaseReq {

    public String service = "smarthos.recipe.usedorder.delete";
    //        常用处方id
    public String id;
}
