/*
 * Draws one dashed line through the middle of the view, either horizontally or vertically.
 * onMeasure caches the measured size, and onDraw reads those cached values to place the line at
 * half the height or half the width, running from an offset of strokeWidth to the far edge.
 * Colour, stroke width and dash pattern are fixed in the constructor. Only orientation can be
 * changed afterwards, through setLineOrientation, and the change is read at the next draw.
 */
package com.selsatra.common_ui.askdoctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DashLineView extends View {
    /**
     * Limits orientation to LinearLayout's two constants; with SOURCE retention the check is made
     * only by lint and the compiler, never at run time.
     */
    @IntDef({LinearLayout.HORIZONTAL, LinearLayout.VERTICAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrientationMode {
    }

    // 虚线颜色
    private int color;
    // 虚线/线间距
    private PathEffect pathEffect;
    private float strokeWidth;
    // 画笔
    private Paint paint;
    // 画线
    private Path path;
    // 测量变量
    private float measuredHeight;
    private float measuredWidth;
    // 方向
    private @OrientationMode int lineOrientation;

    public DashLineView(Context context) {
        this(context, null);
    }

    /** A grey horizontal dashed line, 4 px dashes and gaps. */
    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = Color.parseColor("#CCCCCC");
        strokeWidth = 1;
        // Interval array {4, 4} draws 4 px and skips 4 px in turn, and phase 0 makes the line
        // start with a drawn dash.
        pathEffect = new DashPathEffect(new float[]{4, 4}, 0);
        paint = new Paint();
        path = new Path();
        lineOrientation = LinearLayout.HORIZONTAL;
    }

    public int getLineOrientation() {
        return lineOrientation;
    }

    public void setLineOrientation(@OrientationMode int lineOrientation) {
        this.lineOrientation = lineOrientation;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are copied into fields here because onDraw reads the fields, not the getters.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 原始点在左上角
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(strokeWidth * 2);
        paint.setColor(color);
        if (lineOrientation == LinearLayout.HORIZONTAL) {

            // For a 300 x 10 view, centerY is 5 and the path runs from (1, 5) to (300, 5).
            float centerY = measuredHeight / 2;
            path.moveTo(strokeWidth, centerY);
            path.lineTo(measuredWidth, centerY);
        } else {
            float centerX = measuredWidth / 2;
            path.moveTo(centerX, strokeWidth);
            path.lineTo(centerX, measuredHeight);
        }
        paint.setPathEffect(pathEffect);
        canvas.drawPath(path, paint);
    }
}
