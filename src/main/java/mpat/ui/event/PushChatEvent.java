package mpat.ui.event;

import modulebase.ui.event.MBaseEvent;

/**
 * 推送聊天事件
 */
public class PushChatEvent extends MBaseEvent {

    //事件处理
    public int action;

    //消息
    public String message;

}
