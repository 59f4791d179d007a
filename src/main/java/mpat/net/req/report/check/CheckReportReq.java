/*
 * Request for the exam list of the person given by idcard and idcardtype at orgid and hosid, with
 * bdate and edate.
 */
package mpat.net.req.report.check;

import modulebase.net.req.MBaseReq;

public class CheckReportReq  extends MBaseReq {

    public String  orgid, idcard, idcardtype,hosid ;
    public String  bdate,edate;
    public String  service="smarthos.yygh.apiQueryInspectionService.selectExamList";
}
