package mivolia.net.req.pre;

import modulebase.net.req.MBasePageReq;

public class PrescriptionsReq extends MBasePageReq {

    /**
     * Filters by status 10, 20, 30 or 40, as listed in the comment below.
     */
    public String service ="smarthos.recipe.order.opendoc.list.page";

    //    是	status	-	10:已签约 20:审核通过 30:审核拒绝 40:已完结--已发药
    public String status;
}
