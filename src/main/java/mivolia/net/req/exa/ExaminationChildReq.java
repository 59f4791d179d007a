/*
 * Pages through inspect items of one category, given by inspectTypeId.
 */
package mivolia.net.req.exa;

import modulebase.net.req.MBasePageReq;

//子列表
public class ExaminationChildReq extends MBasePageReq {

    public String service = "smarthos.referral.inspect.list";

    //    inspectTypeId     是           分类ID
    public String inspectTypeId;
}
