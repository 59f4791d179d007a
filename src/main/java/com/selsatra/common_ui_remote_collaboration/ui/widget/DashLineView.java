/*
 * Draws a dotted line through the middle of the view, either across it or down it. The constructor
 * reads dot radius, gap, colour and direction from XML attributes and builds the dot-stamping path
 * effect once. onMeasure keeps the measured size, and onDraw uses that size to lay a line through
 * the centre, then strokes the line with the effect so that only dots appear. Because the effect
 * is built in the constructor, the radius and gap are fixed once construction ends.
 */
package com.selsatra.common_ui_remote_collaboration.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.selsatra.common_ui_remote_collaboration.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DashLineView extends View {
    // Fields
    private float measuredHeight = 0;
    private float measuredWidth = 0;

    /**
     * Pixel defaults used only when the view is built without attributes; with attributes the
     * defaults become 2dp and 5dp.
     */
    private float dotRadius = 1;
    /**
     * Distance between the centres of neighbouring dots, which is the advance the path effect uses
     * between stamps.
     */
    private float dotGap = 5;
    private int dotColor = Color.parseColor("#000000");
    // 0 = horizontal, otherwise vertical
    private int lineOrientation = 0;

    private Paint paint = new Paint();
    private Path dotPath = new Path();
    private Path linePath = new Path();
    private PathEffect dashEffect;

    // Constructor
    public DashLineView(Context context) {
        this(context,null);
    }

    public DashLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DashLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = null;
        if (attrs != null) {
            a = context.obtainStyledAttributes(attrs, R.styleable.DashLineView);
            lineOrientation = a.getInt(R.styleable.DashLineView_uc_dlv_line_orientation, 0);
            dotRadius = a.getDimension(R.styleable.DashLineView_uc_dlv_dot_radius, dpToPx(2));
            dotGap = a.getDimension(R.styleable.DashLineView_uc_dlv_dot_gap, dpToPx(5));
            dotColor = a.getColor(R.styleable.DashLineView_uc_dlv_dot_color, Color.BLACK);
        }

        // The circle is centred on the origin, so each stamp made in TRANSLATE style is centred on
        // the line.
        dotPath.addCircle(0, 0, dotRadius, Path.Direction.CW);
        // Phase 0 puts the first dot at the start of the path. Example: a 5dp gap at density 2 is
        // 10px, so a 100px line gets dots at 0, 10, 20 and so on up to 90.
        dashEffect = new PathDashPathEffect(dotPath, dotGap, 0, PathDashPathEffect.Style.TRANSLATE);

        // 回收
        if (a != null) {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The path effect replaces the plain stroke with the circle stamps, so the dots are drawn
        // filled in dotColor.
        paint.setStrokeWidth(dotRadius * 2); // 高度
        paint.setColor(dotColor);

        if (lineOrientation == 0) {
            final float cy = measuredHeight / 2;
            // Starting one radius in keeps the first dot whole instead of cut in half at the edge.
            linePath.moveTo(dotRadius, cy);
            linePath.lineTo(measuredWidth, cy);
        } else {
            final float cx = measuredWidth / 2;
            linePath.moveTo(cx, dotRadius);
            linePath.lineTo(cx, measuredHeight);
        }
        paint.setPathEffect(dashEffect);
        canvas.drawPath(linePath, paint);
    }

    public int getLineOrientation() {
        return lineOrientation;
    }

    public void setLineOrientation(int lineOrientation) {
        this.lineOrientation = lineOrientation;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OrientationMode { }

    /**
     * Adds 0.5 before truncating so the result rounds to nearest. Example: 2dp at density 1.5
     * gives 3.0 + 0.5 = 3.5, which becomes 3. It reads the system display metrics, not a Context.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
