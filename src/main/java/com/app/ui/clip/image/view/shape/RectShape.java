/*
 * Rectangle clip shape of fixed size, square with the one-argument constructor. It is built
 * centred in the view and outlined in a white, anti-aliased 6 px stroke.
 */
package com.app.ui.clip.image.view.shape;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.app.ui.clip.image.view.ViewProperty;

/***
 * 矩形
 */
public class RectShape implements ClipShape {

    private Paint paint;
    private int strokeWidth = 6;
    private int width = 0;
    private int height;

    public RectShape(int width) {
        this.width = width;
        this.height = width;
        initPaint();
    }

    public RectShape(int width, int height) {
        this.width = width;
        this.height = height;
        initPaint();
    }

    /**
     * Field initialisers run before the constructor body, so strokeWidth is already 6 when the
     * paint is set up here.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Paint getPaint() {
        return paint;
    }

    @Override
    public Path buildPath(ViewProperty propertyInterface) {
        // For a 1080x1920 view and a 600x400 rect: left 240, top 760, right 840, bottom 1160. With
        // an odd width such as 301, width/2 is 150, so the rect extends one pixel further right
        // than left of centre.
        int left = (propertyInterface.getViewWidth()) / 2 - width / 2;
        int top = (propertyInterface.getViewHeight()) / 2 - height / 2;
        int right = left + width;
        int bottom = top + height;
        Path path = new Path();
        path.addRect(left, top, right, bottom, Path.Direction.CW);
        return path;
    }

}
