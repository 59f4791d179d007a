/*
 * A ViewPager that ignores touch until setSlide(true) is called, and whose one-argument
 * setCurrentItem jumps straight to the page.
 */
package com.library.baseui.view.page;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that pages only from code (setCurrentItem), not by swiping, unless slide is enabled.
 */
public class ViewPagerNotSlide extends ViewPager {
    /**
     * False by default, so both touch overrides return false: the pager neither intercepts nor
     * consumes swipes, and its children still get their touches.
     */
    private boolean slide;

    public ViewPagerNotSlide(Context context) {
        super(context);
    }

    public ViewPagerNotSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Passes false for smoothScroll, so page changes made from code switch at once instead of
        // scrolling across.
        super.setCurrentItem(item, false);
    }
}
