/*
 * Builds a white, centred column of an image and a caption in code and fills it per state through
 * show. show records the state, makes the layer visible and hides the image when the icon is 0,
 * while success hides the whole layer. Taps are handled by the layer itself: a failed layer
 * switches to loading and then tells the listener, and an empty one only tells it.
 */
package com.library.baseui.view.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Loading layer with a picture and a line of text for each state.
 */
public class LoadingLayout extends BaseLoadingLayout implements View.OnClickListener {
    private ImageView iconIv;
    private TextView msgTv;
    private int loadingIcon, emptyIcon, failedIcon;

    public LoadingLayout(Context context) {
        super(context);
        initView(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(Color.WHITE);
        // Clickable so that taps land here rather than on the content beneath. This also carries
        // the retry tap.
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        iconIv = new ImageView(context);
        box.addView(iconIv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        msgTv = new TextView(context);
        msgTv.setTextColor(0xff999999);
        msgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        msgTv.setGravity(Gravity.CENTER);
        box.addView(msgTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(box, params);
        setOnClickListener(this);
    }

    /** The pictures of the loading, empty and failed states. */
    public void setLoadingIcons(Context context, int loadingIcon, int emptyIcon, int failedIcon) {
        // The icons are only stored and show on the next state change. Until they are set they are
        // 0, and no picture appears.
        this.loadingIcon = loadingIcon;
        this.emptyIcon = emptyIcon;
        this.failedIcon = failedIcon;
    }

    private void show(int state, int icon, String msg) {
        this.state = state;
        setVisibility(VISIBLE);
        if (icon != 0) {
            iconIv.setImageResource(icon);
            iconIv.setVisibility(VISIBLE);
        } else {
            iconIv.setVisibility(GONE);
        }
        msgTv.setText(msg);
    }

    @Override
    public void showLoading() {
        show(STATE_LOADING, loadingIcon, "加载中...");
    }

    @Override
    public void showSucceed() {
        state = STATE_SUCCEED;
        setVisibility(GONE);
    }

    @Override
    public void showFailed() {
        show(STATE_FAILED, failedIcon, "加载失败，点击重试");
    }

    @Override
    public void showEmpty(int icon, String msg) {
        // An icon of 0 falls back to the configured empty picture; if that is also 0, no picture
        // is shown.
        show(STATE_EMPTY, icon == 0 ? emptyIcon : icon, msg);
    }

    @Override
    public void onClick(View v) {
        // Taps while loading are ignored, so a retry cannot fire twice.
        if (onResetLoagding == null || state == STATE_LOADING) {
            return;
        }
        // The state from before the tap is passed on. A failed layer passes 1 after showLoading
        // has already switched the view, and an empty layer passes 2 and stays as it is.
        int old = state;
        if (old == STATE_FAILED) {
            showLoading();
        }
        onResetLoagding.onReset(old);
    }
}
