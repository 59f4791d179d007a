/*
 * Pull-down header for loading older chat messages. It uses the same padding-based reveal as the
 * refresh header but has no arrow or time text. Its threshold equals its full height, so a load
 * starts only when the header is pulled fully open. On release, canRefresh starts loading or
 * slides the header away. refreshComplete shows a done message, and 500 ms later the handler
 * message slides the header out, after which onAnimationEnd restores the idle text.
 */
package com.list.library.view.refresh.head;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.list.library.R;

public class HeaderViewRefreshChat extends BaseRefreshLayout {
    private View headerView;
    private ProgressBar progressBar;
    private TextView messageText;
    private int refreshThreshold, headerHeight, savedPaddingTop;

    public HeaderViewRefreshChat(Context context) {
        super(context);
        setupView(context);
    }

    private void animateBack(int headerPaddingTop) {
        savedPaddingTop = getPaddingTop();
        animateScroll(headerPaddingTop, 200);
    }

    private void setupView(Context context) {
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getContext().getResources().getDisplayMetrics());
        // Because onPull clamps the reveal to headerHeight, reaching this threshold means the
        // header is fully shown.
        refreshThreshold = headerHeight;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        headerView = LayoutInflater.from(context).inflate(R.layout.item_refresh_chat, null);
        addView(headerView, params);
        messageText = (TextView) findViewById(R.id.chat_msg_tv);
        progressBar = (ProgressBar) findViewById(R.id.chat_progressbar);
        messageText.setText("加载历史消息");
        setPadding(0, -1 * headerHeight, 0, 0);
        postInvalidate();
    }

    private void setRefresh(int state) {

        switch (state) {
            case 1:
                messageText.setText("加载中...");
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                messageText.setText("加载完成");
                // Completion keeps the bar's space with INVISIBLE, while the idle state removes it
                // with GONE.
                progressBar.setVisibility(View.INVISIBLE);
                break;
            case 3:
                messageText.setText("下拉加载消息");
                progressBar.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onPull(float deltaY) {
        if (deltaY < 0)
            deltaY = 0;
        if (deltaY > headerHeight)
            deltaY = headerHeight;
        setPadding(0, (int) -(headerHeight - deltaY), 0, 0);
        postInvalidate();
        if (refreshing)
            return;
        int topPadding = getPaddingTop();
        int visibleHeight = headerHeight + topPadding;
        // The hint is set on every move event, since there is no crossing flag as in the arrow
        // header.
        if (visibleHeight >= refreshThreshold) {
            messageText.setText("松开加载消息");
        }
        if (visibleHeight < refreshThreshold) {
            messageText.setText("下拉加载消息");
        }
    }

    @Override
    protected void onRefreshMessage(Message msg) {
        refreshing = false;
        int topPadding = getPaddingTop();
        // Slides the header up by its visible height; because refreshing is now false,
        // onAnimationEnd then sets the idle padding and text.
        animateBack(headerHeight - Math.abs(topPadding));
    }

    @Override
    public boolean canRefresh() {
        int topPadding = getPaddingTop();
        // Example: when pulled fully open, the padding is 0 and scrollHeight equals headerHeight,
        // so loading starts and scrollHeight minus refreshThreshold is 0. animateScroll ignores 0,
        // so the header stays open while loading.
        int scrollHeight = headerHeight - Math.abs(topPadding);
        boolean isRefresh = scrollHeight >= refreshThreshold;
        if (isRefresh)
            scrollHeight = scrollHeight - refreshThreshold;
        if (refreshing) {
            isRefresh = false;
        }
        if (!refreshing && isRefresh) {
            refreshing = true;
            setRefresh(1);
        }
        animateBack(scrollHeight);
        return isRefresh;
    }

    @Override
    public void refreshComplete() {
        if (!refreshing)
            return;
        setRefresh(2);
        handler.sendEmptyMessageDelayed(1, 500);
    }


    @Override
    public int getVisibleHeight() {
        int paddingTop = getPaddingTop();
        return headerHeight + paddingTop;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (refreshing)
            return;
        setPadding(0, -headerHeight, 0, 0);
        setRefresh(3);
        invalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int paddingTop = (int) ((float) ((Float) animation.getAnimatedValue()));
        int offset = savedPaddingTop - paddingTop;
        int finalTop = offset < -headerHeight ? -headerHeight : offset;
        setPadding(0, finalTop, 0, 0);
        postInvalidate();
    }
}
