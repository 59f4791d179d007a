/*
 * Adapter callback that receives the source and target positions of each drag move.
 */
package com.selsatra.biz_login.ui.widget.helper;

public interface OnItemMoveListener {

    void onItemMove(int fromPosition, int targetPosition);

}
