/*
 * ListView that adds a pull-down header on top of the load-more footer from BaseListView.
 * createHeader picks a header and uses it as the OnRefreshListener. A down event records the
 * starting Y. Move events feed the damped drag distance to onPull while the list is at its top. On
 * release the list asks canRefresh whether a refresh began and reports it to the loading listener
 * with true. onRenovationComplete ends both the footer load and the header refresh.
 */
package com.list.library.view.refresh.head;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.list.library.view.BaseListView;

public class RefreshCustomList extends BaseListView {
    private boolean refreshEnabled, pulling;
    private OnRefreshListener refreshListener;
    private float lastRawY = -1;
    private BaseRefreshLayout headerLayout;

    public RefreshCustomList(Context context) {
        super(context);
        setupView(context);
    }

    public RefreshCustomList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public RefreshCustomList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }


    private void setupView(Context context) {

    }

    /**
     * 设置 下拉头部
     */
    public void createHeader(int headType, String headerHint) {
        // Only types 1 and 2 create a header; each call adds the created header as another list
        // header view.
        switch (headType) {
            case 1:
                headerLayout = new HeaderViewRefresh(getContext(), headerHint);
                break;
            case 2:
                headerLayout = new HeaderViewRefreshChat(getContext());
                break;
        }
        refreshListener = headerLayout.getRenovationListener();
        addHeaderView(headerLayout);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A down event resets the pull, and lastRawY becomes the origin of the drag distance
            // measured during moves.
            lastRawY = ev.getRawY();
            pulling = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onRenovationComplete() {
        super.onRenovationComplete();
        if (refreshListener == null)
            return;
        refreshListener.refreshComplete();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When refreshEnabled is true, touches bypass the pull handling and scroll the list
        // normally.
        if (refreshEnabled) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (refreshListener != null && refreshListener.canRefresh()) {
                    if (loadingListener != null)
                        loadingListener.onLoadingChanged(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // lastRawY does not move while pulling, so deltaY is the total drag from the
                // origin; dividing by 1.8 damps it, so a 180 px drag reveals 100 px.
                float deltaY = ev.getRawY() - lastRawY;
                if (refreshListener != null) {
                    if (getFirstVisiblePosition() == 0 && (headerLayout.getVisibleHeight() > 0 || deltaY > 0)
                            && !headerLayout.isRefreshing()) {
                        refreshListener.onPull(deltaY / 1.8f);
                        pulling = true;
                    } else {
                        // Outside a pull the origin follows the finger, so a later pull is
                        // measured from where the list reached its top.
                        lastRawY = ev.getRawY();
                    }
                }
                break;
        }
        // Once a pull has started, the list's own scrolling is skipped until the next down event.
        return pulling ? false : super.onTouchEvent(ev);
    }

    public void setHeadType(int headType) {
        createHeader(headType, "");
    }

    /**
     * 设置刷新时间
     */
    public void setMsgTime(String time) {
        if (headerLayout == null) {
            return;
        }
        if (!(headerLayout instanceof HeaderViewRefresh))
            return;
        ((HeaderViewRefresh) headerLayout).setMsgTime(time);
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public interface OnRefreshListener {

        public void onPull(float deltaY);

        public boolean canRefresh();

        public void refreshComplete();
    }

}
