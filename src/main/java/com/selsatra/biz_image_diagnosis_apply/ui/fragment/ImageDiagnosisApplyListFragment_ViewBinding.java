/*
 * Binds the list fragment's filter, sort and emergency tabs and its sort label from the inflated
 * view, and routes clicks on the three tabs to the fragment's click handlers. unbind reverses
 * this: it clears the fragment's fields and removes the click listeners, and it can succeed only
 * once.
 */
package com.selsatra.biz_image_diagnosis_apply.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_image_diagnosis_apply.R;

public class ImageDiagnosisApplyListFragment_ViewBinding implements Unbinder {
  private ImageDiagnosisApplyListFragment target;

  private View filterTabViewRef;
  private View sortTabViewRef;
  private View emergencyTabViewRef;

  @UiThread
  public ImageDiagnosisApplyListFragment_ViewBinding(final ImageDiagnosisApplyListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the description string in its message.
    view = Utils.findRequiredView(source, R.id.tab_filter, "field 'filterTabView' and method 'onClickFilter'");
    target.filterTabView = view;
    filterTabViewRef = view;
    // DebouncingOnClickListener drops further clicks, across all its instances, until the current
    // click has been handled and the next frame posts.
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
    ImageDiagnosisApplyListFragment target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTabView = null;
    target.sortTabView = null;
    target.emergencyTabView = null;
    target.sortTabTv = null;

    // The listeners are removed so the tab views no longer reference the fragment.
    filterTabViewRef.setOnClickListener(null);
    filterTabViewRef = null;
    sortTabViewRef.setOnClickListener(null);
    sortTabViewRef = null;
    emergencyTabViewRef.setOnClickListener(null);
    emergencyTabViewRef = null;
  }
}
