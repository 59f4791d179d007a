/*
 * Extracts which finger an ACTION_POINTER_DOWN or ACTION_POINTER_UP refers to.
 */
package com.app.ui.widget.gesture;

import android.view.MotionEvent;

/**
 * 触摸事件的兼容方法
 */
public class Compat {

	/**
	 * 从 action 中取出抬起或按下的手指序号
	 */
	public static int getPointerIndex(int action) {
		// E.g. action 0x0106, a second finger lifting, yields index 1.
		return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	}
}
