/*
 * Lays tag texts out left to right in rows that wrap when the width runs out. addTag stores the
 * string and adds a styled text child. onMeasure and onLayout walk the children with the same
 * wrapping rule, so the measured height matches where the children are placed. One density-scaled
 * gap separates tags sideways and rows vertically.
 */
package modulebase.ui.view.taglayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out in lines that wrap.
 */
public class TagContainerLayout extends ViewGroup {
    private final List<String> tags = new ArrayList<>();
    /**
     * Six dp in pixels; it also sets each tag's padding and corner radius.
     */
    private final int gap;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void addTag(String tag) {
        tags.add(tag);
        TextView tv = new TextView(getContext());
        tv.setText(tag);
        tv.setTextSize(12);
        tv.setTextColor(0xff0893ff);
        // Padding is twice the gap at the sides and half of it above and below. At density 2 the
        // gap is 12, giving 24 and 6 pixels.
        tv.setPadding(gap * 2, gap / 2, gap * 2, gap / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(gap * 2);
        bg.setStroke(2, 0xff0893ff);
        tv.setBackground(bg);
        addView(tv);
    }

    public List<String> getTags() {
        return new ArrayList<>(tags);
    }

    public void removeAllTags() {
        tags.clear();
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
            // A tag moves to the next row when it would pass the right padding, but never when it
            // is first on its row. A tag wider than the view therefore still gets a row of its
            // own, with no empty row above it.
            if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Height is the last row's top, plus its tallest child, plus the bottom padding. With no
        // children it is just the two paddings.
        setMeasuredDimension(width, y + lineHeight + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
