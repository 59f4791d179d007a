/*
 * Carries one message to one follow-up or to many; service has no default and must be set before
 * sending.
 */
package mpat.net.req.chat;

import java.util.List;

import modulebase.net.req.MBaseReq;

/**
 * 发送消息：单发（followId）或群发（followIdList），service 由 ChatSendManager 设置
 */
public class ChatSendReq extends MBaseReq {
    public String service;
    public String followId;
    public List<String> followIdList;
    /**
     * 消息类型，TEXT、PIC、AUDIO、ARTICLE
     */
    public String msgType;
    public String msgContent;
    /**
     * 语音时长（毫秒）
     */
    public String duration;
}
