/*
 * Connects ImageConsultationApplyListFragment to its layout: the constructor looks up the three
 * tab views and the sort label inside source, stores them on the fragment, and attaches click
 * listeners that call onClickFilter, onClickSort and onClickEmergency. The three clickable views
 * are also kept here, so unbind can detach their listeners after clearing the fragment's fields.
 */
package com.selsatra.biz_image_consultation_apply.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_image_consultation_apply.R;

public class ImageConsultationApplyListFragment_ViewBinding implements Unbinder {
  private ImageConsultationApplyListFragment target;

  private View filterTabViewRef;
  private View sortTabViewRef;
  private View emergencyTabViewRef;

  @UiThread
  public ImageConsultationApplyListFragment_ViewBinding(final ImageConsultationApplyListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from source, so the
    // layout must contain all four views.
    view = Utils.findRequiredView(source, R.id.tab_filter, "field 'filterTabView' and method 'onClickFilter'");
    target.filterTabView = view;
    filterTabViewRef = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_sort, "field 'sortTabView' and method 'onClickSort'");
    target.sortTabView = view;
    sortTabViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSort(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_emergency, "field 'emergencyTabView' and method 'onClickEmergency'");
    target.emergencyTabView = view;
    emergencyTabViewRef = view;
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
    ImageConsultationApplyListFragment target = this.target;
    // unbind works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTabView = null;
    target.sortTabView = null;
    target.emergencyTabView = null;
    target.sortTabTv = null;

    // Removing the listeners stops the views from holding the anonymous listeners that reference
    // the fragment.
    filterTabViewRef.setOnClickListener(null);
    filterTabViewRef = null;
    sortTabViewRef.setOnClickListener(null);
    sortTabViewRef = null;
    emergencyTabViewRef.setOnClickListener(null);
    emergencyTabViewRef = null;
  }
}
