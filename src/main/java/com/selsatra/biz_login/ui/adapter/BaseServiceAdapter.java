/*
 * Shows ServiceItemInfo entries as grid cells (icon, name and an operation icon) and animates an
 * item flying from one grid to another. Subclasses bind each item's content after calling this
 * class's onBindViewHolder, which applies the edit-mode look both lists share. setEditMode flips
 * the shared flag and rebinds every row, and the flag is read again on each bind. startAnimation
 * takes a snapshot of the moving cell as an ImageView in a parent container, works out where the
 * target position sits in the target grid, slides the snapshot there and removes it when the slide
 * ends.
 */
package com.selsatra.biz_login.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatra.biz_login.R;
import com.selsatra.biz_login.model.domain.ServiceItemInfo;
import com.selsatra.biz_login.ui.widget.helper.OnDragVHListener;
import com.selsatra.common.ui.adapter.BaseRecyclerAdapter;

public abstract class BaseServiceAdapter extends BaseRecyclerAdapter<ServiceItemInfo, BaseServiceAdapter.myViewHolder> {
    private LayoutInflater layoutInflater;
    /**
     * Read on every bind; change it only through setEditMode so that visible rows are redrawn.
     */
    boolean editMode = false;//是否编辑状态
    /**
     * Set by ServiceGroupLayout.setAdapter to the grid that shows this adapter; null until then.
     */
    private RecyclerView recyclerView;

