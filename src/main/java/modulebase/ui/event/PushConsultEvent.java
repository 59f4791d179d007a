/*
 * MBaseEvent subclass holding a push message's type code, consultation id and text.
 */
package modulebase.ui.event;

/**
 * 推送事件
 */

public class PushConsultEvent extends MBaseEvent {

    public int type;//推送消息类型

    public String consultId;

    public String message;
}
