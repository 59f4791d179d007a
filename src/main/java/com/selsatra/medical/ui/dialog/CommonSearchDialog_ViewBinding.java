/*
 * Connects a CommonSearchDialog to its inflated layout: ButterKnife.bind constructs this class,
 * which looks up four required views into the dialog's fields and routes the cancel and ok clicks
 * to its handlers. unbind reverses both steps once, so the dialog stops referring to the destroyed
 * view hierarchy.
 */
package com.selsatra.medical.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.medical.R;

public class CommonSearchDialog_ViewBinding implements Unbinder {
  private CommonSearchDialog target;

  private View cancelView;

  private View okView;

  @UiThread
  public CommonSearchDialog_ViewBinding(CommonSearchDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these ids fails at bind time rather than later.
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'mStateTv'", TextView.class);
    target.mDepartmentTv = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'mDepartmentTv'", TextView.class);
    target.mHospitalTv = Utils.findRequiredViewAsType(source, R.id.hospital_tv, "field 'mHospitalTv'", TextView.class);
    target.mSearchNameEt = Utils.findRequiredViewAsType(source, R.id.search_name_et, "field 'mSearchNameEt'", EditText.class);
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
    // DebouncingOnClickListener drops a second click that arrives before the main thread runs
    // again, so a quick double tap on ok cannot save twice.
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
    // Copying to a local and nulling the field first makes any second unbind throw.
    CommonSearchDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateTv = null;
    target.mDepartmentTv = null;
    target.mHospitalTv = null;
    target.mSearchNameEt = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
