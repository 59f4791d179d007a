/*
 * View holder callbacks for when a drag picks it up and releases it.
 */
package com.selsatra.biz_login.ui.widget.helper;

public interface OnDragVHListener {

    /**
     * Item被选中时候回调
     */
    void onItemSelected();

    /**
     * 拖拽结束后回调
     */
    void onItemFinish();
}