    public BaseServiceAdapter(Context context) {
        super(context);
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created on the first holder and reused for later ones.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
        }
        View itemView = layoutInflater.inflate(R.layout.item_service, parent, false);
        return new myViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Both branches set the background and the visibility because holders are recycled: a
        // holder bound in edit mode would otherwise keep its visible operation icon after edit
        // mode ends.
        if (editMode) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_ff_fafafa));
            holder.opImg.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
            holder.opImg.setVisibility(View.GONE);
        }
    }

    /**
     * Besides caching the cell's views, it answers the select and finish callbacks of
     * OnDragVHListener by changing the cell background.
     */
    public class myViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        FrameLayout frameLayout;
        ImageView iconImg, opImg;
        TextView nameTv;

        public myViewHolder(View itemView) {
            super(itemView);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.service_flayout);
            iconImg = (ImageView) itemView.findViewById(R.id.icon_img);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            opImg = (ImageView) itemView.findViewById(R.id.op_img);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_ff_999));
        }

        @Override
        public void onItemFinish() {
            // Restores the same light gray that the edit-mode bind uses, not white.
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_ff_fafafa));
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 编辑状态
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // A full rebind is needed because every visible cell changes its background and operation
        // icon.
        notifyDataSetChanged();
    }

    //是否编辑状态
    public boolean isEditMode() {
        return editMode;
    }


    /**
     * 执行动画
     *
     * @param anim_parentView   动画父容器
     * @param fromListView      来源列表
     * @param itemView          移动项
     * @param fromPosition      移动项来源位置
     * @param target_recyclerView 到达位置列表
     * @param targetPosition      到达位置
     */
    public void startAnimation(final ViewGroup anim_parentView, RecyclerView fromListView, final View itemView, int fromPosition, RecyclerView target_recyclerView, int targetPosition) {

        // 加入到他的父控件
        final ImageView mirrorView = addMirrorView(anim_parentView, itemView);

        // 得到itemView相对于recyclerView当前屏幕的坐标（即ViewHolder的begin）
        int[] startLocation = new int[2];
        // The start point is the moving cell's top-left corner in screen coordinates.
        itemView.getLocationOnScreen(startLocation);

        float startX = startLocation[0];
        float startY = startLocation[1];

        GridLayoutManager startSlm = (GridLayoutManager) target_recyclerView.getLayoutManager();
        int startSpanCount = startSlm.getSpanCount();
        // When fromPosition is in the first column, the start is lowered by one item height, using
        // the span count of the target list's layout manager. Example: with 4 spans, fromPosition
        // 8 gives 8 % 4 == 0, so startY grows by the cell height.
        if (fromPosition % startSpanCount == 0) {
            startY = startY + itemView.getHeight();
        }
        int[] stopLocation = new int[2];

        GridLayoutManager endSlm = (GridLayoutManager) target_recyclerView.getLayoutManager();

        // findViewByPosition returns null when the target position has no laid-out view; the end
        // point is then derived from a neighbouring cell.
        View viewEndVH = endSlm.findViewByPosition(targetPosition);
        float endX = 0;
        float endY = 0;
        if (viewEndVH == null) {
            int spanCount = endSlm.getSpanCount();
            int targetRow = targetPosition / spanCount;

            int targetColumn = targetPosition % spanCount;
            // A target in the first column starts a new row, so the end is taken as the
            // bottom-left of the first cell of the previous row. Example: with 4 spans,
            // targetPosition 8 gives row 2, column 0, and cell 4 is looked up.
            if (targetColumn == 0) {
                viewEndVH = endSlm.findViewByPosition((targetRow - 1) * spanCount);
                if (viewEndVH != null) {
                    viewEndVH.getLocationOnScreen(stopLocation);
                    endX = stopLocation[0];
                    endY = stopLocation[1] + viewEndVH.getHeight();
                } else {
                    // With no previous row on screen, the end falls back to the list's left
                    // padding for x and the list's top in window coordinates for y.
                    target_recyclerView.getLocationInWindow(stopLocation);
                    endX = target_recyclerView.getPaddingLeft();
                    endY = stopLocation[1];
                }

            } else {

                // Otherwise the target sits right of cell targetPosition - 1, one item width plus
                // one per-column gap further along; if that cell is not laid out either, endX and
                // endY stay 0.
                viewEndVH = endSlm.findViewByPosition(targetPosition - 1);
                if (viewEndVH != null) {
                    int item_layoutwidth = viewEndVH.getWidth();
                    // The gap is the leftover width shared out per span. Example: list width 1080,
                    // no padding and 4 items of width 250 give (1080 - 1000) / 4 = 20, so endX is
                    // the previous cell's x + 20 + 250.
                    int item_padding = (target_recyclerView.getWidth() - target_recyclerView.getPaddingLeft() - target_recyclerView.getPaddingRight() - (spanCount * item_layoutwidth)) / spanCount;
                    viewEndVH.getLocationOnScreen(stopLocation);
                    endX = stopLocation[0] + item_padding + item_layoutwidth;
                    endY = stopLocation[1];
                }

            }
        } else {
            viewEndVH.getLocationOnScreen(stopLocation);
            endX = stopLocation[0];
            endY = stopLocation[1];
        }


        // The offset is end minus start, applied from the mirror's own position.
        TranslateAnimation translateAnimator = getTranslateAnimator(endX - startX, endY - startY);
        mirrorView.startAnimation(translateAnimator);
        translateAnimator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the mirror ends its fill-after state; the real item views are not
                // touched.
                anim_parentView.removeView(mirrorView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 获取镜像View
     */
    private ImageView addMirrorView(ViewGroup parent, View view) {
        // The cache is cleared first so the snapshot shows the view's current look, and the bitmap
        // is created before the cache is disabled again.
        view.destroyDrawingCache();// 清空
        // 设置为true,创建一个视图用于缓存的位图(cache)
        view.setDrawingCacheEnabled(true);

        ImageView mirrorView = new ImageView(parent.getContext());
        // 根据View的绘图缓存创建位图
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        // 将缓存数据删除了
        view.setDrawingCacheEnabled(false);


        // The mirror is placed over the original view: its top margin is the view's screen y minus
        // the parent's screen y, its left margin is the view's raw screen x, and its size matches
        // the snapshot, using FrameLayout.LayoutParams margins.
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int[] parentLocation = new int[2];
        parent.getLocationOnScreen(parentLocation);


        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        mLayoutParams.setMargins(locations[0], locations[1] - parentLocation[1], 0, 0);

        parent.addView(mirrorView, mLayoutParams);
        return mirrorView;
    }


    /**
     * 移动动画时长
     */
    private static final long ANIM_TIME = 360;

    /**
     * 创建动画
     */
    private TranslateAnimation getTranslateAnimator(float rawX, float rawY) {
        // RELATIVE_TO_PARENT with 0f starts at the mirror's own position; the ABSOLUTE end values
        // are pixel offsets.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.ABSOLUTE, rawX,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.ABSOLUTE, rawY);
        translateAnimation.setDuration(ANIM_TIME);
        // Fill-after keeps the mirror at the end point until the listener removes it.
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }


    /**
     * Shows or hides the item at position in a way each subclass defines: ServiceAllAdapter sets
     * the active flag, and ServiceMineAdapter does nothing.
     */
    public abstract void display(int position, boolean display);
}
