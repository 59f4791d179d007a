/*
 * An edit box that scrolls its own text inside a scrolling parent and gives the gesture back when
 * it can scroll no further that way. On DOWN it stops the parent from intercepting. On each MOVE
 * it compares the vertical distance from the down point with the text's scroll room; if no scroll
 * is possible, it lets the parent intercept and drops the event. A drag past twice the touch slop
 * cancels the long press, and setClosed(true) skips all of this and keeps the parent from
 * intercepting.
 */
package modulebase.ui.view.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;

import modulebase.utile.other.DLog;

/**
 * 和父容器滚动兼容
 */
public class EditTextFly extends EditText {
    private int touchSlop;
    private boolean moved;          //是否滑动了
    private float downY;
    private boolean closed;
    public void setClosed(boolean b){
        closed=b;
    }

    protected EditTextFly(){
        super(null);
    }

    public EditTextFly(Context context) {
        this(context, null);
    }

    public EditTextFly(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    private boolean couldScroll = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(closed){
            getParent().requestDisallowInterceptTouchEvent(closed);
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                DLog.log("---------","MotionEvent.ACTION_DOWN");
                moved = couldScroll = false;
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_MOVE:
                boolean canScroll = false;
                float totalY = event.getY() - downY;

                if (!moved) {
                    // moved latches once the finger has travelled twice the system slop from the
                    // down point; with a slop of 8 px, a 16 px drag sets it.
                    moved = Math.abs(totalY) >= touchSlop * 2;
                }

                if (totalY == 0) {
                    // 没有滑动，不处理
                } else {
                    if (totalY > 0) { // 手指向下滑动，内容已滚动过时可以回滚
                        // Dragging down scrolls the text back toward its top, which is only
                        // possible once it has been scrolled.
                        canScroll = getScrollY() > 0;
                    }
                    if (totalY < 0) { // 手指向上滑动，判断内容能否继续向下滚动
                        canScroll = canScrollDown();
                    }

                    // Once any move could scroll, couldScroll stays true until the next DOWN.
                    couldScroll = canScroll?canScroll:couldScroll;
                    if (!canScroll) {
                        // 不能处理，交给父控件处理
                        getParent().requestDisallowInterceptTouchEvent(false);
                        // Returning false means super never sees this move, so the text does not
                        // scroll while the parent takes over.
                        return false;
                    }
                }

                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean performLongClick() {
        // moved is reset only on the next DOWN, so any drag past the threshold swallows the long
        // press of that gesture.
        if (moved) {
            // 长按时已经移动过，则返回false，吞掉这个onLongClick
            return false;
        } else {
            return super.performLongClick();
        }
    }

    private boolean canScrollDown() {
        int scroll = getScrollY();
        int layoutHeight = getLayout().getHeight();
        int height = getHeight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // The scroll room is the layout height minus the inner visible height; a 600 px layout in
        // a 300 px box with 20 px top and bottom padding gives 600 - 260 = 340.
        int maxOffset = layoutHeight - (height - paddingBottom - paddingTop);

        // Text shorter than the box gives a negative value, which the comparison below also turns
        // into false while scroll is not negative.
        if (maxOffset == 0) {
            return false;
        }

        return scroll < maxOffset;
    }
}
