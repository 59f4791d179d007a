/*
 * Holds one menu button's settings, set through chained setters that each return the item. The
 * recycler view copies the text and both colours onto a TextView when it opens a menu.
 */
package com.selsatra.widget_swipe_recycleeview;

import android.content.Context;
import android.graphics.Color;

/** One swipe menu button: its text, colours and size. */
public class SwipeMenuItem {

    private String text;
    private int textColor = Color.WHITE;
    private int backgroundColor = Color.GRAY;
    private int width;
    private int height;

    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public SwipeMenuItem setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /**
     * A width above 0 is used as the button's pixel width; 0, the default, or less lets the
     * recycler view size the button to its measured text.
     */
    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
