package com.selsatra.common.ui;

/**
 * view
 */

public interface IView<T> extends IBaseView {

    /**
     * 显示数据
     */
    void showData(T data);


}
