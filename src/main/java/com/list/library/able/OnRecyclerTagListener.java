package com.list.library.able;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * @Description: recyclerview 标签接口
 */
public interface OnRecyclerTagListener {

    /**
     * @param context
     * @return 获取标签
     */
    View getTagView(Context context);

    /**
     * @param position
     * @return 该位置的标签是否启用
     */
    boolean isActivate(int position);

    /**
     * @param position 传入的位置显示标签
     * @return 该位置是否显示标签
     */
    boolean isTag(int position);

    /**
     * @param x
     * @param y
     * @return 是否点击了标签
     */
    boolean onTagTouch(int x, int y);

    /**
     * @param position
     * @param view     标签视图更新
     */
    void updateTagData(int position, View view);

    /**
     * @param rect
     * @param position 获取标签位置
     */
    void setTagBounds(Rect rect, int position);
}
