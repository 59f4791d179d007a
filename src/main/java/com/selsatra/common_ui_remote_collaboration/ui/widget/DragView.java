/*
 * Image view the user can drag with a finger. Once a move passes 10px, each move event shifts the
 * view by the finger's offset with layout(). The new bounds are kept inside the screen width and
 * the screen height minus the status bar. After the first drag the bounds are kept, and onLayout
 * applies them again so that later parent layout passes don't put the view back. isDrag() says
 * whether the latest gesture turned into a drag, which lets a caller tell a drag from a tap.
 */
package com.selsatra.common_ui_remote_collaboration.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DragView extends android.support.v7.widget.AppCompatImageView {

    /**
     * Last bounds set by dragging. They are in parent coordinates, but they are clamped against
     * the screen size.
     */
    int l, r, t, b;
    /**
     * Once true it stays true for the view's life, unlike isDrag, which resets on every
     * ACTION_DOWN.
     */
    boolean isDragged = false;
    private float downX, downY;
    private int width, height;
    private int screenWidth, screenHeight;// 屏幕的宽度和高度。
    private boolean isDrag = false;
    private Context context;

    public boolean isDrag() { return isDrag; }


    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.width = this.getMeasuredWidth();
        this.height = this.getMeasuredHeight();
        this.screenWidth = ViewScreenUtil.getScreenWidth(context);
        // 状态栏
        this.screenHeight = ViewScreenUtil.getScreenHeight(context)-getStatusBarHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(isDragged){
            // Applies the dragged position again after the normal layout, so it wins over the
            // parent's placement.
            this.layout(this.l, this.t, this.r, this.b);
        }
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super call still drives pressed state and click handling; its return value is
        // ignored.
        super.onTouchEvent(event);
        if(isEnabled()){
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    this.isDrag = false;
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // getX is relative to the view, and the view moves with the finger, so downX
                    // stays the grab offset and is not updated during the move.
                    float moveX = event.getX() - downX;
                    float moveY = event.getY() - downY;
                    // Moves of 10px or less on both axes are ignored, so a small jitter during a
                    // tap does not count as a drag.
                    if (Math.abs(moveX) > 10 || Math.abs(moveY) > 10) {
                        this.isDrag = true;
                        if(!isDragged){
                            isDragged = true;
                        }
                        // Example: a left edge of 50 and a moveX of 15 give l = 65 and r = 65 +
                        // width.
                        this.l = (int) (this.getLeft() + moveX);
                        this.r = l + width;
                        this.t = (int) (this.getTop() + moveY);
                        this.b = t + height;

                        // 边界贴靠，横坐标与屏幕相连
                        if (this.l < 0) {
                            this.l = 0;
                            this.r = this.l + width;
                        } else if (this.r > screenWidth) {
                            this.r = screenWidth;
                            this.l = this.r - width;
                        }
                        // 边界贴靠，纵坐标与屏幕边界相连
                        if (this.t < 0) {
                            this.t = 0;
                            this.b = this.t + height;
                        } else if (this.b > screenHeight) {
                            this.b = screenHeight;
                            this.t = this.b - height;
                        }
                        this.layout(l, t, r, b);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;
                case MotionEvent.ACTION_UP:
                    setPressed(false);
                    break;
            }
            // Consuming every event while enabled keeps the rest of the gesture coming to this
            // view.
            return true;
        }else {
            return false;
        }
    }

}
