/*
 * Lays out children left to right in rows, and starts a new row when the next child would not fit
 * the width. Neighbours in a row are separated by marginWidth and rows by marginHeight. setTabs
 * rebuilds the children by calling the addTab hook once per string, and subclasses fill that hook
 * in to create the views. onMeasure walks the children once to sum the row heights and find the
 * widest row, then passes those totals through measureWidth and measureHeight to apply padding and
 * the parent's spec. onLayout repeats the same row walk to place each child.
 */
package com.list.library.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BaseLabelLayout extends ViewGroup {
    private int marginWidth;
    private int marginHeight;

    protected BaseLabelLayout(Context context) {
        super(context);
    }

    /**
     * Turns the widest row width into the final width. EXACTLY takes the spec size, AT_MOST adds
     * horizontal padding but caps the result at the spec size, and UNSPECIFIED just adds padding.
     * Example: AT_MOST 400, useWidth 290 and padding 8 on each side give min(306, 400) = 306. The
     * result is never below the suggested minimum width.
     */
    private int measureWidth(int widthMeasureSpec, int useWidth) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                useWidth = size;
                break;
            case MeasureSpec.AT_MOST:
                useWidth = Math.min(useWidth + getPaddingLeft() + getPaddingRight(), size);
                break;
            case MeasureSpec.UNSPECIFIED:
                useWidth = useWidth + getPaddingLeft() + getPaddingRight();
                break;
        }
        return Math.max(useWidth, getSuggestedMinimumWidth());
    }

    /**
     * Same rules as measureWidth, applied to the summed row heights with top and bottom padding.
     */
    private int measureHeight(int heightMeasureSpec, int useHeight) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                useHeight = size;
                break;
            case MeasureSpec.AT_MOST:
                useHeight = Math.min(useHeight + getPaddingTop() + getPaddingBottom(), size);
                break;
            case MeasureSpec.UNSPECIFIED:
                useHeight = useHeight + getPaddingTop() + getPaddingBottom();
                break;
        }
        return Math.max(useHeight, getSuggestedMinimumHeight());
    }

    public void setMarginHeight(int marginHeight) {
        this.marginHeight = marginHeight;
    }

    public void setMarginWidth(int marginWidth) {
        this.marginWidth = marginWidth;
    }

    protected List<String> tabs;

    /**
     * Rebuilds all children; null is replaced with an empty list, and existing views are removed
     * first so repeated calls do not stack tabs.
     */
    public void setTabs(List<String> tabs) {
        if (tabs == null)
            tabs = new ArrayList<>();
        this.tabs = tabs;
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            addTab(tabs.get(i));
        }
    }

    /**
     * Hook called once per tab string in list order; it does nothing here, so a subclass must add
     * the child view itself.
     */
    protected void addTab(final String s) {

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // 上一个childView的右边位置
        int preRight = getPaddingLeft();// 初始值
        int preBottom = getPaddingTop();// 初始值
        int paddingRight = getPaddingRight();
        // 上一个childView的底边位置
        int lastBottom = 0;
        // 可用宽度
        int availableWidth = r - l;
        for (int i = 0; i < count; ++i) {
            View childView = getChildAt(i);
            // 若累加preleft后超出最大宽度，则移行
            int wSpace = i > 0 ? marginWidth : 0;
            // Wraps when the child, its leading margin and the right padding would pass the width.
            // Example with width 300, no padding, margin 10 and children 140 wide: the second
            // child fits at 150..290, while the third would need 440 and moves to a new row at
            // left 0.
            if (availableWidth < preRight + wSpace + childView.getMeasuredWidth() + paddingRight) {
                preRight = getPaddingLeft();
                // The new row's top comes from the bottom of the previous child, not from the
                // tallest child of the row.
                preBottom = lastBottom + marginHeight;
                wSpace = 0;
            }
            // childView开始的左边的位置
            int left = preRight + wSpace;
            int top = preBottom;
            // childView的右边位置
            preRight = left + childView.getMeasuredWidth();
            // childView的底边位置
            lastBottom = top + childView.getMeasuredHeight();
            // 布局改childView
            childView.layout(left, top, preRight, lastBottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(measureWidth(widthMeasureSpec, 0), measureHeight(heightMeasureSpec, 0));
            return;
        }
        // 最大宽度
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // 是否初次
        boolean isNeedLine = true;
        // 各行宽度的最大值
        int useWidth = 0;
        // 累加高度
        int useHeight = 0;
        // 一行显示元素的高度最大值
        int lineMaxHeight = 0;
        // 一行显示元素的宽度累加值
        int lineMaxWidth = 0;
        for (int i = 0; i < count; ++i) {
            View childView = getChildAt(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            if (!isNeedLine) {
                lineMaxWidth += marginWidth;
            } else {
                isNeedLine = false;
            }
            // The test uses <=, so a row that would exactly fill maxWidth also wraps. Any margin
            // added above is dropped because lineMaxWidth resets to 0. Example with maxWidth 300,
            // margin 10 and children 140, 140, 140: the second child gives 150+140=290 and stays;
            // the third gives 300+140 and wraps.
            if (maxWidth <= lineMaxWidth + childView.getMeasuredWidth()) {
                // Closes the current row: its height plus one marginHeight joins the total, and
                // its width competes for the widest row.
                isNeedLine = true;
                // 累加高度
                useHeight += lineMaxHeight + marginHeight;
                lineMaxHeight = 0;
                // 累加到最大值
                useWidth = Math.max(useWidth, lineMaxWidth);
                lineMaxWidth = 0;
            }
            lineMaxHeight = Math.max(lineMaxHeight, childView.getMeasuredHeight());
            lineMaxWidth += childView.getMeasuredWidth();
        }
        // The last row is never closed inside the loop, so its width and height are added here
        // without a trailing marginHeight.
        useWidth = Math.max(useWidth, lineMaxWidth);
        // 最终高度
        useHeight += lineMaxHeight;
        useWidth = measureWidth(widthMeasureSpec, useWidth);
        useHeight = measureHeight(heightMeasureSpec, useHeight);
        setMeasuredDimension(useWidth, useHeight);
    }
}
