/*
 * Request carrying a cityid and the service name for listing area hospitals, with serialVersionUID
 * fixed at 1.
 */
package mpat.net.req.report;

import modulebase.net.req.MBaseReq;

/**
 * des:查询平台下医院
 */
public class HospitalReq extends MBaseReq {
    private static final long serialVersionUID = 1L;
    public String cityid ;
    public String service = "smarthos.yygh.ApiPlatBaseService.areaHosList";
}
