/*
 * Lists inspection sheets page by page, optionally filtered by type.
 */
package mivolia.net.req.exa;

import modulebase.net.req.MBasePageReq;

public class ExaMeDataReq extends MBasePageReq {

    public String service = "smarthos.appiontment.inspection.sheet.list";
    //    0:指令单 1:预约单 不传：查全部
    public String type;
}
