/*
 * Connects the list fragment's tab views to its fields and click handlers by looking them up in
 * the given root view, and later undoes that link. The constructor resolves each required view and
 * attaches a debouncing click listener that forwards to the matching handler. unbind clears the
 * fields and listeners and may run only once.
 */
package com.selsatra.biz_consultation_ecg.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consultation_ecg.R;

public class EcgConsultationListFragment_ViewBinding implements Unbinder {
  private EcgConsultationListFragment target;

  /**
   * Kept apart from the target's fields so unbind can still detach the listeners after those
   * fields are nulled.
   */
  private View filterTabRef;
  private View sortTabRef;
  private View emergencyTabRef;

  @UiThread
  public EcgConsultationListFragment_ViewBinding(final EcgConsultationListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain all four views.
    view = Utils.findRequiredView(source, R.id.tab_filter, "field 'filterTabView' and method 'onClickFilter'");
    target.filterTabView = view;
    filterTabRef = view;
    // Debouncing drops a click that follows another too closely, so a quick double tap does not
    // toggle a tab twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_sort, "field 'sortTabView' and method 'onClickSort'");
    target.sortTabView = view;
    sortTabRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSort(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_emergency, "field 'emergencyTabView' and method 'onClickEmergency'");
    target.emergencyTabView = view;
    emergencyTabRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmergency(v);
      }
    });
    target.sortTabTv = Utils.findRequiredViewAsType(source, R.id.tab_sort_tv, "field 'sortTabTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgConsultationListFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTabView = null;
    target.sortTabView = null;
    target.emergencyTabView = null;
    target.sortTabTv = null;

    filterTabRef.setOnClickListener(null);
    filterTabRef = null;
    sortTabRef.setOnClickListener(null);
    sortTabRef = null;
    emergencyTabRef.setOnClickListener(null);
    emergencyTabRef = null;
  }
}
