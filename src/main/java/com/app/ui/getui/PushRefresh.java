/*
 * Holds the outcome of mapping one push: events to post to the listed screens, the screen to open,
 * and refreshType.
 */
package com.app.ui.getui;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.event.MBaseEvent;

/**
 * PushVo
 * 对外刷新列表
 */
public class PushRefresh {

    /**
     * Starts as an empty list, so builders that add no events still return a usable list.
     */
    public List<MBaseEvent> events = new ArrayList<>();
    //目标跳转的
    public Class<?> targetClass;
    // 1 标准护士端   2,处方单详情页面刷新
    public int refreshType;

}
