/*
 * Links the list fragment's four tab views to their fields and routes clicks on the filter, sort
 * and emergency tabs to the matching handlers. The constructor performs the binding and unbind
 * undoes it, so the fields are valid only between the two calls.
 */
package com.selsatra.biz_diagnosis_ecg.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_diagnosis_ecg.R;

public class EcgDiagnosisListFragment_ViewBinding implements Unbinder {
  private EcgDiagnosisListFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View filterTabClickView;
  private View sortTabClickView;
  private View emergencyTabClickView;

  @UiThread
  public EcgDiagnosisListFragment_ViewBinding(final EcgDiagnosisListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming the field and method in the
    // message. The debouncing listener drops a second click that arrives in quick succession.
    filterTabClickView = view = Utils.findRequiredView(source, R.id.tab_filter, "field 'filterTabView' and method 'onClickFilter'");
    target.filterTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilter(v);
      }
    });
    sortTabClickView = view = Utils.findRequiredView(source, R.id.tab_sort, "field 'sortTabView' and method 'onClickSort'");
    target.sortTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSort(v);
      }
    });
    emergencyTabClickView = view = Utils.findRequiredView(source, R.id.tab_emergency, "field 'emergencyTabView' and method 'onClickEmergency'");
    target.emergencyTabView = view;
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
    EcgDiagnosisListFragment target = this.target;
    // A second unbind fails, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTabView = null;
    target.sortTabView = null;
    target.emergencyTabView = null;
    target.sortTabTv = null;

    // Removing the listeners stops the views from calling into a fragment whose bindings are gone.
    filterTabClickView.setOnClickListener(null);
    filterTabClickView = null;
    sortTabClickView.setOnClickListener(null);
    sortTabClickView = null;
    emergencyTabClickView.setOnClickListener(null);
    emergencyTabClickView = null;
  }
}
