/*
 * Request for one examination's details, keyed by assayno with hosid and orgid, under the
 * selectExamInfo service.
 */
package mpat.net.req.report.check;

import modulebase.net.req.MBaseReq;

/**
 * des:检查-检验单详细
 */
public class CheckDetailReq extends MBaseReq {

    public String assayno,hosid,orgid;
    public String service="smarthos.yygh.apiQueryInspectionService.selectExamInfo";
}
