package mpat.ui.event;

import modulebase.ui.event.MBaseEvent;

import mpat.net.res.examine.ExamineBillingRes;

/**
 * 患者聊天事件
 */
public class PatChatEvent extends MBaseEvent {

    //事件处理
    public int action;

    //检验单
    public ExamineBillingRes billing;


}
