/*
 * Connects the list fragment's three tab views and its sort label to the inflated layout, and
 * routes each tab's clicks to its handler. The constructor fills the fragment's fields and keeps
 * each clickable view so that unbind can detach its listener. unbind may run only once; afterwards
 * the fragment's view fields are null.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_ultrasonic_consultation.R;

public class UltrasonicConsultationListFragment_ViewBinding implements Unbinder {
  private UltrasonicConsultationListFragment target;

  private View filterTabRoot;

  private View sortTabRoot;

  private View emergencyTabRoot;

  @UiThread
  public UltrasonicConsultationListFragment_ViewBinding(final UltrasonicConsultationListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and its message names the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.tab_filter, "field 'filterTabView' and method 'onClickFilter'");
    target.filterTabView = view;
    filterTabRoot = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after an accepted one, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_sort, "field 'sortTabView' and method 'onClickSort'");
    target.sortTabView = view;
    sortTabRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSort(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_emergency, "field 'emergencyTabView' and method 'onClickEmergency'");
    target.emergencyTabView = view;
    emergencyTabRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmergency(p0);
      }
    });
    target.sortTabTv = Utils.findRequiredViewAsType(source, R.id.tab_sort_tv, "field 'sortTabTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UltrasonicConsultationListFragment target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTabView = null;
    target.sortTabView = null;
    target.emergencyTabView = null;
    target.sortTabTv = null;

    // The listeners are removed so the views no longer hold a reference to the fragment.
    filterTabRoot.setOnClickListener(null);
    filterTabRoot = null;
    sortTabRoot.setOnClickListener(null);
    sortTabRoot = null;
    emergencyTabRoot.setOnClickListener(null);
    emergencyTabRoot = null;
  }
}
