/*
 * Connects AdvancedSearchFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's fields, and attaches click listeners that call the
 * fragment's handlers; unbind reverses all of this. The five View fields here are kept only so
 * that unbind can detach their listeners.
 */
package com.selsatra.medical.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.medical.R;
import com.selsatra.widget_flowlayout.EWFlowLayout;

public class AdvancedSearchFragment_ViewBinding implements Unbinder {
  private AdvancedSearchFragment target;

  private View viewHospitalName;

  private View viewFilterLayout;

  private View viewSaveTemplate;

  private View viewReset;

  private View viewComplete;

  @UiThread
  public AdvancedSearchFragment_ViewBinding(final AdvancedSearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mDepartmentLL = Utils.findRequiredViewAsType(source, R.id.department_ll, "field 'mDepartmentLL'", LinearLayout.class);
    target.mDepartmentFL = Utils.findRequiredViewAsType(source, R.id.department_flow_layout, "field 'mDepartmentFL'", EWFlowLayout.class);
    target.mExamHospitalLL = Utils.findRequiredViewAsType(source, R.id.exam_hospital_ll, "field 'mExamHospitalLL'", LinearLayout.class);
    // hospital_name_tv is both a bound field and a click target, so it is looked up once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.hospital_name_tv, "field 'mHospitalNameTv' and method 'onClickHospitalName'");
    target.mHospitalNameTv = Utils.castView(view, R.id.hospital_name_tv, "field 'mHospitalNameTv'", TextView.class);
    viewHospitalName = view;
    // DebouncingOnClickListener ignores clicks that come in right after one it has just handled,
    // so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHospitalName(v);
      }
    });
    // filter_layout, save_template_tv, reset_btn and complete_btn are bound only for their click
    // handlers, not to fields.
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
    viewFilterLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilterLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_template_tv, "method 'onClickSaveTemplate'");
    viewSaveTemplate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSaveTemplate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_btn, "method 'onClickReset'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_btn, "method 'onClickComplete'");
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvancedSearchFragment target = this.target;
    // A second call to unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so the fragment no longer holds the destroyed views.
    target.mFrameLayout = null;
    target.mDepartmentLL = null;
    target.mDepartmentFL = null;
    target.mExamHospitalLL = null;
    target.mHospitalNameTv = null;

    // Each listener is removed before its view reference is dropped.
    viewHospitalName.setOnClickListener(null);
    viewHospitalName = null;
    viewFilterLayout.setOnClickListener(null);
    viewFilterLayout = null;
    viewSaveTemplate.setOnClickListener(null);
    viewSaveTemplate = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
