/*
 * Connects the fragment's filter, sort and urgency tabs and its sort label to their views, and
 * routes clicks on the three tabs to the fragment's handlers through debounced listeners. The
 * constructor fills the fragment's fields from the inflated layout, and unbind reverses every
 * field assignment and listener.
 */
package com.selsatra.biz_specialist_consultation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_specialist_consultation.R;

public class SpecialistConsultationListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private SpecialistConsultationListFragment target;

  /**
   * The clicked views are held here as well, so unbind can still detach their listeners after the
   * fragment's fields are nulled.
   */
  private View filterTabClickTarget;
  private View sortTabClickTarget;
  private View emergencyTabClickTarget;

  @UiThread
  public SpecialistConsultationListFragment_ViewBinding(SpecialistConsultationListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, with a message naming the field
    // and the method; the same view serves as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.tab_filter, "field 'filterTabView' and method 'onClickFilter'");
    target.filterTabView = view;
    filterTabClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_sort, "field 'sortTabView' and method 'onClickSort'");
    target.sortTabView = view;
    sortTabClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSort(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_emergency, "field 'emergencyTabView' and method 'onClickEmergency'");
    target.emergencyTabView = view;
    emergencyTabClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmergency(v);
      }
    });
    // The sort label is looked up by id and cast to TextView; it gets no listener, so unbind only
    // nulls the field.
    target.sortTabTv = Utils.findRequiredViewAsType(source, R.id.tab_sort_tv, "field 'sortTabTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialistConsultationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTabView = null;
    target.sortTabView = null;
    target.emergencyTabView = null;
    target.sortTabTv = null;

    // Removing the listeners stops the views from calling handlers on a fragment whose bindings
    // are cleared.
    filterTabClickTarget.setOnClickListener(null);
    filterTabClickTarget = null;
    sortTabClickTarget.setOnClickListener(null);
    sortTabClickTarget = null;
    emergencyTabClickTarget.setOnClickListener(null);
    emergencyTabClickTarget = null;
  }
}
