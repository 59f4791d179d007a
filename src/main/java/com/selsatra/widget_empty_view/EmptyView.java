package com.selsatra.widget_empty_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a list with its state: empty (a given layout or a plain text), loading, or an error whose click
 * retries.
 */
public class EmptyView extends FrameLayout {

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the plain empty text. */
    public void showEmpty() {
        show(text("暂无数据", null));
    }

    /** Shows the layout as the empty state. */
    public void showEmpty(int layoutResId) {
        show(LayoutInflater.from(getContext()).inflate(layoutResId, this, false));
    }

    public void showLoading() {
        ProgressBar bar = new ProgressBar(getContext());
        show(bar);
        bar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows the load error; a click on it runs the retry, if any. */
    public void showError(OnClickListener retry) {
        show(text("加载失败，点击重试", retry));
    }

    /** Shows the network error; a click on it runs the retry, if any. */
    public void showNetworkError(OnClickListener retry) {
        show(text("网络连接失败，点击重试", retry));
    }

    public void hide() {
        removeAllViews();
        setVisibility(GONE);
    }

    private TextView text(String message, OnClickListener click) {
        TextView view = new TextView(getContext());
        view.setText(message);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(click);
        return view;
    }

    private void show(View content) {
        removeAllViews();
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(VISIBLE);
    }
}
