/*
 * Adds drag-to-reorder and swipe-to-remove to the data adapter by routing an
 * ItemTouchHelper.Callback back into overridable adapter methods. initSort builds the Callback,
 * wraps it in an ItemTouchHelper and attaches that helper to recyclerView. After that, the helper
 * asks getMovementFlags which directions are allowed. It calls onMove to swap entries of list
 * while dragging and onSwiped to remove a swiped entry. It also reports state changes to
 * onSelectedChanged, which refreshes every row once a drag ends.
 */
package com.list.library.adapter.recycler;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;

import java.util.Collections;

/**
 * @Description: 支持长按拖动、滑动
 */
public abstract class AbstractRecyclerSortAdapter<T, VH extends BaseHolder> extends BaseRecyclerDataAdapter<T, VH> {
    /**
     * Action state from the previous onSelectedChanged call. It starts at 0, the value of
     * ItemTouchHelper.ACTION_STATE_IDLE, and it lets the adapter spot the moment a drag finishes.
     */
    private int lastState;
    private void logError(String logError,String data){
        Log.e(logError,data);
    }
    /**
     * Null until initSort runs, so startDrag and startSwipe need that call first.
     */
    protected ItemTouchHelper itemTouchHelper;

    class DragOnLongClickListener implements View.OnLongClickListener {
        private RecyclerView.ViewHolder viewHolder;

        public DragOnLongClickListener(RecyclerView.ViewHolder viewHolder) {

            this.viewHolder = viewHolder;
        }

        @Override
        public boolean onLongClick(View view) {
            itemTouchHelper.startDrag(viewHolder);
            // Returning false reports the long click as not consumed by this listener.
            return false;
        }
    }

    /**
     * @param viewHolder
     * @param target
     * @return 是否可以放置到目标上
     */
    protected boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    /**
     * 拖动/侧滑方向：
     * 1 上下拖动；2 左右侧滑；3 上下拖动并左右侧滑；
     * 11 向上拖动；12 向下拖动；21 向左侧滑；22 向右侧滑；
     * 其他值不可拖动也不可侧滑
     *
     * @param v 默认 1
     */
    public void setDirectionDrag(int v) {
        directionDrag = v;
    }

    private int directionDrag = 1;

    /**
     * @param recyclerView
     * @param viewHolder
     * @return 根据 directionDrag 得到的拖动、侧滑方向
     */
    protected int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Both flag sets start fully enabled, and each case clears or narrows them. For example,
        // 11 keeps only UP for dragging and clears swiping, while 3 keeps all four directions. Any
        // unlisted value, such as 0 or 4, clears both, so the row cannot move at all.
        switch (directionDrag){
            case 1:
                swipeFlags = 0;
                break;
            case 2:
                dragFlags = 0;
                break;
            case 3:
                break;
            case 11:
                dragFlags = ItemTouchHelper.UP;
                swipeFlags = 0;
                break;
            case 12:
                dragFlags = ItemTouchHelper.DOWN;
                swipeFlags = 0;
                break;
            case 21:
                swipeFlags = ItemTouchHelper.LEFT;
                dragFlags = 0;
                break;
            case 22:
                swipeFlags = ItemTouchHelper.RIGHT;
                dragFlags = 0;
                break;
            default:
                swipeFlags = 0;
                dragFlags = 0;
                break;
        }

        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 拖动结束后刷新数据
     *
     * @param viewHolder
     * @param state
     */
    protected void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int state) {
        logError("--------","actionState:"+state);
        // When a drag ends, the next call arrives while lastState still holds ACTION_STATE_DRAG,
        // so every row is rebound once. Any other transition only records the new state.
        if (lastState == ItemTouchHelper.ACTION_STATE_DRAG) {
            notifyDataSetChanged();
        }
        lastState = state;
    }

    /**
     * 自定义动画
     *
     * @param c
     * @param recyclerView
     * @param viewHolder
     * @param dX
     * @param dY
     * @param actionState
     * @param isCurrentlyActive
     */
    protected void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * 自定义动画（覆盖层）
     *
     * @param c
     * @param recyclerView
     * @param viewHolder
     * @param dX
     * @param dY
     * @param actionState
     * @param isCurrentlyActive
     */
    protected void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(c, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * @return 是否允许侧滑
     */
    protected boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * @param viewHolder
     * @param target
     * @return 拖动方法
     */
    protected boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        logError("--------","onMove:");
        // A move between rows of different view types is refused, so a drag only swaps rows of the
        // same type.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        //交换
        Collections.swap(list, viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // The list swap comes first so that the data already matches the new order when
        // notifyItemMoved animates the pair. Dragging row 2 onto row 3 swaps list[2] with list[3],
        // then moves item 2 to position 3.
        notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());

        return true;
    }

    protected void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    }

    /**
     * @param viewHolder
     * @param position
     */
    protected void onSwiped(RecyclerView.ViewHolder viewHolder, int position) {
        //移除数据
        int adapterPosition = viewHolder.getAdapterPosition();
        // The index comes from the holder, not from the second parameter, which receives the swipe
        // direction from Callback.onSwiped.
        list.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
        // notifyItemRemoved animates the single removal, and the full refresh that follows rebinds
        // every remaining row.
        notifyDataSetChanged();
    }

    /**
     * Every override passes its arguments to the adapter method of the same name, so behaviour is
     * changed by overriding the adapter, not this class. clearView first runs the base
     * implementation, so the helper's default reset of the row view happens before the adapter
     * hook.
     */
    class Callback extends ItemTouchHelper.Callback {

        private AbstractRecyclerSortAdapter adapter;

        public Callback(AbstractRecyclerSortAdapter adapter) {

            this.adapter = adapter;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return adapter.getMovementFlags(recyclerView, viewHolder);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            adapter.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            adapter.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return adapter.isItemViewSwipeEnabled();
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return adapter.onMove(recyclerView, viewHolder, target);
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return adapter.canDropOver(recyclerView,current,target);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            adapter.clearView(recyclerView, viewHolder);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return adapter.isLongPressDragEnabled();
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            adapter.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            adapter.onSwiped(viewHolder, direction);
        }
    }
    /**
     * 初始化拖动
     */
    public void initSort() {
        // The helper needs the callback when it is constructed. attachToRecyclerView uses the
        // recyclerView field, so that field has to be set before this call, for example by a
        // subclass constructor.
        callback = new Callback(this);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }


    /**
     * @param viewHolder 侧滑启动
     */
    protected void setDragSwitch(RecyclerView.ViewHolder viewHolder) {
        // Starts a swipe from code; this works only after initSort has created the helper.
        itemTouchHelper.startSwipe(viewHolder);
    }

    /**
     * @param viewHolder 长按打开拖动
     * @param view
     */
    protected void setOnLongDrag(View view, RecyclerView.ViewHolder viewHolder) {
        // Because isLongPressDragEnabled returns false, dragging starts only from views wired
        // here, not from a long press anywhere on the row.
        view.setOnLongClickListener(new DragOnLongClickListener(viewHolder));
    }

    /**
     * @return 长按拖动
     */
    protected boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * Assigned together with itemTouchHelper by initSort, and null before that call.
     */
    protected AbstractRecyclerSortAdapter<T, VH>.Callback callback;

}
