/*
 * Maps each AppBarLayout offset change to one of three states, stores it for getState and passes
 * it, with the scroll distance and the total range, to an optional listener.
 */
package modulebase.ui.view.bar;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/**
 * AppBarLayout that reports its state as it scrolls: 0 expanded, 1 collapsed, 2 in between, with
 * the offset and the scroll range.
 */
public class AppBarLayoutCustom extends AppBarLayout {
    public static final int STATE_EXPANDED = 0;
    public static final int STATE_COLLAPSED = 1;
    public static final int STATE_IDLE = 2;

    /** Implement either name. */
    public interface AppBarChangeListener {
        /**
         * The view calls only onAppBarChanged, which forwards here, so overriding onStateChanged
         * also works; its openHeight gets the scroll distance and vertical gets the range.
         */
        default void onAppBarChanged(AppBarLayout appBarLayout, int state, int scroll, int range) {
            onStateChanged(appBarLayout, state, scroll, range);
        }

        default void onStateChanged(AppBarLayout appBarLayout, int state, int openHeight, int vertical) {
        }
    }

    private AppBarChangeListener listener;
    /**
     * Holds -1 until the first offset callback.
     */
    private int state = -1;

    public AppBarLayoutCustom(Context context) {
        super(context);
        init();
    }

    public AppBarLayoutCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnOffsetChangedListener(new OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int range = appBarLayout.getTotalScrollRange();
                // verticalOffset runs from 0 down to minus the range. For a range of 300, an
                // offset of -120 gives scroll 120 and STATE_IDLE, -300 gives STATE_COLLAPSED, and
                // 0 gives STATE_EXPANDED.
                int scroll = Math.abs(verticalOffset);
                int newState = scroll == 0 ? STATE_EXPANDED : (scroll >= range ? STATE_COLLAPSED : STATE_IDLE);
                state = newState;
                if (listener != null) {
                    // Called on every offset change, not only when the state changes.
                    listener.onAppBarChanged(appBarLayout, newState, scroll, range);
                }
            }
        });
    }

    public int getState() {
        return state;
    }

    public void setAppBarChangeListener(AppBarChangeListener listener) {
        this.listener = listener;
    }
}
