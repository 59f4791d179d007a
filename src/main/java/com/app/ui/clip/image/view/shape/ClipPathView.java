/*
 * View that draws its callback's content everywhere except inside the clip shape, then outlines
 * the shape on top.
 */
package com.app.ui.clip.image.view.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;

import com.app.ui.clip.image.view.BaseClipView;
import com.app.unmix.DLog;

/***
 * 按形状裁剪并描边的视图
 */
public class ClipPathView extends BaseClipView {

    public ClipPathView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a shape the callback still draws, unclipped.
        if (shape == null) {
            DLog.log("Warning:Shape is null");
            if (callback != null)
                callback.onDraw(this, canvas);
            return;
        }
        // A shape that is not a ClipShape draws nothing at all, the callback included.
        if (!(shape instanceof ClipShape)) {
            DLog.log("Shape must be subclass of" +
                    "IClipPathShape ");
            return;
        }
        ClipShape clippingShape = (ClipShape) shape;
        Path path = clippingShape.buildPath(this);
        canvas.save();
        // DIFFERENCE confines drawing to outside the path. Restoring before drawPath keeps the
        // outline's stroke, which straddles the path, from being cut.
        canvas.clipPath(path, Region.Op.DIFFERENCE);//在画布上剪裁路径
        if (callback != null)
            callback.onDraw(this, canvas);
        canvas.restore();
        canvas.drawPath(path, clippingShape.getPaint());
    }

}
