/*
 * Lays out the first child at full width and places the other children to its right, outside its
 * own bounds, then reveals them by scrolling the whole group left. Touches are taken over once a
 * horizontal move passes 20 px. On release, the distance compared with a third of the menu width
 * decides between openMenu, closeMenu or no change.
 */
package modulebase.ui.view.itemmenulayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content and whose other children are menu buttons beside
 * it, shown by swiping left and hidden again by swiping right or closeMenu().
 */
public class SwipeMenuLayout extends ViewGroup {
    private float downX;
    private int menuWidth;
    private boolean open;

    public SwipeMenuLayout(Context context) {
        super(context);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // Reset on each measure, so the menu width is recomputed from the current children.
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0) {
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                // Menu children take their own width and the content's height.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += child.getMeasuredWidth();
            }
        }
        // The group is as wide as its parent allows; the menus lie past the right edge until
        // scrolled in.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return false;
        }
        // A down event is never intercepted, so taps reach the children. A move 25 px from the
        // down point is taken over; one of 15 px is not.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 20;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = ev.getX() - downX;
                // For a menu 240 px wide the threshold is 80 px. A release 100 px left of the down
                // point opens, 100 px right closes, and 50 px either way leaves the state
                // unchanged.
                if (dx < -menuWidth / 3f) {
                    openMenu();
                } else if (dx > menuWidth / 3f) {
                    closeMenu();
                }
                return true;
            default:
                return true;
        }
    }

    public void openMenu() {
        open = true;
        // Scrolling by the menu width shifts the content left and brings the menus fully into
        // view.
        scrollTo(menuWidth, 0);
    }

    public void closeMenu() {
        open = false;
        scrollTo(0, 0);
    }

    public boolean isMenuOpen() {
        return open;
    }
}
