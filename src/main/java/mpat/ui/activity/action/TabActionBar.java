/*
 * Base activity that wraps screen content in the tab bar layout action_bar_tab. The bar has a back
 * view and two tabs. initView finds the views, selects the first tab and wires clicks, so initView
 * must run before any setter touches the views. A tab click updates the selection state and
 * reports index 0 or 1 to onPageOption. Subclasses override onPageOption, onBackBar or
 * onClick(int) to react.
 */
package mpat.ui.activity.action;

import android.view.View;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewManager;

import modulebase.ui.activity.MBaseActivity;

import mpat.R;

public class TabActionBar extends MBaseActivity implements View.OnClickListener {

    private TextView leftTv;
    private TextView tabStartTv;
    private TextView tabEndTv;
    private View lineView;

    /**
     * Every overload passes action_bar_tab so the bar is always built around the content.
     */
    @Override
    public void setContentView(int viewID, boolean isFullScreen) {
        super.setContentView(viewID, R.layout.action_bar_tab, isFullScreen);
    }

    @Override
    public void setContentView(int viewID) {
        super.setContentView(viewID, R.layout.action_bar_tab, false);
    }

    @Override
    public void setContentView(View view, boolean isFullScreen) {
        super.setContentView(view, R.layout.action_bar_tab, isFullScreen);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view, R.layout.action_bar_tab, false);
    }

    @Override
    protected void initView() {
        leftTv = findViewById(R.id.bar_left_tv);
        tabStartTv = findViewById(R.id.tag_start_tv);
        tabEndTv = findViewById(R.id.tag_end_tv);
        lineView = findViewById(R.id.line);

        // The start tab is selected by default, but onPageOption(0) is not fired here. A subclass
        // must show its first page itself.
        tabStartTv.setSelected(true);
        setTvOnClick();
    }

    protected void setTvOnClick() {
        leftTv.setOnClickListener(this);
        tabStartTv.setOnClickListener(this);
        tabEndTv.setOnClickListener(this);
    }

    /**
     * Toggles the divider under the tabs; the view must already have been found by initView.
     */
    protected void setLineShow(boolean isShow) {
        lineView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        this.onBarClick(v.getId());
    }

    /**
     * Tapping the tab that is already selected still resets both states and calls onPageOption
     * again. Unmatched ids go to the onClick(int) overload.
     */
    private void onBarClick(int viewId) {
        if (viewId == R.id.bar_left_tv) {
            onBackBar();
        } else if (viewId == R.id.tag_start_tv) {
            tabStartTv.setSelected(true);
            tabEndTv.setSelected(false);
            onPageOption(0);
        } else if (viewId == R.id.tag_end_tv) {
            tabStartTv.setSelected(false);
            tabEndTv.setSelected(true);
            onPageOption(1);
        } else {
            onClick(viewId);
        }
    }

    protected void onClick(int viewId) {
    }

    protected void onBackBar() {
        onBackPressed();
    }

    protected void onPageOption(int index) {
    }

    /**
     * Unlike ChatActionBar, initView does not hide the left view; this only sets the back icon and
     * makes sure it is visible.
     */
    protected void setBarBack() {
        TextViewManager.setTextDrawable(this, leftTv, R.mipmap.back, "", 0);
        leftTv.setVisibility(View.VISIBLE);
    }
}
