/*
 * Binds the list fragment's three tab views and its sort label from the inflated layout, and sends
 * taps on the tabs to onClickFilter, onClickSort and onClickEmergency through debouncing click
 * listeners. The constructor fills the target's fields and keeps its own references to the
 * clickable views so unbind can detach their listeners. unbind clears all of them and throws if it
 * is called a second time.
 */
package cn.selsatra.biz_diagnosis_ecg_apply.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selsatra.biz_diagnosis_ecg_apply.R;

public class EcgDiagnosisApplyListFragment_ViewBinding implements Unbinder {
  private EcgDiagnosisApplyListFragment target;

  private View viewTabFilter;

  private View viewTabSort;

  private View viewTabEmergency;

  @UiThread
  public EcgDiagnosisApplyListFragment_ViewBinding(final EcgDiagnosisApplyListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing, so each tab must
    // be present in the layout.
    view = Utils.findRequiredView(source, R.id.tab_filter, "field 'filterTabView' and method 'onClickFilter'");
    target.filterTabView = view;
    viewTabFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_sort, "field 'sortTabView' and method 'onClickSort'");
    target.sortTabView = view;
    viewTabSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSort(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_emergency, "field 'emergencyTabView' and method 'onClickEmergency'");
    target.emergencyTabView = view;
    viewTabEmergency = view;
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
    EcgDiagnosisApplyListFragment target = this.target;
    // target is set to null right after this check, so a repeated unbind call throws here instead
    // of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTabView = null;
    target.sortTabView = null;
    target.emergencyTabView = null;
    target.sortTabTv = null;

    viewTabFilter.setOnClickListener(null);
    viewTabFilter = null;
    viewTabSort.setOnClickListener(null);
    viewTabSort = null;
    viewTabEmergency.setOnClickListener(null);
    viewTabEmergency = null;
  }
}
