/*
 * Looks up the five TextViews of an ImageReportProcessAdapter row by id under the root view and
 * stores each in the holder's field so the adapter can write to them. unbind nulls them again and
 * may be called only once.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ImageReportProcessAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageReportProcessAdapter.ViewHolder target;

  @UiThread
  public ImageReportProcessAdapter$ViewHolder_ViewBinding(ImageReportProcessAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails immediately if the id is absent or the view is not a TextView, naming the field in the
    // message.
    target.writeDateTv = Utils.findRequiredViewAsType(source, R.id.write_date_tv, "field 'writeDateTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.writerTv = Utils.findRequiredViewAsType(source, R.id.writer_tv, "field 'writerTv'", TextView.class);
    target.sightTv = Utils.findRequiredViewAsType(source, R.id.sight_tv, "field 'sightTv'", TextView.class);
    target.diagnosisTv = Utils.findRequiredViewAsType(source, R.id.diagnosis_tv, "field 'diagnosisTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageReportProcessAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a repeated unbind throws at the guard above.
    this.target = null;

    target.writeDateTv = null;
    target.stateTv = null;
    target.writerTv = null;
    target.sightTv = null;
    target.diagnosisTv = null;
  }
}
