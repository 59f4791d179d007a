/*
 * Looks up the checkbox and the name, phone and organization text views of one attendee row and
 * stores them in an AttendeeListAdapter.ViewHolder. unbind sets them back to null. Each lookup
 * requires the id to be present in source and the view to be of the given class. No listeners are
 * installed here, so unbind only clears fields.
 */
package com.selsatra.biz_video_conference.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_video_conference.R;

public class AttendeeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttendeeListAdapter.ViewHolder target;

  @UiThread
  public AttendeeListAdapter$ViewHolder_ViewBinding(AttendeeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.memberCheckBox = Utils.findRequiredViewAsType(source, R.id.vc_item_member_checkbox, "field 'memberCheckBox'", CheckBox.class);
    target.memberName = Utils.findRequiredViewAsType(source, R.id.vc_item_member_name, "field 'memberName'", TextView.class);
    target.memberPhone = Utils.findRequiredViewAsType(source, R.id.vc_item_member_phone, "field 'memberPhone'", TextView.class);
    target.memberOrg = Utils.findRequiredViewAsType(source, R.id.vc_item_member_organization, "field 'memberOrg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendeeListAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberCheckBox = null;
    target.memberName = null;
    target.memberPhone = null;
    target.memberOrg = null;
  }
}
