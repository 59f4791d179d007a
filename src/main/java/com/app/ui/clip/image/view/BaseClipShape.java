/*
 * Gives the width and height of the area that a clip view keeps.
 */
package com.app.ui.clip.image.view;

/**
 * 裁剪形状：裁剪区域的宽高
 */
public interface BaseClipShape {

    int getWidth();

    int getHeight();
}
