/*
 * Connects ImageDiagnosisDetailActivity to its layout. The constructor finds the two required
 * views, casts them into the activity's fields and installs click listeners that call
 * onClickImageBrowse and onClickWriteReport. unbind reverses this by clearing the fields and
 * listeners, and it may run only once.
 */
package com.selsatra.biz_image_diagnosis.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_image_diagnosis.R;

public class ImageDiagnosisDetailActivity_ViewBinding implements Unbinder {
  private ImageDiagnosisDetailActivity target;

  private View imageBrowseView;
  private View writeReportView;

  @UiThread
  public ImageDiagnosisDetailActivity_ViewBinding(final ImageDiagnosisDetailActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_browse_tv, "field 'mImageBrowseTv' and method 'onClickImageBrowse'");
    target.mImageBrowseTv = Utils.castView(view, R.id.image_browse_tv, "field 'mImageBrowseTv'", TextView.class);
    imageBrowseView = view;
    // DebouncingOnClickListener ignores clicks that follow one another in quick succession, so a
    // fast double tap triggers the handler once.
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
    ImageDiagnosisDetailActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBrowseTv = null;
    target.mWriteReportTv = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // activity.
    imageBrowseView.setOnClickListener(null);
    imageBrowseView = null;
    writeReportView.setOnClickListener(null);
    writeReportView = null;
  }
}
