/*
 * Draws a bar filling the given percentage of the view's width in the paint's colour, used as a
 * load indicator. onSizeChanged supplies the size, and setProgress hides the view at 100 and
 * otherwise shows and redraws it.
 */
package modulebase.ui.view.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private int progress;
    private int viewWidth;
    private int viewHeight;
    private Paint paint;

    public ProgressView(Context context) {
        super(context);
        paint = new Paint();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth=w;
        viewHeight=h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplying before dividing keeps integer precision: a width of 1080 at 45 percent gives
        // 486 pixels.
        canvas.drawRect(0,0,viewWidth*progress/100,viewHeight,paint);
        super.onDraw(canvas);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if(this.progress==100){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
            invalidate();
        }

    }

    /**
     * The new colour takes effect on the next draw; no redraw is requested here.
     */
    public void setColor(int color){
        paint.setColor(color);
    }
}
