/*
 * Base activity that puts a chat-style bar, from layout action_bar_chat, above each screen's
 * content through the superclass setContentView overloads. initView looks up the bar's left,
 * title, right and tag views, hides them all, applies any pending colours and wires clicks.
 * Subclasses then reveal parts with setBarBack, setBarTitle, setBarTag and setBarOption. Clicks go
 * through onBarClick: the left view calls onBackBar, the right view calls option, and the title
 * calls the onClick(int) hook. The other hooks are empty by default.
 */
package mpat.ui.activity.action;

import android.view.View;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewManager;

import modulebase.ui.activity.MBaseActivity;

import mpat.R;

/**
 * 描述:聊天页面使用
 */
public class ChatActionBar extends MBaseActivity implements View.OnClickListener {

    private TextView leftTv;
    private TextView titleTv;
    private TextView rightTv;
    private TextView tagTv;

    /**
     * Pending colours in the order left, title, right, background. It is filled when setViewColor
     * runs before the views exist.
     */
    private int[] clors;

    /**
     * Grey text (0xff333333) on a white background. If this runs before initView, the colours are
     * buffered and applied later.
     */
    protected void setBarColor() {
        int color = 0xff333333;
        setViewColor(color, color, color, 0xffffffff);
    }


    /**
     * All four overloads pass action_bar_chat so the base class builds the bar. Omitting the
     * layout argument would lose the bar.
     */
    @Override
    public void setContentView(int viewID, boolean isFullScreen) {
        super.setContentView(viewID, R.layout.action_bar_chat, isFullScreen);
    }

    @Override
    public void setContentView(int viewID) {
        super.setContentView(viewID, R.layout.action_bar_chat, false);
    }

    @Override
    public void setContentView(View view, boolean isFullScreen) {
        super.setContentView(view, R.layout.action_bar_chat, isFullScreen);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view, R.layout.action_bar_chat, false);
    }

    @Override
    protected void initView() {
        leftTv = findViewById(R.id.bar_left_tv);
        titleTv = findViewById(R.id.bar_title_tv);
        rightTv = findViewById(R.id.bar_right_tv);
        tagTv = findViewById(R.id.tag_vip_tv);

        leftTv.setVisibility(View.GONE);
        titleTv.setVisibility(View.GONE);
        rightTv.setVisibility(View.GONE);
        tagTv.setVisibility(View.GONE);
        // Must come after the findViewById calls, otherwise the buffered colours would just be
        // stored again.
        setViewColor();
        setTvOnClick();
    }

    protected void setTvOnClick() {
        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        titleTv.setOnClickListener(this);
    }

    private void setViewColor() {
        if (clors == null)
            return;
        setViewColor(clors[0], clors[1], clors[2], clors[3]);
    }

    // Colors set before the views exist are kept and applied in initView
    private void setViewColor(int leftColor, int titleColor, int rightColor, int backgroundColor) {
        // barView is inherited. Any missing view means the bar is not built yet, so the colours
        // are kept for initView.
        if (barView == null || leftTv == null || titleTv == null || rightTv == null) {
            clors = new int[4];
            clors[0] = leftColor;
            clors[1] = titleColor;
            clors[2] = rightColor;
            clors[3] = backgroundColor;
            return;
        }
        barView.setBackgroundColor(backgroundColor);
        leftTv.setTextColor(leftColor);
        titleTv.setTextColor(titleColor);
        rightTv.setTextColor(rightColor);
    }


    @Override
    public void onClick(View v) {
        this.onBarClick(v.getId());
    }

    /**
     * The else branch calls the int overload of onClick, not onClick(View), so it does not
     * recurse. Of the views wired in setTvOnClick, only the title reaches it.
     */
    private void onBarClick(int viewId) {
        if (viewId == R.id.bar_left_tv) {
            onBackBar();
        } else if (viewId == R.id.bar_right_tv) {
            option();
        } else {
            onClick(viewId);
        }
    }

    protected void onBackBar() {
        onBackPressed();
    }

    protected void option() {
    }

    protected void onClick(int viewId) {

    }

    /**
     * The left view stays as it is, so a back button set by setBarBack survives the reset.
     */
    protected void setRestView() {
        titleTv.setVisibility(View.GONE);
        rightTv.setVisibility(View.GONE);
        tagTv.setVisibility(View.GONE);
    }

    /**
     * Shows the back icon with empty text on the left view. Tapping it then goes through
     * onBackBar.
     */
    protected void setBarBack() {
        TextViewManager.setTextDrawable(this, leftTv, R.mipmap.back, "", 0);
        leftTv.setVisibility(View.VISIBLE);
    }

    protected void setBarTitle(String text) {
        titleTv.setText(text);
        titleTv.setVisibility(View.VISIBLE);
    }

    protected void setBarTag(boolean isShow) {
        tagTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the right view as a "vip设置" option; tapping it calls option.
     */
    protected void setBarOption() {
        rightTv.setText("vip设置");
        rightTv.setVisibility(View.VISIBLE);
    }

}
