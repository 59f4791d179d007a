/*
 * Pull-down header that hides itself with a negative top padding equal to its own height and
 * reveals as much of itself as the user drags. Crossing the refresh threshold while pulling flips
 * the arrow and changes the hint. On release, canRefresh either starts a refresh and settles the
 * header at the threshold height, or slides it away. refreshComplete shows a done message, and
 * half a second later the handler message slides the header out; onAnimationEnd then resets the
 * padding and texts to the idle state.
 */
package com.list.library.view.refresh.head;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.list.library.R;

public class HeaderViewRefresh extends BaseRefreshLayout {
    private View headerView;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView messageText, timeText;
    private boolean pastThreshold;
    private int refreshThreshold, headerHeight, savedPaddingTop;

    public HeaderViewRefresh(Context context, String headerHint) {
        super(context);
        setupView(context, headerHint);

    }

    /**
     * Records the padding at the start of the slide; onAnimationUpdate subtracts the animated
     * distance from it.
     */
    private void animateBack(int headerPaddingTop) {
        savedPaddingTop = getPaddingTop();
        animateScroll(headerPaddingTop, 200);
    }

    private void setupView(Context context, String headerHint) {
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 165, getContext().getResources().getDisplayMetrics());
        refreshThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getContext().getResources().getDisplayMetrics());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        headerView = LayoutInflater.from(context).inflate(R.layout.item_refresh_header, null);
        addView(headerView, params);
        TextView hint = (TextView) findViewById(R.id.refresh_hint_tv);
        hint.setText(headerHint);
        messageText = (TextView) findViewById(R.id.refresh_msg_tv);
        timeText = (TextView) findViewById(R.id.refresh_time_tv);
        progressBar = (ProgressBar) findViewById(R.id.refresh_progressbar);
        arrowImage = (ImageView) findViewById(R.id.refresh_arrows_iv);
        progressBar.setVisibility(View.GONE);
        // A top padding of minus the header height keeps the whole header above the list's top
        // edge until it is pulled.
        setPadding(0, -1 * headerHeight, 0, 0);
        postInvalidate();
    }

    /**
     * State 1 shows the progress bar in place of the arrow while refreshing, state 2 only changes
     * the text on completion, and state 3 restores the arrow for the idle state.
     */
    private void setRefresh(int state) {
        switch (state) {
            case 1:
                arrowImage.clearAnimation();
                messageText.setText("刷新中...");
                arrowImage.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                messageText.setText("刷新完成");
                break;
            case 3:
                messageText.setText("下拉可以刷新");
                progressBar.setVisibility(View.GONE);
                arrowImage.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onPull(float deltaY) {
        if (deltaY < 0)
            deltaY = 0;
        if (deltaY > headerHeight)
            deltaY = headerHeight;
        // deltaY is clamped to 0..headerHeight, so the visible height equals the clamped deltaY.
        setPadding(0, (int) -(headerHeight - deltaY), 0, 0);
        postInvalidate();
        if (refreshing)
            return;
        int topPadding = getPaddingTop();
        int visibleHeight = headerHeight + topPadding;
        // pastThreshold makes each crossing rotate the arrow once, not on every move event.
        if (visibleHeight >= refreshThreshold && !pastThreshold) {
            pastThreshold = true;
            rotateArrow(arrowImage, 0, 180, 200, true);
            messageText.setText("松开刷新");
        }
        if (visibleHeight < refreshThreshold && pastThreshold) {
            pastThreshold = false;
            rotateArrow(arrowImage, 180, 0, 200, false);
            messageText.setText("下拉可以刷新");
        }
    }

    @Override
    protected void onRefreshMessage(Message msg) {
        refreshing = false;
        int topPadding = getPaddingTop();
        animateBack(headerHeight - Math.abs(topPadding));
    }

    @Override
    public boolean canRefresh() {
        int topPadding = getPaddingTop();
        int scrollHeight = headerHeight - Math.abs(topPadding);
        // Example at density 2, with a 330 px header and a 160 px threshold: released at padding
        // -130, scrollHeight is 200, so a refresh starts and the header slides up 40 px to rest at
        // padding -170, showing exactly 160 px.
        boolean isRefresh = scrollHeight >= refreshThreshold;
        if (isRefresh)
            scrollHeight = scrollHeight - refreshThreshold;
        // While a refresh is already running this reports false, so the list starts no second
        // load.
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
        // While refreshing, the header keeps its resting height; otherwise it snaps to fully
        // hidden with the idle text.
        if (refreshing)
            return;
        setPadding(0, -headerHeight, 0, 0);
        setRefresh(3);
        invalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The clamp keeps the padding at or above minus headerHeight, so the slide never moves the
        // header past fully hidden.
        int paddingTop = (int) ((float) ((Float) animation.getAnimatedValue()));
        int offset = savedPaddingTop - paddingTop;
        int finalTop = offset < -headerHeight ? -headerHeight : offset;
        setPadding(0, finalTop, 0, 0);
        postInvalidate();
    }

    public void setMsgTime(String time) {
        timeText.setText(time);
    }
}
