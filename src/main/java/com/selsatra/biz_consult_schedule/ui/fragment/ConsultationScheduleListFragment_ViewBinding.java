/*
 * Butter Knife view binding for the schedule list fragment: it assigns the three tab views and the
 * sort label, and routes tab clicks to the fragment's handlers. The clickable views are also kept
 * here so unbind can detach their listeners. Bindings can be cleared only once.
 */
package com.selsatra.biz_consult_schedule.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_schedule.R;

public class ConsultationScheduleListFragment_ViewBinding implements Unbinder {
  private ConsultationScheduleListFragment target;

  private View filterTab;
  private View sortTab;
  private View emergencyTab;

  @UiThread
  public ConsultationScheduleListFragment_ViewBinding(final ConsultationScheduleListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message that names the field and method if the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tab_filter, "field 'filterTabView' and method 'onClickFilter'");
    target.filterTabView = view;
    filterTab = view;
    // The debouncing listener drops a click that arrives while the previous one is still being
    // handled, so rapid taps cannot run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFilter(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_sort, "field 'sortTabView' and method 'onClickSort'");
    target.sortTabView = view;
    sortTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSort(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_emergency, "field 'emergencyTabView' and method 'onClickEmergency'");
    target.emergencyTabView = view;
    emergencyTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEmergency(clickedView);
      }
    });
    target.sortTabTv = Utils.findRequiredViewAsType(source, R.id.tab_sort_tv, "field 'sortTabTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationScheduleListFragment target = this.target;
    // A second unbind throws instead of doing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops them from holding views after the view is destroyed.
    target.filterTabView = null;
    target.sortTabView = null;
    target.emergencyTabView = null;
    target.sortTabTv = null;

    // Listeners are removed before the references are dropped, so the anonymous listeners no
    // longer keep the fragment reachable.
    filterTab.setOnClickListener(null);
    filterTab = null;
    sortTab.setOnClickListener(null);
    sortTab = null;
    emergencyTab.setOnClickListener(null);
    emergencyTab = null;
  }
}
