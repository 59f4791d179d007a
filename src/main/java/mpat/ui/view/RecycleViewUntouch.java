package mpat.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView nested in a list row: it takes no touches itself, so the row underneath gets
 * them, while its own children stay clickable.
 */
public class RecycleViewUntouch extends RecyclerView {

    public RecycleViewUntouch(Context context) {
        super(context);
    }

    public RecycleViewUntouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
