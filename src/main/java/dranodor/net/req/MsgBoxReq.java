/*
 * Paged request for the system message box, with optional filters for message type and read state.
 */
package dranodor.net.req;

import modulebase.net.req.MBasePageReq;

/**
 * describe：消息盒子
 */

public class MsgBoxReq extends MBasePageReq {
    public String service = "smarthos.system.messagebox.page";

    //自定义消息类型
    public String messageType;
    //是否已读
    public Boolean Isread;
}
