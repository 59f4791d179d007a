/*
 * Carries the service name and messageId for taking back a sent chat message.
 */
package mpat.net.req.chat;

import modulebase.net.req.MBaseReq;

/**
 * des:消息撤回
 */
public class ChatMsgBackReq extends MBaseReq {

    public String service = "smarthos.follow.message.takeback";
    public String messageId;
}
