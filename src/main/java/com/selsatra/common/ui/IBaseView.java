package com.selsatra.common.ui;

/**
 * 基础View
 */

public interface IBaseView {

    /**
     * 显示加载框的状态（是否正在刷新）
     */
    void showRefreshing(boolean isRefreshing);

    /**
     * 加载失败
     */
    void showLoadError(Throwable e, boolean isRetry);

    /**
     * 显示消息
     */
    void showMsg(String msg);

}
