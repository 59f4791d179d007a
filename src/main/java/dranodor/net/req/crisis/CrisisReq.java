/*
 * Paged request for the crisis list that carries only its service name.
 */
package dranodor.net.req.crisis;

import modulebase.net.req.MBasePageReq;

public class CrisisReq extends MBasePageReq {
    public String service = "smarthos.nosocomial.value.list";
}
