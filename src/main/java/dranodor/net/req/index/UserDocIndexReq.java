/*
 * Request for the doctor index that carries nothing but its service name.
 */
package dranodor.net.req.index;

import modulebase.net.req.MBaseReq;

public class UserDocIndexReq extends MBaseReq {
    public String service = "smarthos.user.doc.index";
}
