/*
 * Connects the list fragment to its layout. The constructor finds the three tab views and the sort
 * label by id, stores them in the fragment's fields, and sets click listeners that forward each
 * tap to the matching handler. The tab views are also kept here so unbind() can remove their
 * listeners. The constructor runs once, and unbind() at most once; a second unbind finds target
 * null and throws.
 */
package cn.selsatra.biz_consultation_ecg_apply.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selsatra.biz_consultation_ecg_apply.R;

public class EcgConsultationApplyListFragment_ViewBinding implements Unbinder {
  private EcgConsultationApplyListFragment target;

  private View tabFilterView;

  private View tabSortView;

  private View tabEmergencyView;

  @UiThread
  public EcgConsultationApplyListFragment_ViewBinding(final EcgConsultationApplyListFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tab_filter, "field 'filterTabView' and method 'onClickFilter'");
    target.filterTabView = view;
    tabFilterView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat taps, so a double tap does not
    // start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickFilter(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_sort, "field 'sortTabView' and method 'onClickSort'");
    target.sortTabView = view;
    tabSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSort(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_emergency, "field 'emergencyTabView' and method 'onClickEmergency'");
    target.emergencyTabView = view;
    tabEmergencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEmergency(clicked);
      }
    });
    // The label only needs a typed lookup, since it has no click handler.
    target.sortTabTv = Utils.findRequiredViewAsType(source, R.id.tab_sort_tv, "field 'sortTabTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeat call fail at the check above instead of touching fields
    // that are already null.
    EcgConsultationApplyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTabView = null;
    target.sortTabView = null;
    target.emergencyTabView = null;
    target.sortTabTv = null;

    // Listeners are removed so the views no longer hold the anonymous handlers, which reference
    // the fragment.
    tabFilterView.setOnClickListener(null);
    tabFilterView = null;
    tabSortView.setOnClickListener(null);
    tabSortView = null;
    tabEmergencyView.setOnClickListener(null);
    tabEmergencyView = null;
  }
}
