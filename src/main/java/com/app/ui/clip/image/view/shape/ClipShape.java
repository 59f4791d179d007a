package com.app.ui.clip.image.view.shape;

import android.graphics.Paint;
import android.graphics.Path;

import com.app.ui.clip.image.view.BaseClipShape;
import com.app.ui.clip.image.view.ViewProperty;

/**
 * 可按路径裁剪的形状
 */
public interface ClipShape extends BaseClipShape {

    /**
     * @return 画笔
     */
    Paint getPaint();

    /**
     * @param pi 视图属性
     * @return 构建path
     */
    Path buildPath(ViewProperty propertyInterface);

}
