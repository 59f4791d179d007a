package com.list.library.able;

import android.view.View;

/**
 * @Description: listview 标签接口
 */
public interface OnListTagListener {

    /**
     * @param position
     * @return 该位置的标签是否启用
     */
    boolean isActivate(int position);

    /**
     * @param position 显示标签的位置
     * @return 该位置是否显示标签
     */
    boolean isTag(int position);

    /**
     * 标签视图更新
     *
     * @param position
     * @param itemView
     */
    void updateTagData(int position, View itemView);

}
