package com.selsatra.widget_swipe_recycleeview;

/** The clicked menu item: which side's menu, its index, and a way to close the menu. */
public class SwipeMenuBridge {

    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private final int direction;
    private final int position;
    private final Runnable closer;

    SwipeMenuBridge(int direction, int position, Runnable closer) {
        this.direction = direction;
        this.position = position;
        this.closer = closer;
    }

    /** {@link #LEFT_DIRECTION} or {@link #RIGHT_DIRECTION}. */
    public int getDirection() {
        return direction;
    }

    /** The index of the item in its menu. */
    public int getPosition() {
        return position;
    }

    public void closeMenu() {
        closer.run();
    }
}
