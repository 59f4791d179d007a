/*
 * Caps a RecyclerView's height. The limit starts as 300 dp converted to pixels and can be replaced
 * by the hs_max_height layout attribute. onMeasure then passes the limit as an AT_MOST height, so
 * the list grows with its items only up to that size.
 */
package com.selsatra.hushi.education.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.selsatra.hushi.R;
import com.selsatra.hushi.education.util.Tools;

/**
 * 最大高度的RecyclerView
 */
public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Starts in dp and holds pixels once init has run; zero or below turns the cap off in
     * onMeasure.
     */
    private float maxHeight = 300;

    public MaxHeightRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The default of 300 is in dp, while the attribute comes back in px already.
        maxHeight = Tools.dip2px(getContext(), maxHeight);
        // attrs is null only from the one-argument constructor; then the default is kept.
        TypedArray typedArray = attrs == null ? null : context.obtainStyledAttributes(attrs, R.styleable.HsMaxHeightRecycler);
        if (typedArray != null) {
            try {
                maxHeight = typedArray.getDimension(R.styleable.HsMaxHeightRecycler_hs_max_height, maxHeight);
            } finally {
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A positive limit replaces the parent's height spec entirely, even an EXACTLY or
        // UNSPECIFIED one, and is truncated to int. For example, with a 900 px limit and 2000 px
        // of items the view measures 900 px; with 400 px of items it measures 400 px.
        super.onMeasure(widthSpec, maxHeight > 0 ? MeasureSpec.makeMeasureSpec((int) maxHeight, MeasureSpec.AT_MOST) : heightSpec);
    }
}
