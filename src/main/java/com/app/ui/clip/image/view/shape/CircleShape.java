/*
 * Circular clip shape with a square bounding size of twice the radius. Its circle path is centred
 * in the view and outlined by a white, anti-aliased 5 px stroke.
 */
package com.app.ui.clip.image.view.shape;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.app.ui.clip.image.view.ViewProperty;

/**
 * 裁剪圆
 */
public class CircleShape implements ClipShape {

    private int radius = 0;
    private final Paint paint;
    private final int strokeWidth = 5;

    public CircleShape(int radius) {
        this.radius = radius;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
    }

    @Override
    public Paint getPaint() {
        return paint;
    }

    @Override
    public int getWidth() {
        return 2 * radius;
    }

    @Override
    public int getHeight() {
        return 2 * radius;
    }

    @Override
    public Path buildPath(ViewProperty propertyInterface) {
        // Integer division sets the centre, so a 1081 px wide view gives cx 540. The circle is not
        // clamped, so a radius above half the view size runs past its edges.
        int cx = (propertyInterface.getViewWidth()) / 2;
        int cy = (propertyInterface.getViewHeight()) / 2;
        Path path = new Path();
        path.addCircle(cx, cy, radius, Path.Direction.CW);
        return path;
    }
}
