/*
 * Page request for one follow-up's chat messages, selected by followId.
 */
package mpat.net.req.chat;

import modulebase.net.req.MBasePageReq;

/**
 * 分页查询一个随访的聊天消息
 */
public class ChatListReq extends MBasePageReq {
    public String service = "smarthos.follow.message.list";
    public String followId;
}
