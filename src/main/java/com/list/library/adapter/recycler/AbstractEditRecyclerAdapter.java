/*
 * Extends the sortable adapter so that a control view chosen by the subclass gets an
 * EditTouchListener when it is an EditText. That listener's cursor-move events are routed to the
 * overridable onMove(int). The control is looked up when a holder is created and again each time
 * its row is attached to the window.
 */
package com.list.library.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.list.library.touch.EditTouchListener;

/**
 * @Description: 支持长按拖动、滑动
 */
public abstract class AbstractEditRecyclerAdapter<T, VH extends BaseHolder> extends AbstractRecyclerSortAdapter<T, VH> {
    /**
     * Bridges the listener's callback to the adapter's own onMove, so subclasses override that
     * method instead of replacing the listener.
     */
    class OnMoveOther implements EditTouchListener.OnMoveListener {
        @Override
        public boolean onMove(int direction) {

            return AbstractEditRecyclerAdapter.this.onMove(direction);
        }
    }

    /**
     * @param direction
     * @return 编辑光标左右移动
     */
    protected boolean onMove(int direction) {
        return false;
    }

    public AbstractEditRecyclerAdapter(RecyclerView recyclerView) {

        this.recyclerView = recyclerView;
    }

    /**
     * @param viewHolder
     * @param position 因为静态化的 adapter view 不更新所以返回 -1
     * @return
     */
    protected View getControlView(VH viewHolder, int position) {
        return null;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        VH mDefaultViewHolder = super.onCreateViewHolder(viewGroup, viewType);
        // Runs right after the superclass builds the holder, so each new holder gets its touch
        // listener once. Note that the view type is passed where getControlView takes a position.
        onViewControlTouch(mDefaultViewHolder, viewType);
        return mDefaultViewHolder;
    }


    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);

        onViewControl(holder);
    }

    protected void onViewControl(VH viewHolder) {
        View view = getControlView(viewHolder, -1);
        if (view == null) return;

        // Switching enabled off and back on leaves the control enabled each time its row is
        // attached.
        view.setEnabled(false);
        view.setEnabled(true);
    }

    protected void onViewControlTouch(VH viewHolder, int viewType) {
        View view = getControlView(viewHolder, viewType);
        if (view == null) return;

        // Only an EditText gets the listener; any other view returned is left as it is.
        if (!(view instanceof EditText)) return;

        EditText editText = (EditText) view;
        EditTouchListener touchListener = new EditTouchListener(editText, recyclerView);
        touchListener.setOnMoveListener(new OnMoveOther());
        editText.setOnTouchListener(touchListener);
    }


}
