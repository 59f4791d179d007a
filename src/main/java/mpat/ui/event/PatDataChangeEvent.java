package mpat.ui.event;

import modulebase.ui.event.MBaseEvent;

/**
 * 患者数据变化事件
 */
public class PatDataChangeEvent extends MBaseEvent {

    //变化类型
    public int changeType;

}
