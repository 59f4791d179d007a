/*
 * Connects a HistorySearchFragment to its inflated layout through Butter Knife's Unbinder
 * contract. The constructor looks up each required view by id, stores it in the fragment's field,
 * and gives the two container layouts debounced click listeners that call the fragment's handlers.
 * unbind() undoes this: it clears the fragment fields, detaches both listeners and drops its own
 * references. It works once per binding, and a second call throws.
 */
package com.selsatra.medical.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.medical.R;
import com.selsatra.widget_flowlayout.TagFlowLayout;

public class HistorySearchFragment_ViewBinding implements Unbinder {
  private HistorySearchFragment target;

  /**
   * Kept only so unbind() can remove the click listener set on this view; the fragment field alone
   * would not be reachable after it is nulled.
   */
  private View viewSearchCommon;

  private View viewSearchHistory;

  @UiThread
  public HistorySearchFragment_ViewBinding(final HistorySearchFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup fail, and the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.search_common_ll, "field 'mCommonLL' and method 'onClickSearchCommonLayout'");
    target.mCommonLL = Utils.castView(view, R.id.search_common_ll, "field 'mCommonLL'", LinearLayout.class);
    viewSearchCommon = view;
    // Repeated taps that arrive together run the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearchCommonLayout();
      }
    });
    target.mCommonImg = Utils.findRequiredViewAsType(source, R.id.common_img, "field 'mCommonImg'", ImageView.class);
    target.mCommonFL = Utils.findRequiredViewAsType(source, R.id.common_fl, "field 'mCommonFL'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.search_history_ll, "field 'mHistoryLL' and method 'onClickSearchHistoryLayout'");
    target.mHistoryLL = Utils.castView(view, R.id.search_history_ll, "field 'mHistoryLL'", LinearLayout.class);
    viewSearchHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearchHistoryLayout();
      }
    });
    target.mHistoryFL = Utils.findRequiredViewAsType(source, R.id.history_fl, "field 'mHistoryFL'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistorySearchFragment target = this.target;
    // A null target means unbind() already ran; this turns a double unbind into an explicit error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonLL = null;
    target.mCommonImg = null;
    target.mCommonFL = null;
    target.mHistoryLL = null;
    target.mHistoryFL = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener classes.
    viewSearchCommon.setOnClickListener(null);
    viewSearchCommon = null;
    viewSearchHistory.setOnClickListener(null);
    viewSearchHistory = null;
  }
}
