/*
 * Fluent builder around PopupWindow: create stores the activity and anchor, setters record size,
 * content, position, background and listeners, and show builds the window and places it. Content
 * comes either from a caller's view or from a layout inflated in build, and the list setters
 * switch on list mode so build fills that layout's ListView with the chosen adapter. Building sets
 * the activity window's alpha to backgroundAlpha; the dismiss listener restores full opacity and
 * clears the dim flag before calling the caller's listener. The last built PopupWindow is kept, so
 * dismiss and isShowing act on it.
 */
package com.selsatra.common.ui.pop;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selsatra.common.ui.R;
import com.selsatra.common.ui.adapter.BaseAdapter;
import com.selsatra.common.utils.ScreenUtil;

import java.util.List;

public class PopWindows {
    Activity activity;
    View anchorView;
    int width;
    int height;
    ListAdapter listAdapter;
    ItemClick itemClickListener;
    View contentView;
    PopupWindow popupWindow;
    int layoutRes;
    boolean listMode;
    /**
     * -1 means no custom background: build then uses the transparent default drawable and leaves
     * the content view's own background alone.
     */
    int backgroundRes = -1;
    /**
     * Drives both setFocusable and setOutsideTouchable in build.
     */
    boolean focusable = true;
    Postion position = Postion.bottom;
    /**
     * Applied to the activity window when the popup is built, where 1 means fully opaque; the
     * dismiss listener resets it to 1.
     */
    float backgroundAlpha = 1;
    OnClickPopWindowSideListener sideClickListener;
    OnPopWindowDismissListener dismissListener;

    private PopWindows(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // -1 marks no layout: build then returns null unless a content view was supplied.
        this.layoutRes = -1;
        this.listMode = false;
    }

    public static PopWindows create(Activity activity, View anchorView) {
        return new PopWindows(activity, anchorView);
    }

    public PopWindows setWidth(int width) {
        this.width = width;
        return this;
    }
    /**
     * Converts dp to pixels with ScreenUtil before storing, unlike setWidth, which keeps the value
     * as pixels.
     */
    public PopWindows setWidthDp(int width) {
        width = ScreenUtil.dip2px(activity, width);
        this.width = width;
        return this;
    }


    public PopWindows setHeightDp(int height) {
        height = ScreenUtil.dip2px(activity, height);
        this.height = height;
        return this;
    }

    public PopWindows setBackgroundAlpha(float backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
        return this;
    }

