/*
 * Builds its own rounded GradientDrawable background, centres its text, and redraws the background
 * whenever the colour, outline, radius or enabled state changes.
 */
package modulebase.ui.view.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Rounded button drawn in code: a fill colour (setDefaultColor), an outline (setStrokeColor,
 * setStrokeWidth) and a corner radius; greyed when disabled.
 */
public class CommonButton extends TextView {
    private int defaultColor = 0xff0893ff;
    private int strokeColor = 0;
    /**
     * While this is 0, no outline is drawn, whatever strokeColor holds.
     */
    private int strokeWidth = 0;
    private float radius;

    public CommonButton(Context context) {
        super(context);
        init();
    }

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        // Converts 4 dp to pixels, for example 12 px at density 3.
        radius = 4 * getResources().getDisplayMetrics().density;
        setCommonButtonDrawable();
    }

    public void setDefaultColor(int color) {
        defaultColor = color;
        setCommonButtonDrawable();
    }

    /** A colour as "#rrggbb". */
    public void setDefaultColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read.
        setDefaultColor(Color.parseColor(color));
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        setCommonButtonDrawable();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        setCommonButtonDrawable();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        setCommonButtonDrawable();
    }

    /** Draws the background from the colours set. */
    public void setCommonButtonDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        // A disabled button is painted a fixed grey, but defaultColor is kept, so enabling it
        // again restores the colour.
        drawable.setColor(isEnabled() ? defaultColor : 0xffcccccc);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        // Each call replaces the background with a new drawable; since init calls this, any
        // background set in XML is replaced too.
        setBackground(drawable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super runs first so that isEnabled reports the new state when the drawable is rebuilt.
        super.setEnabled(enabled);
        setCommonButtonDrawable();
    }
}
