/*
 * Animates a view's width between two pixel values by rewriting its layout params width on every
 * animation frame and requesting a new layout pass. The view's real size changes, unlike a scale
 * animation, which only changes how it is drawn.
 */
package com.selsatra.common.ui.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeWidthAnimation extends Animation {
    private int toWidth;
    private int fromWidth;
    private View targetView;

    public ResizeWidthAnimation(View targetView, int fromWidth, int toWidth) {
        this.targetView = targetView;
        this.fromWidth = fromWidth;
        this.toWidth = toWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The delta is cast to int, so it is truncated toward zero; going from 100 to 300 at
        // interpolatedTime 0.25 gives (200 * 0.25) = 50, so the width is 150.
        int deltaWidth = (int) ((toWidth - fromWidth) * interpolatedTime);
        int finalWidth = fromWidth + deltaWidth;
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        layoutParams.width = finalWidth;
        targetView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }
}