    /**
     * Switches to list mode over the shared content layout with a plain ArrayAdapter of the names;
     * textViewResId is passed as the ArrayAdapter's item layout resource.
     */
    public PopWindows setItems(String[] itemNames, ItemClick itemClickListener, int textViewResId) {
        this.listMode = true;
        this.layoutRes = R.layout.comui_pop_content_layout;
        ArrayAdapter<String> listAdapter = new ArrayAdapter<>(activity, textViewResId);
        listAdapter.addAll(itemNames);
        this.listAdapter = listAdapter;
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Uses the cancel layout, whose cancel_tv build wires to dismiss. The data is appended to
     * whatever the adapter already holds, unlike setAdapterItems, which clears it first.
     */
    public <T> PopWindows setAdapterItemsWithCancel(List<T> listData, BaseAdapter<T> adapter, ItemClick itemClickListener) {
        this.listMode = true;
        this.layoutRes = R.layout.comui_pop_content_cancel_layout;
        adapter.addData(listData);
        this.listAdapter = adapter;
        this.itemClickListener = itemClickListener;
        return this;
    }

    public <T> PopWindows setAdapterItems(List<T> listData, BaseAdapter<T> adapter, ItemClick itemClickListener) {
        this.listMode = true;
        this.layoutRes = R.layout.comui_pop_content_layout2;
        adapter.clearData();
        adapter.addData(listData);
        this.listAdapter = adapter;
        this.itemClickListener = itemClickListener;
        return this;
    }

    public PopWindows setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    /**
     * layoutRes is left as set, but this view takes precedence because build inflates only when no
     * content view exists. A list setter called afterwards turns list mode back on while keeping
     * this view, and build then looks for list_view inside it.
     */
    public PopWindows setContentView(View contentView) {
        this.listMode = false;
        this.contentView = contentView;
        return this;
    }

    public PopWindows setPosition(Postion position) {
        this.position = position;
        return this;
    }

    /**
     * Each call runs build again, so settings changed between calls apply to the next window and
     * the popupWindow field is replaced.
     */
    public PopupWindow show() {
        final PopupWindow popup = build();
        if (position == Postion.bottom) {
            popup.showAsDropDown(anchorView);
        } else if (position == Postion.bottom_center) {
            int w = anchorView.getWidth();
            int pw = popup.getWidth();
            // Centres the popup under the anchor. Example: an anchor of 400 px and a popup of
            // 300 px give x = (400 - 300) / 2 = 50.
            popup.showAsDropDown(anchorView, (w - pw) / 2, 0);
        } else if (position == Postion.center) {
            popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        } else if (position == Postion.view_top) {
            // The content view is measured unconstrained and its height subtracted from the
            // anchor's top on screen. Example: an anchor top at y = 800 and content 200 px tall
            // gives y = 600, at x = 0.
            int[] points = new int[2];
            anchorView.getLocationOnScreen(points);
            View contentView = this.contentView;
            contentView.measure(0, 0);
            int contentViewWidth = contentView.getMeasuredWidth();
            int contentViewHeight = contentView.getMeasuredHeight();
            popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, points[1] - contentViewHeight);
        } else if (position == Postion.screen_bottom) {
            // Pinned to the bottom-left corner of the anchor's window with no offset.
            popup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.START, 0, 0);

        } else if (position == Postion.screen_center) {
            // Offsets from the top-left corner by half the size difference between anchor and
            // popup; the popup sizes are the values given to its constructor. Example: an anchor
            // of 1080 x 1920 and a popup of 600 x 400 give x = 240, y = 760.
            int w = anchorView.getWidth();
            int h = anchorView.getHeight();
            int pw = popup.getWidth();
            int ph = popup.getHeight();
            popup.showAtLocation(anchorView, Gravity.TOP | Gravity.START, (w - pw) / 2, (h - ph) / 2);
        }
        return popup;
    }

    public PopupWindow build() {
        // Content is inflated only once, so the cancel wiring and transparent-background step
        // below run only on that first inflation; a view from setContentView or an earlier build
        // is reused.
        if (this.contentView == null) {
            if (layoutRes != -1) {
                this.contentView = LayoutInflater.from(activity).inflate(layoutRes, null);
            } else {
                return null;
            }
            if (layoutRes == R.layout.comui_pop_content_cancel_layout) {
                this.contentView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
            // With a custom background drawable, the inflated layout's own background is made
            // fully transparent so only the window drawable shows.
            if (backgroundRes != -1) {
                this.contentView.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }
        // The content must hold a ListView with id list_view; the adapter and item listener are
        // set again on every build.
        if (listMode) {
            setupListView();
        }

        // The alpha is applied at build time, before the window is shown; only the dismiss
        // listener puts it back to 1.
        setWindowAlpha(activity, backgroundAlpha);

        // The last argument makes the window focusable at creation; setFocusable below then
        // applies the focusable field.
        this.popupWindow = new PopupWindow(this.contentView, width, height,true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // 是否获取焦点, 以及点击外部是否可以消失
        this.popupWindow.setFocusable(focusable);
        this.popupWindow.setOutsideTouchable(focusable);
        if (backgroundRes != -1) {
            this.popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, backgroundRes));
        } else {
            this.popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.comui_bg_trans_rect));
        }


        // Reverses setWindowAlpha by restoring alpha 1 and clearing FLAG_DIM_BEHIND, then runs the
        // caller's listener.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches reach onBackPressed only when the window is not focusable; all
                // other touches, including outside ones on a focusable window, go to
                // onInsideTouch. Returning false in both branches lets the window handle the touch
                // as usual.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !popupWindow.isFocusable()) {
                    if (sideClickListener != null) {
                        sideClickListener.onBackPressed();
                    }
                    return false;
                }

                //insideclick
                if (sideClickListener != null) {
                    sideClickListener.onInsideTouch();
                }
                return false;
            }
        });
        return this.popupWindow;
    }

    public void dismiss() {
        // Does nothing before build or once the window has closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void setupListView() {
        // Item clicks pass the popupWindow field as read at click time, so the handler gets the
        // most recently built window together with the adapter view and position.
        final ListView listView = (ListView) this.contentView.findViewById(R.id.list_view);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(popupWindow, adapterView, position);
                }
            }
        });
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * bottom and bottom_center drop down from the anchor; the other values use showAtLocation in
     * the anchor's window, with view_top placing the popup just above the anchor.
     */
    public enum Postion {
        screen_bottom, screen_center, bottom, bottom_center, center, view_top
    }

    /**
     * FLAG_DIM_BEHIND is added on every call, including the restore in the dismiss listener, which
     * clears it right after.
     */
    private void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public PopWindows setOnDismissListener(OnPopWindowDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public PopWindows setOnClickSideListener(OnClickPopWindowSideListener sideClickListener) {
        this.sideClickListener = sideClickListener;
        return this;
    }

    public interface ItemClick {
        void onItemClick(PopupWindow popupWindow, AdapterView<?> adapterView, int position);
    }

    /**
     * onBackPressed fires for outside touches on a non-focusable window, and onInsideTouch for
     * every other touch the interceptor sees.
     */
    public interface OnClickPopWindowSideListener {
        void onInsideTouch();
        void onBackPressed();
    }

    public interface OnPopWindowDismissListener {
        void onDismiss();
    }
}
