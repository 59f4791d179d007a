/*
 * One GestureDetector, fed through an item touch listener's intercept hook, turns taps and long
 * presses into callbacks with the row under the finger and its adapter position, and turns a
 * mostly horizontal fling into openMenu. openMenu asks the creator for both menus of that row each
 * time and shows one side's buttons in a PopupWindow laid over the row. That window is held in
 * menuWindow, so at most one is open. Scrolling closes it, and downward scrolls run the load-more
 * check, which the loading flag blocks until loadMoreFinish is called.
 */
package com.selsatra.widget_swipe_recycleeview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A recycler view whose rows report taps and long presses, open a swipe menu when swiped sideways (the
 * right menu on a swipe to the left, the left menu on a swipe to the right), and ask for more rows when the
 * last row shows.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private SwipeItemClickListener itemClickListener;
    private SwipeItemLongClickListener itemLongClickListener;
    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;
    private LoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loading;
    private boolean hasMore = true;
    private PopupWindow menuWindow;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View row = findChildViewUnder(e.getX(), e.getY());
                if (row != null && itemClickListener != null) {
                    itemClickListener.onItemClick(row, getChildAdapterPosition(row));
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View row = findChildViewUnder(e.getX(), e.getY());
                if (row != null && itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(row, getChildAdapterPosition(row));
                }
            }

            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                // down may be null; a fling no faster sideways than up or down, e.g. velocities
                // -800 and 900, is left to scrolling.
                if (down == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                View row = findChildViewUnder(down.getX(), down.getY());
                // A negative x velocity, a swipe to the left, opens the right menu; true here
                // makes the intercept hook claim the gesture.
                return row != null && openMenu(row, velocityX < 0 ? SwipeMenuBridge.RIGHT_DIRECTION
                        : SwipeMenuBridge.LEFT_DIRECTION);
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // The list intercepts only when the detector reports a delivered tap or an opened
                // menu, so other touches still reach rows and scrolling.
                return detector.onTouchEvent(e);
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any scroll dismisses the open menu; only a downward one (dy > 0) checks for more
                // rows.
                closeMenu();
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setSwipeItemClickListener(SwipeItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setSwipeItemLongClickListener(SwipeItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Asks the load-more listener for more rows when the last row shows. */
    public void useDefaultLoadMore() {
        loadMoreEnabled = true;
    }

    /** Ends a load: whether it brought no rows, and whether there are more to load. */
    public void loadMoreFinish(boolean dataEmpty, boolean hasMore) {
        loading = false;
        // Either flag stops paging: (true, true) stores false, and only (false, true) leaves
        // further loads possible.
        this.hasMore = hasMore && !dataEmpty;
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || loading || !hasMore || loadMoreListener == null
                || !(getLayoutManager() instanceof LinearLayoutManager) || getAdapter() == null) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // The last index is getItemCount() - 1, so with 20 rows the load starts once row 19 shows;
        // loading is set first so scrolls during the load skip it.
        if (last >= getAdapter().getItemCount() - 1) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Fresh left and right menus are built through the creator on every open; false, which leaves
     * the fling unhandled, comes back when there is no creator or the chosen side is empty.
     */
    private boolean openMenu(View row, final int direction) {
        if (menuCreator == null) {
            return false;
        }
        final int adapterPosition = getChildAdapterPosition(row);
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        menuCreator.onCreateMenu(left, right, adapterPosition);
        SwipeMenu menu = direction == SwipeMenuBridge.RIGHT_DIRECTION ? right : left;
        if (!menu.hasMenuItems()) {
            return false;
        }
        // An open menu is closed only once the new one has items, so flinging toward an empty side
        // keeps it.
        closeMenu();
        LinearLayout bar = new LinearLayout(getContext());
        int width = 0;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(getContext());
            button.setText(item.getText());
            button.setTextColor(item.getTextColor());
            button.setBackgroundColor(item.getBackgroundColor());
            button.setGravity(Gravity.CENTER);
            // A width above 0 is used as given; otherwise the button wraps its text, and
            // measure(0, 0), with unspecified specs, yields that natural width for the total.
            int itemWidth = item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
            button.measure(0, 0);
            width += item.getWidth() > 0 ? item.getWidth() : button.getMeasuredWidth();
            bar.addView(button, new LinearLayout.LayoutParams(itemWidth, row.getHeight()));
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuItemClickListener != null) {
                        // Direction and adapter position are fixed at open time; the bridge's
                        // closer calls closeMenu, dismissing whichever menu is open then.
                        menuItemClickListener.onItemClick(new SwipeMenuBridge(direction, index, new Runnable() {
                            @Override
                            public void run() {
                                closeMenu();
                            }
                        }), adapterPosition);
                    }
                }
            });
        }
        menuWindow = new PopupWindow(bar, width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT, row.getHeight(), true);
        // The right menu is pushed against the row's right edge: a 1080-wide row and a 350-wide
        // menu give x = 730; the left one starts at 0.
        int x = direction == SwipeMenuBridge.RIGHT_DIRECTION ? row.getWidth() - Math.max(width, 0) : 0;
        // A drop-down sits below its anchor, so a y offset of minus the row's height lifts the
        // popup onto the row itself.
        menuWindow.showAsDropDown(row, x, -row.getHeight());
        return true;
    }

    private void closeMenu() {
        if (menuWindow != null) {
            menuWindow.dismiss();
            menuWindow = null;
        }
    }
}
