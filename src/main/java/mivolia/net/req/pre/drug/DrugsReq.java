/*
 * Paged drug-list request with a preset service name, plus order type and keyword parameters set
 * by the caller.
 */
package mivolia.net.req.pre.drug;

import modulebase.net.req.MBasePageReq;

//药品请求
public class DrugsReq extends MBasePageReq {
    /**
     * 中药处方 西药处方
     */
    public String orderType;
    public String keyword;//查询关键字
    public String service = "smarthos.recipe.drug.list.page";
}
