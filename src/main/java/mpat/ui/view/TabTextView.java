/*
 * TextView that, once setPointShow(true) is called, draws a red dot of radius 3dp beside its text
 * on every draw.
 */
package mpat.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tab title that can show a small red dot after its text, e.g. for unread messages.
 */
public class TabTextView extends TextView {

    private boolean pointShow;
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TabTextView(Context context) {
        this(context, null);
    }

    public TabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointPaint.setColor(Color.RED);
    }

    public void setPointShow(boolean pointShow) {
        this.pointShow = pointShow;
        // Redraws at once so the dot appears or disappears without waiting for another change.
        invalidate();
    }

    public boolean isPointShow() {
        return pointShow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!pointShow) {
            return;
        }
        float radius = getResources().getDisplayMetrics().density * 3;
        float textWidth = getPaint().measureText(String.valueOf(getText()));
        // The dot sits two radii past the end of the text, taken as centred, but stays inside the
        // right edge: width 200, text 80, density 2 gives radius 6 and x = min(194, 152) = 152.
        float x = Math.min(getWidth() - radius, (getWidth() + textWidth) / 2 + radius * 2);
        // Half the text size above the vertical middle puts the dot level with the top of the
        // text.
        canvas.drawCircle(x, getHeight() / 2f - getTextSize() / 2, radius, pointPaint);
    }
}
