/*
 * Connects ExamHospitalDialog to its layout: the grid goes into mExamHospitalGL, and the cancel
 * and ok views call the dialog's handlers. ButterKnife.bind builds it in onCreateView, and unbind
 * clears the grid field and both listeners.
 */
package com.selsatra.medical.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.medical.R;

public class ExamHospitalDialog_ViewBinding implements Unbinder {
  private ExamHospitalDialog target;

  private View cancelView;

  private View okView;

  @UiThread
  public ExamHospitalDialog_ViewBinding(ExamHospitalDialog target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the id is absent or the view is not an
    // android.support.v7.widget.GridLayout.
    target.mExamHospitalGL = Utils.findRequiredViewAsType(source, R.id.exam_hospital_gridlayout, "field 'mExamHospitalGL'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
    okView = view;
    // Debounced, so a fast double tap on ok delivers the selection only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be nulled before cleanup, so any second unbind throws.
    ExamHospitalDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExamHospitalGL = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
