/*
 * Draws a pinned tag header over the top of a RecyclerView. OnRecyclerTagListener decides which
 * positions are tags, creates and fills the pinned view, and receives its bounds. Each onDrawOver
 * reads the first visible child's position, creates the tag view once when that row is a tag,
 * works out how far an approaching tag pushes the pinned one up, then renders the view to a bitmap
 * at the top padding. The tag view is reused across frames and filled again for each position,
 * while translateY is reset and recomputed on every draw.
 */
package com.list.library.decoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.list.library.able.OnRecyclerTagListener;

public class TagDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "PinnedSectionDecoration";

    private OnRecyclerTagListener tagShowListener;

    //悬浮控件
    private View tagView;

    private Context context;

    /**
     * Upward shift of the pinned tag in pixels for this frame; 0 unless a following tag reaches
     * it.
     */
    private int translateY = 0;

    public TagDecoration(Context context, OnRecyclerTagListener tagShowListener) {
        this.tagShowListener = tagShowListener;
        this.context = context;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        drawOver(c, parent, state);
    }


    private void drawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //获取可见区域中的第一个视图。
        if (parent.getChildCount() == 0) {
            return;
        }
        // Only the first attached child counts as the list's top row.
        View firstView = parent.getChildAt(0);
        // The position can be -1 while a view is being removed. isActivate decides whether it
        // counts.
        int position = parent.getChildAdapterPosition(firstView);
        //判断position 有效,不为-1
        boolean active = tagShowListener.isActivate(position);
        if (!active) {
            return;
        }
        // The tag view is created lazily the first time the top row is a tag; until then no tag is
        // drawn and the bounds are cleared with null and -1.
        boolean isTag = tagShowListener.isTag(position);
        if (tagView == null && isTag) {
            tagView = tagShowListener.getTagView(context);
        }

        //调整第一个标签的位置
        translateY(parent);

        if (tagView != null) {
            //绘制自定义View中的标签。
            showTag(c, parent, position);
        } else {
            //清除标签范围
            tagShowListener.setTagBounds(null, -1);
        }
    }

    //调整滑动标签位置
    private void translateY(RecyclerView parent) {

        //设置初始
        translateY = 0;

        //不进行处理
        if (parent.getChildCount() < 3) {
            // Three visible children are needed because the second and third are both checked.
            return;
        }
        if (tagView == null) {
            return;
        }
        int firstHeight = tagView.getHeight();

        View secondView = parent.getChildAt(1);
        //获取第二个可见位置
        int secondPosition = parent.getChildAdapterPosition(secondView);
        //获取第二个坐标的top位置
        int secondTop = secondView.getTop();
        //获取第二个高
        int secondHeight = secondView.getHeight();
        //判断第二个是否是tag
        boolean isTag = tagShowListener.isTag(secondPosition);

        View thirdView = parent.getChildAt(2);
        int thirdPosition = parent.getChildAdapterPosition(thirdView);
        boolean thirdIsTag = tagShowListener.isTag(thirdPosition);

        // A shift needs the second or third row to be a tag; when only the third is, it counts
        // only if the second row is shorter than the pinned view, and then the third row's top is
        // used.
        if (!isTag && !thirdIsTag) {
            return;
        }
        if (!isTag && thirdIsTag && secondHeight < firstHeight) {
            secondTop = thirdView.getTop();
        }
        if (!isTag && thirdIsTag && secondHeight >= firstHeight) {
            return;
        }

        // Example: pinned height 60 and incoming tag top 40 give translateY 20, drawing the pinned
        // tag 20 pixels higher; a top above 60 gives no shift.
        if (firstHeight >= secondTop) {
            translateY = firstHeight - secondTop;
        }

    }

    //绘制悬浮控件内容
    private void showTag(Canvas c, RecyclerView parent, int position) {
        //悬浮标签上下左右边距为0,所以绘制开始点，就是除了去之外的真实大小。
        int startX = parent.getPaddingLeft();
        int startY = parent.getPaddingTop();
        Bitmap bitmap = getBitmapFromView(position, parent);
        // The bitmap is drawn at the top padding, raised by translateY.
        c.drawBitmap(bitmap, startX, startY - translateY, new Paint(Paint.ANTI_ALIAS_FLAG));
        //设置范围用于点击
        Rect bounds = new Rect();
        // The reported bounds follow the drawn position, so touches can be tested against the
        // pinned tag along with its position.
        bounds.top = startY - translateY;
        bounds.left = startX;
        bounds.bottom = startY - translateY + tagView.getHeight();
        bounds.right = tagView.getWidth();
        tagShowListener.setTagBounds(bounds, position);
    }

    //将tag布局转成图片
    private Bitmap getBitmapFromView(int position, RecyclerView parent) {
        // The listener fills the shared view for this position before rendering, so the pinned
        // content follows the top row.
        tagShowListener.updateTagData(position, tagView);
        //绘制缓存
        tagView.setDrawingCacheEnabled(true);
        tagView.buildDrawingCache();
        //未测量布局时绘制缓存为空
        if (tagView.getDrawingCache() == null) {
            //设置高宽，避免错误
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tagView.setLayoutParams(params);

            int height = View.MeasureSpec.getSize(params.height);
            //计算父类最大高可用尺寸
            int maxHeight = parent.getHeight() - parent.getPaddingBottom() - parent.getPaddingTop();
            if (height > maxHeight) {
                height = maxHeight;
            }

            //宽度进行measure测量
            int widthSpec = View.MeasureSpec.makeMeasureSpec(
                    parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(),
                    View.MeasureSpec.EXACTLY
            );
            //高度不限制
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED);

            // Width is set exactly to the parent's inner width, the UNSPECIFIED height lets the
            // view choose its own height, and laying out at 0,0 gives the view a size for the
            // drawing cache read below.
            tagView.measure(widthSpec, heightSpec);
            //默认布局大小，（真实位置设置）
            int width = tagView.getMeasuredWidth();
            int realHeight = tagView.getMeasuredHeight();

            tagView.layout(0, 0, width, realHeight);
        }
        //由绘制缓存创建位图
        Bitmap bitmap = Bitmap.createBitmap(tagView.getDrawingCache());
        // Caching is turned off after the bitmap is made, so every frame builds the cache again.
        tagView.setDrawingCacheEnabled(false);
        return bitmap;
    }

}
