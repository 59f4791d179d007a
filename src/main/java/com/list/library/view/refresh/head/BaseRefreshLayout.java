/*
 * Base for pull-to-refresh headers. It supplies no-op defaults for the OnRefreshListener callbacks
 * and the animator callbacks, and subclasses override them. animateScroll runs one shared
 * ValueAnimator from 0 to a distance, and this object receives its update and end events. handler
 * delivers delayed messages to onRefreshMessage; both headers here post such a message from
 * refreshComplete and react to it by sliding away.
 */
package com.list.library.view.refresh.head;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

public class BaseRefreshLayout extends LinearLayout implements Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener, RefreshCustomList.OnRefreshListener {
    protected boolean refreshing;
    protected HandlerRefresh handler;
    private ValueAnimator scrollAnimator;

    public BaseRefreshLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The handler is bound to the looper of the thread that builds the view, so
        // onRefreshMessage runs on that thread.
        handler = new HandlerRefresh();
    }

    @Override
    public void onPull(float deltaY) {}

    public void animateScroll(int value, int duration) {
        // A zero distance starts no animation, so neither the update nor the end callbacks fire
        // for it.
        if (value == 0)
            return;
        if (scrollAnimator == null) {
            scrollAnimator = ValueAnimator.ofInt();
            scrollAnimator.addUpdateListener(this);
            scrollAnimator.addListener(this);
        }
        // Cancelling a running animator also calls onAnimationEnd here before the new run starts.
        scrollAnimator.cancel();
        // Values are floats from 0 to value, so listeners must read the animated value as a Float.
        scrollAnimator.setFloatValues(0f, value);
        scrollAnimator.setDuration(duration);
        scrollAnimator.start();
    }

    protected void onRefreshMessage(Message msg) {

    }

    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;

    public void rotateArrow(View arrowView, final float from, final float to, final int duration, boolean flip) {
        arrowView.clearAnimation();
        // Each direction's animation is built on first use and reused afterwards, so the angles
        // and duration from that first call stay fixed.
        if (flip && flipUpAnimation == null) {
            flipUpAnimation = new RotateAnimation(from, to, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            flipUpAnimation.setDuration(duration);
            flipUpAnimation.setFillAfter(true);
        }
        if (!flip && flipDownAnimation == null) {
            flipDownAnimation = new RotateAnimation(from, to, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            flipDownAnimation.setDuration(duration);
            flipDownAnimation.setFillAfter(true);
        }
        RotateAnimation mAnimation = flip ? flipUpAnimation : flipDownAnimation;
        arrowView.startAnimation(mAnimation);
        mAnimation.start();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    @Override
    public void refreshComplete() {

    }

    public RefreshCustomList.OnRefreshListener getRenovationListener() {
        return this;
    }

    public int getVisibleHeight() {
        return 0;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

    }

    class HandlerRefresh extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onRefreshMessage(msg);
        }
    }
}
