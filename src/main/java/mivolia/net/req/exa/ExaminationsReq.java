/*
 * Pages through inspect categories, the parent list to ExaminationChildReq.
 */
package mivolia.net.req.exa;

import modulebase.net.req.MBasePageReq;

//父列表
public class ExaminationsReq extends MBasePageReq {

    public String service = "smarthos.referral.inspect.type.list";

    //    inspectionType     是           检查项目类型名称（查询条件）
    public String inspectionType;
}
