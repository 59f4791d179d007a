package mpat.ui.event;

import modulebase.ui.event.MBaseEvent;

import mpat.net.res.record.RecordVoRes;

/**
 * 记录
 */
public class PatRecordEvent extends MBaseEvent {

    //事件处理
    public int action;

    //数据
    public RecordVoRes record;

    //记录id
    public String recordId;

}
