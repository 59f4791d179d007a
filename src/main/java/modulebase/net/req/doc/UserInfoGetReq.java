/*
 * Request body whose service field names the doctor-information lookup.
 */
package modulebase.net.req.doc;

import modulebase.net.req.MBaseReq;

/**
 * 获取医生信息
 *
 */
public class UserInfoGetReq extends MBaseReq {

    public String service = "smarthos.user.doc.get";

}
