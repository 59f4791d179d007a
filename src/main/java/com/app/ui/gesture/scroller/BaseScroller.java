/*
 * Wraps an OverScroller for fling inertia; subclasses decide how computeScrollOffset advances it,
 * while fling, forceFinished and the current position pass straight through.
 */
package com.app.ui.gesture.scroller;

import android.content.Context;
import android.widget.OverScroller;

/**
 * 快速滑动后的惯性滚动
 */
public abstract class BaseScroller {

	protected final OverScroller scroller;

	public BaseScroller(Context context) {
		scroller = new OverScroller(context);
	}

	/**
	 * Reports whether motion is still running; read getCurrX and getCurrY after it.
	 */
	public abstract boolean computeScrollOffset();

	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
	}

	public void forceFinished(boolean finished) {
		scroller.forceFinished(finished);
	}

	public int getCurrX() {
		return scroller.getCurrX();
	}

	public int getCurrY() {
		return scroller.getCurrY();
	}
}
