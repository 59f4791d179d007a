/*
 * A BaseScroller subclass targeting Ice Cream Sandwich whose computeScrollOffset hands straight
 * off to the inherited scroller field and returns its result.
 */
package com.app.ui.gesture.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ScrollerGestureDetector extends BaseScroller {

	public ScrollerGestureDetector(Context context) {
		super(context);
	}

	@Override
	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}
}
