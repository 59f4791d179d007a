/*
 * Finds the four views of a report-process row by id under a source view, assigns them to the
 * holder, and sets them back to null on unbind.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class EcgReportProcessAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null here makes a repeated unbind throw instead of clearing twice.
   */
  private EcgReportProcessAdapter.ViewHolder target;

  @UiThread
  public EcgReportProcessAdapter$ViewHolder_ViewBinding(EcgReportProcessAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.writeDateTv = Utils.findRequiredViewAsType(source, R.id.write_date_tv, "field 'writeDateTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.writerTv = Utils.findRequiredViewAsType(source, R.id.writer_tv, "field 'writerTv'", TextView.class);
    // The result area must be the support-library GridLayout; a missing id or a different view
    // type makes this lookup throw.
    target.diagnosisResultGl = Utils.findRequiredViewAsType(source, R.id.diagnosis_result_gl, "field 'diagnosisResultGl'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgReportProcessAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.writeDateTv = null;
    target.stateTv = null;
    target.writerTv = null;
    target.diagnosisResultGl = null;
  }
}
