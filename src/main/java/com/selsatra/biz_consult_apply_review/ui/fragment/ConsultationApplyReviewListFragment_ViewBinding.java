/*
 * Connects the fragment's three tab views and its sort label to its fields and routes their clicks
 * to onClickFilter, onClickSort and onClickEmergency through debouncing listeners; unbind reverses
 * all of it and may run only once.
 */
package com.selsatra.biz_consult_apply_review.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_apply_review.R;

public class ConsultationApplyReviewListFragment_ViewBinding implements Unbinder {
  private ConsultationApplyReviewListFragment target;

  /**
   * Each of these three fields keeps one tab view so unbind can detach its click listener after
   * the fragment fields are cleared.
   */
  private View view2131427962;

  private View view2131427964;

  private View view2131427961;

  @UiThread
  public ConsultationApplyReviewListFragment_ViewBinding(final ConsultationApplyReviewListFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails at once with the quoted field and method names if the layout lacks the view.
    view = Utils.findRequiredView(source, R.id.tab_filter, "field 'filterTabView' and method 'onClickFilter'");
    target.filterTabView = view;
    view2131427962 = view;
    // The debouncing listener drops rapid repeated taps, so a double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_sort, "field 'sortTabView' and method 'onClickSort'");
    target.sortTabView = view;
    view2131427964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSort(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_emergency, "field 'emergencyTabView' and method 'onClickEmergency'");
    target.emergencyTabView = view;
    view2131427961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmergency(v);
      }
    });
    // The sort label only gets a field and a type check, with no click listener.
    target.sortTabTv = Utils.findRequiredViewAsType(source, R.id.tab_sort_tv, "field 'sortTabTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationApplyReviewListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.filterTabView = null;
    target.sortTabView = null;
    target.emergencyTabView = null;
    target.sortTabTv = null;

    // Listeners are detached from the kept views so they no longer call back into the fragment.
    view2131427962.setOnClickListener(null);
    view2131427962 = null;
    view2131427964.setOnClickListener(null);
    view2131427964 = null;
    view2131427961.setOnClickListener(null);
    view2131427961 = null;
  }
}
