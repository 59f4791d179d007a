/*
 * Request for one inspection sheet's detail, chosen by id.
 */
package mivolia.net.req.exa;

import modulebase.net.req.MBasePageReq;

public class ExaDetailsReq extends MBasePageReq {

    public String service = "smarthos.appiontment.inspection.sheet.detail";

    //    预约编号
    public String id;
}
