package com.list.library.able;

import android.view.View;

/**
 * Callback for a tap on a whole list item, with the tapped view and its position.
 */
public interface OnItemClickListener {

    /**
     * @param itemView  点击的 item 控件
     * @param position 点击的位置
     */
    void onItemClickListener(View itemView, int position);

}
