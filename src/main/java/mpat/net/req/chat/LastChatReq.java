/*
 * Request with only a fixed service name, for recent conversations.
 */
package mpat.net.req.chat;

import modulebase.net.req.MBaseReq;

/**
 * 查询最近会话（每个患者的最后一条消息）
 */
public class LastChatReq extends MBaseReq {
    public String service = "smarthos.follow.message.last.list";
}
