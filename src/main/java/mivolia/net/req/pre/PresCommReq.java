/*
 * Pages through saved common prescriptions, filtered by usedType and usedName.
 */
package mivolia.net.req.pre;

import modulebase.net.req.MBasePageReq;

public class PresCommReq extends MBasePageReq {

    public String service = "smarthos.recipe.usedorder.list.page";

    //    常用处方类型：item,灵活处方,med,西药,tcm,中草药
    public String usedType;

    //    处方名称	item,灵活处方,med,西药,tcm,中草药
    public String usedName;
}
