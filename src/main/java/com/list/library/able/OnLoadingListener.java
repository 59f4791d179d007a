package com.list.library.able;

/**
 * @Description: 刷新监听
 */
public interface OnLoadingListener {

    /**
     * @param startPull 是否拉开
     */
    void onLoadingChanged(boolean startPull);
}
