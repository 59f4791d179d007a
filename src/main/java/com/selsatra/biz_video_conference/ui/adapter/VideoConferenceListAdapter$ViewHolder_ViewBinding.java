/*
 * Binds the six child views of one conference list row into the fields of a
 * VideoConferenceListAdapter.ViewHolder, and clears them again. The constructor looks each view up
 * by id under the row's root view and stores it straight into the holder's package-visible fields.
 * unbind then drops those references and can succeed only once per binding object.
 */
package com.selsatra.biz_video_conference.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_video_conference.R;

public class VideoConferenceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoConferenceListAdapter.ViewHolder target;

  @UiThread
  public VideoConferenceListAdapter$ViewHolder_ViewBinding(VideoConferenceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class. The quoted text names the field in that error message.
    target.conferenceName = Utils.findRequiredViewAsType(source, R.id.vc_item_conference_name, "field 'conferenceName'", TextView.class);
    target.conferenceStatus = Utils.findRequiredViewAsType(source, R.id.vc_item_conference_status, "field 'conferenceStatus'", TextView.class);
    target.conferenceTime = Utils.findRequiredViewAsType(source, R.id.vc_item_conference_time, "field 'conferenceTime'", TextView.class);
    target.conferenceContact = Utils.findRequiredViewAsType(source, R.id.vc_item_conference_contact, "field 'conferenceContact'", TextView.class);
    target.conferenceHost = Utils.findRequiredViewAsType(source, R.id.vc_item_conference_host, "field 'conferenceHost'", TextView.class);
    target.conferenceCover = Utils.findRequiredViewAsType(source, R.id.vc_item_conference_cover, "field 'conferenceCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoConferenceListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even an exception below leaves the binding marked as
    // used.
    this.target = null;

    target.conferenceName = null;
    target.conferenceStatus = null;
    target.conferenceTime = null;
    target.conferenceContact = null;
    target.conferenceHost = null;
    target.conferenceCover = null;
  }
}
