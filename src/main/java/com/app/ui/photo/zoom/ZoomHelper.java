/*
 * Lets an ImageView be pinched, dragged, flung and double-tapped using three matrices: baseMatrix
 * fits the drawable centred in the view, suppMatrix holds the user's zoom and pan, and drawMatrix
 * is their product set on the view. Touch events feed a tap detector and a GestureHandler whose
 * callbacks edit suppMatrix; each edit ends in applyMatrix, which clamps the pan and redraws.
 * update must follow any drawable or size change.
 */
package com.app.ui.photo.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.app.ui.gesture.detector.GestureDetectorFactory;
import com.app.ui.gesture.detector.GestureHandler;
import com.app.ui.gesture.detector.GestureListener;
import com.app.ui.gesture.scroller.ScrollerGestureDetector;

/**
 * 给 ImageView 加上双指缩放、拖动、快速滑动、双击放大和单击回调。
 * 没有放大时拖动交给父视图（ViewPager 翻页）。
 */
public class ZoomHelper implements View.OnTouchListener, GestureListener {

    /**
     * 单击图片
     */
    public interface OnImageTapListener {
        void onImageTap(View view, float x, float y);
    }

    /**
     * Zoom is the scale of suppMatrix over the fitted image: double tap toggles between 1 and 2,
     * and pinching is held between 0.5 and 3.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final GestureHandler gestureHandler;
    private final GestureDetector tapDetector;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private OnImageTapListener tapListener;
    private FlingRunnable flingRunnable;

    public ZoomHelper(ImageView imageView) {
        this.imageView = imageView;
        // MATRIX scale type makes the view draw with the matrix set in applyMatrix.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        gestureHandler = GestureDetectorFactory.create(imageView.getContext(), this);
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onImageTap(ZoomHelper.this.imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2 the target is 2, otherwise 1; e.g. at 1.5 the factor is 2 / 1.5 ≈ 1.33
                // and at 3 it is 1/3, scaled about the tap point.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnImageTapListener(OnImageTapListener listener) {
        tapListener = listener;
    }

    /**
     * 图片或视图大小变了：重新居中铺满，清掉缩放
     */
    public void update() {
        Drawable d = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // Resetting both matrices discards any current zoom and pan.
        baseMatrix.reset();
        suppMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER keeps the aspect ratio; e.g. a 2000x1000 image in a 1000x1000 view scales by
            // 0.5 and moves down 250.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * suppMatrix only gets uniform scales and translations, so its X scale is the zoom.
     */
    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // A new touch stops any fling and keeps the parent from intercepting; onDrag hands the
        // gesture back when needed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            cancelFling();
            setParentIntercept(false);
        }
        tapDetector.onTouchEvent(ev);
        gestureHandler.onTouchEvent(ev);
        // Pinching may shrink the image to half size; lifting the finger then snaps back to fit.
        if (ev.getAction() == MotionEvent.ACTION_UP && getScale() < MIN_SCALE) {
            suppMatrix.reset();
            applyMatrix();
        }
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // No panning during a pinch; the scale callback handles that movement.
        if (gestureHandler.isScaling()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
        // 没有放大，或已拖到左右边缘：让 ViewPager 接手翻页
        RectF rect = getDisplayRect();
        // Tested after applyMatrix has clamped the rect: e.g. if the left edge sits at 0, a
        // rightward drag (dx > 0) counts as at edge; a null rect always does.
        boolean atEdge = rect == null || rect.left >= 0 && dx > 0 || rect.right <= imageView.getWidth() && dx < 0;
        if (getScale() <= MIN_SCALE || atEdge) {
            setParentIntercept(true);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        flingRunnable = new FlingRunnable();
        flingRunnable.start(rect, (int) velocityX, (int) velocityY);
        imageView.post(flingRunnable);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Out-of-range steps are dropped, not clamped: at 2.8 a factor of 1.1 would give 3.08, so
        // nothing changes.
        if (scale * scaleFactor > MAX_SCALE || scale * scaleFactor < MIN_SCALE / 2) {
            return;
        }
        suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        applyMatrix();
    }

    private void setParentIntercept(boolean allow) {
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(!allow);
        }
    }

    private void cancelFling() {
        if (flingRunnable != null) {
            flingRunnable.cancel();
            flingRunnable = null;
        }
    }

    /**
     * Maps the drawable's intrinsic bounds through drawMatrix as last set, into the shared
     * displayRect that each call overwrites.
     */
    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /**
     * 不让图片拖出视图：比视图小的一边居中，比视图大的一边贴边
     */
    private void checkBounds() {
        // drawMatrix must reflect the latest suppMatrix before getDisplayRect maps through it.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        int viewWidth = imageView.getWidth();
        int viewHeight = imageView.getHeight();
        float dx = 0, dy = 0;
        // Narrower than the view: centre it, e.g. view 1000, image 600 at left 100 gives dx 100.
        // Wider: close a gap at either edge.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }

    private void applyMatrix() {
        checkBounds();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    /**
     * 快速滑动后的惯性移动
     */
    private class FlingRunnable implements Runnable {
        private final ScrollerGestureDetector scroller = new ScrollerGestureDetector(imageView.getContext());
        private int currentX, currentY;

        void start(RectF rect, int velocityX, int velocityY) {
            // Position is the image's overflow past the view's top-left, e.g. left -300 gives
            // startX 300; the range runs from 0 to the overflow.
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            int maxX = Math.max(0, Math.round(rect.width() - imageView.getWidth()));
            int maxY = Math.max(0, Math.round(rect.height() - imageView.getHeight()));
            currentX = startX;
            currentY = startY;
            scroller.fling(startX, startY, velocityX, velocityY, 0, maxX, 0, maxY);
        }

        void cancel() {
            scroller.forceFinished(true);
        }

        @Override
        public void run() {
            if (!scroller.computeScrollOffset()) {
                return;
            }
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // The image moves opposite to the scroller: x going from 300 to 340 shifts it 40
            // pixels left.
            suppMatrix.postTranslate(currentX - newX, currentY - newY);
            applyMatrix();
            currentX = newX;
            currentY = newY;
            imageView.postOnAnimation(this);
        }
    }
}
