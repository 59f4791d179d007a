package com.selsatra.common.ui;

/**
 * 空缺图显示
 */

public interface IEmptyView {

    /**
     * 显示
     */
    void showEmpty(short emptyType);

    /**
     * 隐藏
     */
    void hideEmpty();

}
