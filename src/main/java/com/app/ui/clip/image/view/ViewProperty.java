/*
 * Lets other code read a view's width and height through this small interface.
 */
package com.app.ui.clip.image.view;

/**
 * 视图的尺寸
 */
public interface ViewProperty {

    int getViewWidth();

    int getViewHeight();
}
