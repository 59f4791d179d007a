package mpat.ui.event;

import modulebase.ui.event.MBaseEvent;

import mpat.net.res.report.YyghYyxx;

/**
 * 住院申请事件
 */
public class HospitalizedEvent extends MBaseEvent {

    //住院信息
    public YyghYyxx hospitalInfo;

    //状态
    public int state;

}
