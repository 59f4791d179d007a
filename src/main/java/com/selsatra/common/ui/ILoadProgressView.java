package com.selsatra.common.ui;

import java.util.List;

/**
 * 加载进度
 */

public interface ILoadProgressView<T> extends IBaseView {

    /**
     * 显示数据
     */
    void showData(List<T> listDatas, boolean hasMore);

}
