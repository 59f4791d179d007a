/*
 * Builds one equal-width cell per tab entry, each a FrameLayout stacking a title, a bottom
 * indicator bar and a hidden badge. The title, badge and indicator views are kept in three lists
 * indexed by tab position. refresh is the one place that paints the selection from currentTab and,
 * when fragments were given, shows the current fragment and hides the rest in one transaction. A
 * cell click either reports a reselection or moves currentTab and then reports the new tab.
 */
package com.selsatra.widget_tab_layout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal tabs with titles; the current tab is coloured and underlined. A tab can show a message count
 * badge. With fragments given, choosing a tab shows its fragment in the container and hides the others.
 */
public class CommonTabLayout extends LinearLayout {

    private static final int SELECTED = 0xFF1E88E5;
    private static final int UNSELECTED = 0xFF666666;

    /**
     * Parallel lists: index i of each belongs to the i-th tab, and setTabData clears and refills
     * them together.
     */
    private final List<TextView> titles = new ArrayList<>();
    private final List<TextView> badges = new ArrayList<>();
    private final List<View> indicators = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;
    private FragmentManager fragmentManager;
    private int containerId;
    private List<Fragment> fragments;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        tabs = tabEntities == null ? new ArrayList<CustomTabEntity>() : tabEntities;
        removeAllViews();
        titles.clear();
        badges.clear();
        indicators.clear();
        for (int i = 0; i < tabs.size(); i++) {
            addTab(i, tabs.get(i));
        }
        // Keeps the selected index when it still names a tab: with currentTab 3 and two new tabs
        // it drops to 0.
        if (currentTab >= tabs.size()) {
            currentTab = 0;
        }
        refresh();
    }

    /** The tabs, each showing its fragment in the container of the activity. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity activity, int containerId,
                           ArrayList<Fragment> fragments) {
        setTabData(tabEntities, activity.getSupportFragmentManager(), containerId, fragments);
    }

    /** The tabs, each showing its fragment in the container of the host fragment. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities, Fragment host, int containerId,
                           ArrayList<Fragment> fragments) {
        setTabData(tabEntities, host.getChildFragmentManager(), containerId, fragments);
    }

    private void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentManager fragmentManager, int containerId,
                            ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;
        // Every fragment is added to the container hidden in one commit; the refresh reached
        // through setTabData then shows only the current one.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerId, fragment).hide(fragment);
        }
        transaction.commit();
        setTabData(tabEntities);
    }

    private void addTab(final int position, CustomTabEntity tab) {
        float density = getResources().getDisplayMetrics().density;
        FrameLayout cell = new FrameLayout(getContext());
        TextView title = new TextView(getContext());
        title.setText(tab.getTabTitle());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cell.addView(title, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View indicator = new View(getContext());
        indicator.setBackgroundColor(SELECTED);
        // The indicator is 2 dp high at the cell's bottom, e.g. 6 px at density 3; refresh toggles
        // it between VISIBLE and INVISIBLE.
        cell.addView(indicator, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * density), Gravity.BOTTOM));
        TextView badge = new TextView(getContext());
        badge.setTextColor(0xFFFFFFFF);
        badge.setBackgroundColor(0xFFE53935);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setVisibility(GONE);
        cell.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the current tab changes nothing and only reports a reselection;
                // otherwise the tab is selected first, so getCurrentTab already returns it inside
                // onTabSelect.
                if (position == currentTab) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            }
        });
        // Zero width with weight 1 gives every cell an equal share of the row.
        addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        titles.add(title);
        badges.add(badge);
        indicators.add(indicator);
    }

    private void refresh() {
        for (int i = 0; i < titles.size(); i++) {
            boolean selected = i == currentTab;
            titles.get(i).setTextColor(selected ? SELECTED : UNSELECTED);
            indicators.get(i).setVisibility(selected ? VISIBLE : INVISIBLE);
        }
        // Fragments are touched only once given, and only when currentTab indexes one; the
        // fragment list may differ in length from the tabs.
        if (fragmentManager != null && fragments != null && currentTab < fragments.size()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == currentTab) {
                    transaction.show(fragments.get(i));
                } else {
                    transaction.hide(fragments.get(i));
                }
            }
            transaction.commit();
        }
    }

    /**
     * Repaints and switches fragments without calling the listener; the index is not
     * range-checked, and a position with no tab leaves every title unselected.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        refresh();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the count on the tab's badge; 0 or less hides it. */
    public void showMsg(int position, int num) {
        if (position < 0 || position >= badges.size()) {
            return;
        }
        TextView badge = badges.get(position);
        // Counts above 99 read 99+, e.g. 120; a count of 0 or less still sets the text but hides
        // the badge.
        badge.setText(num > 99 ? "99+" : String.valueOf(num));
        badge.setVisibility(num > 0 ? VISIBLE : GONE);
    }

    /** Moves the tab's badge: its left and bottom padding from the tab's top right corner, in dp. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position < 0 || position >= badges.size()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) badges.get(position).getLayoutParams();
        // leftPadding becomes the right margin and bottomPadding the top margin, converted from dp
        // and truncated: 4.5 dp at density 2 gives 9 px; with the badge pinned top right, these
        // push it left and down.
        params.rightMargin = (int) (leftPadding * density);
        params.topMargin = (int) (bottomPadding * density);
        badges.get(position).setLayoutParams(params);
    }
}
