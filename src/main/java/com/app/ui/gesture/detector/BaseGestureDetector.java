/*
 * Turns a stream of single-pointer touch events into drag and fling callbacks on the listener.
 * onTouchEvent starts a VelocityTracker on down and reports movement deltas once the finger has
 * moved at least the touch slop. On up, it reports a fling when the tracked speed on either axis
 * reaches the minimum fling velocity. lastX, lastY and the two coordinate getters are
 * package-visible, so a subclass can feed in the coordinates of a chosen pointer. setListener must
 * run before a move passes the slop, because listener is used without a null check.
 */
package com.app.ui.gesture.detector;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.app.ui.gesture.log.LogManager;

/**
 * base 手势
 */
public class BaseGestureDetector implements GestureHandler {

	protected GestureListener listener;

	/**
	 * Position of the down event, or the last position reported to the listener. Until dragging
	 * starts this stays at the down point, so small moves add up towards the slop.
	 */
	float lastX;
	float lastY;
	/**
	 * Both thresholds are scaled to the screen density by ViewConfiguration.
	 */
	final float touchSlop;
	final float minVelocity;

	private VelocityTracker velocityTracker;
	private boolean isDragging;
	
	public BaseGestureDetector(Context context) {
		ViewConfiguration configuration = ViewConfiguration.get(context);
		minVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();
	}

	/**
	 * Reads the first pointer's coordinates; a subclass overrides this pair to follow a specific
	 * pointer.
	 */
	float getActiveX(MotionEvent ev) {
		return ev.getX();
	}

	float getActiveY(MotionEvent ev) {
		return ev.getY();
	}

	@Override
	public boolean isScaling() {
		return false;
	}

	@Override
	public boolean isDragging() {
		return isDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// Each gesture gets its own tracker, which up or cancel recycles and sets to null.
				velocityTracker=VelocityTracker.obtain();
				if(velocityTracker!=null){
					velocityTracker.addMovement(ev);
				}else{
					LogManager.getLogger().info("CupcakeGestureDetector","Velocity tracker is null");
				}
				lastX = getActiveX(ev);
				lastY = getActiveY(ev);
				isDragging = false;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				final float x = getActiveX(ev);
				final float y = getActiveY(ev);
				final float dx = x - lastX, dy = y - lastY;
				if (!isDragging) {
					// Use Pythagoras to see if drag length is larger than
					// touch slop
					isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
				}
				
				if (isDragging) {
					listener.onDrag(dx, dy);
					// Moving the reference point only while dragging means every later delta is
					// relative to the previous reported move.
					lastX = x;
					lastY = y;
					// Add the movement to the velocity tracker
					if (velocityTracker != null) {
						velocityTracker.addMovement(ev);
					}
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				// Recycle Velocity Tracker
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (isDragging) {
					if (velocityTracker != null) {
						lastX = getActiveX(ev);
						lastY = getActiveY(ev);

						// Compute velocity in pixels per second
						velocityTracker.addMovement(ev);
						// An argument of 1000 puts the velocities in pixels per second.
						velocityTracker.computeCurrentVelocity(1000);

						final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
								.getYVelocity();

						// If the velocity is at least
						// minVelocity, call
						// listener
						if (Math.max(Math.abs(vX), Math.abs(vY)) >= minVelocity) {
							listener.onFling(lastX, lastY,
									-vX, -vY);
						}
					}
				}
				// Recycle Velocity Tracker
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}
		}

		// Every event is reported as consumed, whatever its action.
		return true;
	}
	
	@Override
	public void setListener(GestureListener listener) {
		this.listener = listener;
	}
	
}
