/*
 * A loading overlay. Every constructor inflates loading_view into this layout and keeps its
 * rl_progress_bar. showLoading and showContentView then only toggle that inner layout's
 * visibility.
 */
package com.selsatra.hushi.education.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.selsatra.hushi.R;

public class LoadingView extends RelativeLayout {
    private RelativeLayout mRelativeLayoutLoading;

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this as root, inflate returns this, so the lookup searches the whole view.
        View view = inflater.inflate(R.layout.loading_view, this);
        mRelativeLayoutLoading = (RelativeLayout) view.findViewById(R.id.rl_progress_bar);
    }

    public void showLoading() {
        mRelativeLayoutLoading.setVisibility(VISIBLE);
    }

    public void showContentView() {
        // GONE, not INVISIBLE, so the progress area also gives up its layout space.
        mRelativeLayoutLoading.setVisibility(GONE);
    }


}
