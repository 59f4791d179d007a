/*
 * Paged request for the doctor expand page, carrying a serverModule.
 */
package mpat.net.req.report.medical;

import modulebase.net.req.MBasePageReq;

public class MedicalsDocReq extends MBasePageReq {

    public String  serverModule ;
    public String  service="smarthos.consult.doc.expand.page";

}
