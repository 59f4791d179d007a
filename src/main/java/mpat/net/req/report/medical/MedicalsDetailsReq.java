/*
 * Paged request for the health examination result list, selected by hosId and checkCode.
 */
package mpat.net.req.report.medical;

import modulebase.net.req.MBasePageReq;

public class MedicalsDetailsReq extends MBasePageReq {

    public String  hosId,checkCode;
    public String  service="smarthos.yygh.apiQueryHealthExaminationService.selectHealthExaminationResultList";
}
