/*
 * Binds the two TextViews of EcgDiagnosisDetailActivity from its layout and routes their clicks to
 * onClickImageBrowse and onClickWriteReport; unbind reverses every assignment made by the
 * constructor.
 */
package com.selsatra.biz_diagnosis_ecg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_diagnosis_ecg.R;

public class EcgDiagnosisDetailActivity_ViewBinding implements Unbinder {
  private EcgDiagnosisDetailActivity target;

  private View imageBrowseView;
  private View writeReportView;

  @UiThread
  public EcgDiagnosisDetailActivity_ViewBinding(final EcgDiagnosisDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.image_browse_tv, "field 'mImageBrowseTv' and method 'onClickImageBrowse'");
    target.mImageBrowseTv = Utils.castView(view, R.id.image_browse_tv, "field 'mImageBrowseTv'", TextView.class);
    imageBrowseView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double press does not open two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageBrowse();
      }
    });
    view = Utils.findRequiredView(source, R.id.write_report_tv, "field 'mWriteReportTv' and method 'onClickWriteReport'");
    target.mWriteReportTv = Utils.castView(view, R.id.write_report_tv, "field 'mWriteReportTv'", TextView.class);
    writeReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWriteReport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgDiagnosisDetailActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBrowseTv = null;
    target.mWriteReportTv = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // click handlers.
    imageBrowseView.setOnClickListener(null);
    imageBrowseView = null;
    writeReportView.setOnClickListener(null);
    writeReportView = null;
  }
}
