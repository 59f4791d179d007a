/*
 * Base layout that, once bound to an enclosing ScrollView, stops that ScrollView from intercepting
 * a touch that starts while the edit box is at its line limit, so the box can scroll its own text.
 * Subclasses supply the box and its line limit through getEditText and getMaxLines.
 * bindParentScrollView must run after the layout has a parent; otherwise no ScrollView is found
 * and touches pass through unchanged.
 */
package modulebase.ui.view.edit;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 输入框内可滚动
 */
public class MaxEditextScrollLayout extends LinearLayout {
    private ScrollView scrollView;//当前滚动限制在此父容器内

    public MaxEditextScrollLayout(Context context) {
        super(context);
    }

    public MaxEditextScrollLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxEditextScrollLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditText getEditText() {
        return null;
    }

    public int getMaxLines() {
        return 0;
    }

    /**
     * 外层容器 绑定父容器滑动
     */
    public void bindParentScrollView() {
        ViewParent parent = getParent();
        int parentIndex = 0;
        while (parent != null) {
            if (parent instanceof ScrollView) {
                scrollView = (ScrollView) parent;
                break;
            } else {
                // Checks the direct parent and five more ancestors above it; a ScrollView higher
                // up is not found.
                if (parentIndex == 5) break;
                parent = parent.getParent();
                parentIndex++;
            }
        }
        // Long presses on the box are consumed whether or not a ScrollView was found; the base
        // getEditText returns null, so a subclass has to override it before this runs.
        getEditText().setOnLongClickListener(new OnLongClick());
    }


    class OnLongClick implements OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (null == scrollView) return super.onInterceptTouchEvent(ev);
        // A touch that starts with the box at or past its line limit keeps the ScrollView from
        // intercepting; lifting the finger lets it intercept again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getEditText().getLineCount() >= getMaxLines()) {
            setParentScrollAble(false);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            setParentScrollAble(true);
        }
        return super.onInterceptTouchEvent(ev);

    }

    /**
     * 是否允许父容器滑动
     *
     * @param flag true 允许父容器拦截滑动
     */
    private void setParentScrollAble(boolean flag) {
        scrollView.requestDisallowInterceptTouchEvent(!flag);
    }
}
