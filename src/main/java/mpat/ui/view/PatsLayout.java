package mpat.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.list.library.view.refresh.swipe.RefreshList;

import mpat.ui.adapter.pat.BasePatsAdapter;

/**
 * Patient list whose header row holds a line of text (e.g. the patient count) and a letter index at its
 * right edge: touching a letter scrolls the list to the first patient filed under it.
 */
public class PatsLayout extends FrameLayout implements LetterView.OnTouchingLetterChangedListener {

    private final TextView tagTv;
    private final RefreshList listView;
    private final LetterView letterView;
    private final TextView letterTv;
    private BasePatsAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    public PatsLayout(Context context) {
        this(context, null);
    }

    public PatsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        listView = new RefreshList(context, null);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The text is the list's first row: the pages skip position 0 on item clicks.
        tagTv = new TextView(context);
        tagTv.setTextColor(Color.GRAY);
        tagTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int pad = (int) (12 * density);
        tagTv.setPadding(pad, pad / 2, pad, pad / 2);
        listView.addHeaderView(tagTv);

        letterView = new LetterView(context);
        letterView.setOnTouchingLetterChangedListener(this);
        addView(letterView, new LayoutParams((int) (24 * density), LayoutParams.MATCH_PARENT, Gravity.RIGHT));

        letterTv = new TextView(context);
        letterTv.setBackgroundColor(0x99000000);
        letterTv.setTextColor(Color.WHITE);
        letterTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        letterTv.setGravity(Gravity.CENTER);
        letterTv.setVisibility(View.GONE);
        int size = (int) (72 * density);
        addView(letterTv, new LayoutParams(size, size, Gravity.CENTER));
        letterView.setTextView(letterTv);
    }

    public RefreshList getListView() {
        return listView;
    }

    /**
     * The pull-to-refresh of the list; it is paused while a finger is on the letter index.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public void setAdapter(BasePatsAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    /**
     * Shows the text in the list's header row.
     */
    public void setTag(String text) {
        tagTv.setText(text);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(false);
            letterView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setEnabled(true);
                }
            }, 500);
        }
        if (adapter == null) {
            return;
        }
        int position = adapter.getLetterPosition(s);
        if (position != -1) {
            listView.setSelection(position + listView.getHeaderViewsCount());
        }
    }
}
