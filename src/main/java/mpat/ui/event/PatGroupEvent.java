package mpat.ui.event;

import java.util.HashMap;

import modulebase.ui.event.MBaseEvent;

import mpat.net.res.pat.group.DocPatGroup;

/**
 * 患者分组事件
 */
public class PatGroupEvent extends MBaseEvent {

    //事件处理
    public int action;

    //选中的患者分组
    public DocPatGroup group;

    //分组位置
    public HashMap<String, Integer> groupOrders;

}
