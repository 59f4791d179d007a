/*
 * Request for the check list of the person given by idcard and idcardtype at orgid and hosid,
 * adding inspcettype, medcardsource, bdate and edate.
 */
package mpat.net.req.report.check;

import modulebase.net.req.MBaseReq;

public class TestReportReq extends MBaseReq { //实验室报告

    public String  orgid, idcard, idcardtype,hosid,inspcettype,medcardsource ;
    public String  bdate,edate;
    public String  service="smarthos.yygh.apiQueryInspectionService.selectCheckList";
}
