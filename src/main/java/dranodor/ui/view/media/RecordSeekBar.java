/*
 * SeekBar whose touch input can be switched off through setDrag, with dragging enabled by default.
 */
package dranodor.ui.view.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 录音播放进度条：可拖动时才响应触摸
 */
public class RecordSeekBar extends SeekBar {
    private boolean drag = true;

    public RecordSeekBar(Context context) {
        super(context);
    }

    public RecordSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrag(boolean drag) {
        this.drag = drag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super drops the whole gesture, so the thumb cannot be
        // moved by touch while drag is off. Progress set from code still applies.
        if (!drag) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
