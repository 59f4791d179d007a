/*
 * Paged diagnosis list request, filtered by the diagnosis text.
 */
package mivolia.net.req.pre;

import modulebase.net.req.MBasePageReq;

public class PreIllsReq extends MBasePageReq {
    public String service ="smarthos.recipe.diagnosis.list";
    //    diagnosis	是		？（诊断）
    public String diagnosis;

}
