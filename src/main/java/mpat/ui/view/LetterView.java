/*
 * Draws 28 index entries stacked in equal cells down its height and maps the finger's position to
 * one of them. onTouchEvent keeps the touched index in choose, redraws so that entry turns blue,
 * notifies the listener once per new entry and shows the entry's label in the bound TextView.
 * Lifting or cancelling the touch resets choose and hides that TextView. The listener gets the
 * LETTERS value while drawing and the TextView use label, so the first entry reads as a star on
 * screen but as "mpat_vip" in code.
 */
package mpat.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical letter index beside a patient list: the VIP mark, A to Z and "#". Touching a letter
 * reports it (the VIP mark as "mpat_vip") and shows it in the bound TextView while the finger is
 * down.
 */
public class LetterView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"mpat_vip", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * -1 means no entry is highlighted; otherwise this holds the index into LETTERS of the entry
     * under the finger.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sized as 11sp through scaledDensity, so the letters follow the user's font scale.
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The view that shows the touched letter; it is hidden when the finger lifts.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    private static String label(int index) {
        return index == 0 ? "☆" : LETTERS[index];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3F88F8") : Color.GRAY);
            // Adding a third of the text size to the cell's middle lowers the baseline so the
            // glyph sits roughly centred in its cell.
            canvas.drawText(label(i), getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch's fraction of the height picks the cell: with a 560px height, y = 100 gives
        // (int)(100 / 560 * 28) = 5, which is "E".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            invalidate();
            return true;
        }
        // Acting only when the index changes keeps a drag within one cell from notifying again;
        // the range check drops touches below the last cell.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textView != null) {
                textView.setText(label(index));
                textView.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Returning true for every event keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }
}
