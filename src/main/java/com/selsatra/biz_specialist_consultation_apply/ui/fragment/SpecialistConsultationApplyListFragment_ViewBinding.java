/*
 * Binds the fragment's three tab views and its sort label from the inflated layout, and routes
 * clicks on each tab to the matching fragment handler through a debouncing listener. The clickable
 * views are also kept here so unbind can detach their listeners after clearing the fragment's
 * fields; a second unbind throws IllegalStateException.
 */
package com.selsatra.biz_specialist_consultation_apply.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_specialist_consultation_apply.R;

public class SpecialistConsultationApplyListFragment_ViewBinding implements Unbinder {
  private SpecialistConsultationApplyListFragment target;

  private View filterTabRef;
  private View sortTabRef;
  private View emergencyTabRef;

  @UiThread
  public SpecialistConsultationApplyListFragment_ViewBinding(SpecialistConsultationApplyListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.tab_filter, "field 'filterTabView' and method 'onClickFilter'");
    target.filterTabView = view;
    filterTabRef = view;
    // The debouncing listener ignores taps that arrive while a previous click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_sort, "field 'sortTabView' and method 'onClickSort'");
    target.sortTabView = view;
    sortTabRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSort(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_emergency, "field 'emergencyTabView' and method 'onClickEmergency'");
    target.emergencyTabView = view;
    emergencyTabRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmergency(p0);
      }
    });
    // The type-checked lookup fails if the view is not a TextView.
    target.sortTabTv = Utils.findRequiredViewAsType(source, R.id.tab_sort_tv, "field 'sortTabTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialistConsultationApplyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, which is what the check above relies on.
    this.target = null;

    target.filterTabView = null;
    target.sortTabView = null;
    target.emergencyTabView = null;
    target.sortTabTv = null;

    // Removing the listeners stops the views from calling into a fragment whose fields are now
    // null.
    filterTabRef.setOnClickListener(null);
    filterTabRef = null;
    sortTabRef.setOnClickListener(null);
    sortTabRef = null;
    emergencyTabRef.setOnClickListener(null);
    emergencyTabRef = null;
  }
}
