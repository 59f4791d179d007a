/*
 * Request with orgid, idcard, idcardtype and hosPatid fields plus the service name for selecting
 * hospital patient info.
 */
package mpat.net.req.report;

import modulebase.net.req.MBaseReq;

public class HosPatInfoReq extends MBaseReq {

    public String  orgid, idcard, idcardtype,hosPatid;
    public String  service="smarthos.yygh.ApiPatientService.selectHosPatInfo";
}
