/*
 * Base View that holds a clip shape and a draw callback; setting either one calls invalidate, so
 * the view redraws with the new value. It meets ViewProperty by returning its own width and
 * height, which stay zero until the view has been laid out.
 */
package com.app.ui.clip.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * 按形状裁剪的视图：形状外的部分交给回调绘制（例如半透明遮罩）
 */
public abstract class BaseClipView extends View implements ViewProperty {

    /**
     * 在裁剪后的画布上绘制
     */
    public interface DrawCallback {
        void onDraw(View view, Canvas canvas);
    }

    protected BaseClipShape shape;
    protected DrawCallback callback;

    public BaseClipView(Context context) {
        super(context);
    }

    public void setShape(BaseClipShape shape) {
        this.shape = shape;
        invalidate();
    }

    public BaseClipShape getShape() {
        return shape;
    }

    public void setCallback(DrawCallback callback) {
        this.callback = callback;
        invalidate();
    }

    @Override
    public int getViewWidth() {
        return getWidth();
    }

    @Override
    public int getViewHeight() {
        return getHeight();
    }
}
