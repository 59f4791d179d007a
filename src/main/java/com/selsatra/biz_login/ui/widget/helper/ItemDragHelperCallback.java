/*
 * Sets up RecyclerView drag-to-reorder with ItemTouchHelper, with no swiping. Long-press dragging
 * is off, so a caller has to start each drag, for example with ItemTouchHelper.startDrag.
 * getMovementFlags lets grid layouts drag in four directions and other layouts only vertically.
 * onMove passes the source and target positions to the adapter when it implements
 * OnItemMoveListener. The selection and clear callbacks notify a view holder that implements
 * OnDragVHListener, so it can show and then remove its dragged look.
 */
package com.selsatra.biz_login.ui.widget.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * @Description 拖拽 Helper
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Returning false means a long press never starts a drag by itself.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlags;
        // Grid layouts place items in two dimensions, so sideways moves are allowed. A
        // LinearLayoutManager or a null manager fails both instanceof tests and gets up and down
        // only.
        if ((layoutManager instanceof GridLayoutManager) || (layoutManager instanceof StaggeredGridLayoutManager)) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // The swipe flags are 0, so no swipe direction is ever enabled.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        // A drop onto a holder of a different view type is refused, and the item stays where it
        // was.
        if (srcViewHolder.getItemViewType() != targetViewHolder.getItemViewType()) {
            return false;
        }
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The adapter must swap its own data and notify the change. The positions are the adapter
        // positions at the moment of the move.
        if(adapter instanceof OnItemMoveListener){
            ((OnItemMoveListener)adapter).onItemMove(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // At ACTION_STATE_IDLE the holder is typically null and instanceof fails anyway. Ending a
        // drag is handled in clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof OnDragVHListener) {
            OnDragVHListener itemViewHolder = (OnDragVHListener) viewHolder;
            itemViewHolder.onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView runs when the drag ends by a drop or a cancel, so onItemFinish pairs with the
        // earlier onItemSelected.
        if (viewHolder instanceof OnDragVHListener) {
            OnDragVHListener itemViewHolder = (OnDragVHListener) viewHolder;
            itemViewHolder.onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }

}
