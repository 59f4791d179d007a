/*
 * Rolls news titles in a ViewFlipper. Each constructor sets a 3-second flip interval with fade in
 * and fade out. setData rebuilds the children as one single-line text per item and starts the
 * flipping only when there are at least two.
 */
package modulebase.ui.view.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

import modulebase.net.res.InformationNews;

/**
 * News titles rolling up one after another (every 3 s).
 */
public class UPMarqueeView extends ViewFlipper {
    public UPMarqueeView(Context context) {
        super(context);
        init();
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(3000);
        setInAnimation(getContext(), android.R.anim.fade_in);
        setOutAnimation(getContext(), android.R.anim.fade_out);
    }

    public void setData(List<InformationNews> news) {
        // Stopping and clearing first lets setData be called again with a new list. A null list
        // leaves the view empty and still.
        stopFlipping();
        removeAllViews();
        if (news == null) {
            return;
        }
        for (InformationNews item : news) {
            TextView tv = new TextView(getContext());
            tv.setSingleLine(true);
            tv.setTextColor(0xff333333);
            tv.setTextSize(14);
            tv.setText(item.title);
            addView(tv);
        }
        // With a single title there is nothing to flip to, so the view stays on it.
        if (news.size() > 1) {
            startFlipping();
        }
    }

    /** Index of the title showing. */
    public int getCurrentIndex() {
        return getDisplayedChild();
    }
}
