/*
 * Fills the six TextView fields of a ShareRecordAdapter.ViewHolder from the inflated row and
 * clears them again. The constructor looks up each view by id and requires it to exist and be a
 * TextView. unbind clears the stored target first, then nulls every field, so it works once and
 * throws on any later call.
 */
package com.selsatra.medical.share.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.medical.share.R;

public class ShareRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; null once unbind has run.
   */
  private ShareRecordAdapter.ViewHolder target;

  @UiThread
  public ShareRecordAdapter$ViewHolder_ViewBinding(ShareRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each id must be present in item_share_record or this lookup fails with the quoted field
    // name.
    target.fromShareTv = Utils.findRequiredViewAsType(source, R.id.from_share_tv, "field 'fromShareTv'", TextView.class);
    target.shareTimeTv = Utils.findRequiredViewAsType(source, R.id.share_time_tv, "field 'shareTimeTv'", TextView.class);
    target.toShareTv = Utils.findRequiredViewAsType(source, R.id.to_share_tv, "field 'toShareTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.writeTimeTv = Utils.findRequiredViewAsType(source, R.id.write_time_tv, "field 'writeTimeTv'", TextView.class);
    target.writeContentTv = Utils.findRequiredViewAsType(source, R.id.write_content_tv, "field 'writeContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the holder no longer references the row's views.
    target.fromShareTv = null;
    target.shareTimeTv = null;
    target.toShareTv = null;
    target.phoneTv = null;
    target.writeTimeTv = null;
    target.writeContentTv = null;
  }
}
