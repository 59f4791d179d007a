/*
 * Result for one chat page; Jackson skips unknown keys, and page carries the paging data for the
 * next request.
 */
package mpat.net.res.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import modulebase.net.res.MBasePage;
import modulebase.net.res.MBaseResult;

/**
 * 聊天记录：obj 是对方（患者）信息，list 是一页消息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRes extends MBaseResult {
    public ChatOtherRes obj;
    public List<FollowMessage> list;
    public MBasePage page;
}
