/*
 * Paged request for health examination records, filtered by idcard, idcardtype, hosId and dateType
 * under the record list service.
 */
package mpat.net.req.report.medical;

import modulebase.net.req.MBasePageReq;

/**
 * 查询体检列表
 */
public class MedicalsReq extends MBasePageReq {

    public String idcard, idcardtype,hosId, dateType ;
    public String  service="smarthos.yygh.apiQueryHealthExaminationService.selectHealthExaminationRecordList";
}
