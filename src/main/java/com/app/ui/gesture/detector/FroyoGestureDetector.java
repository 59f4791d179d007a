/*
 * Adds pinch zoom to the parent's multi-touch drag and fling detection: each touch event goes
 * first to a ScaleGestureDetector, whose valid scale steps are forwarded to the shared listener
 * with their focus point.
 */
package com.app.ui.gesture.detector;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 多指手势加上双指缩放
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class FroyoGestureDetector extends MultiTouchGestureDetector {

	private final ScaleGestureDetector scaleDetector;

	public FroyoGestureDetector(Context context) {
		super(context);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scaleFactor = detector.getScaleFactor();
				// A NaN or infinite factor is dropped, so listeners never receive a non-finite
				// scale.
				if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
					return false;
				}
				listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	@Override
	public boolean isScaling() {
		return scaleDetector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		scaleDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
}
