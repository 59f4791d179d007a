/*
 * Request body holding only an id; it declares no service field of its own.
 */
package mivolia.net.req.consult;

import modulebase.net.req.MBaseReq;

public class NetRoomDetailsReq extends MBaseReq {


    public String id;//	是	-	网络诊室详情id
}
