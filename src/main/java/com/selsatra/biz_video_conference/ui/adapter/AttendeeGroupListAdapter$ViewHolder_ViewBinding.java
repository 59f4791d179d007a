/*
 * Fills the seven view fields of an AttendeeGroupListAdapter.ViewHolder from one inflated group
 * row and clears them again in unbind. Each lookup requires the id to exist in source, and typed
 * lookups also require the view to be of the given class. The two click areas are kept as plain
 * Views because only their clicks are used. No listeners are set here; the adapter attaches them
 * on every bind.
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

public class AttendeeGroupListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttendeeGroupListAdapter.ViewHolder target;

  @UiThread
  public AttendeeGroupListAdapter$ViewHolder_ViewBinding(AttendeeGroupListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // groupCheckbox and groupExpand are both CheckBoxes: the adapter uses one for selection and
    // the other for the expanded state of the member names.
    target.groupCheckbox = Utils.findRequiredViewAsType(source, R.id.vc_item_group_checkbox, "field 'groupCheckbox'", CheckBox.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.vc_item_group_name, "field 'groupName'", TextView.class);
    target.groupExpand = Utils.findRequiredViewAsType(source, R.id.vc_item_group_expand, "field 'groupExpand'", CheckBox.class);
    target.groupNum = Utils.findRequiredViewAsType(source, R.id.vc_item_group_num, "field 'groupNum'", TextView.class);
    target.groupDetail = Utils.findRequiredViewAsType(source, R.id.vc_item_group_detail, "field 'groupDetail'", TextView.class);
    target.leftClick = Utils.findRequiredView(source, R.id.vc_item_group_left_click, "field 'leftClick'");
    target.rightClick = Utils.findRequiredView(source, R.id.vc_item_group_right_click, "field 'rightClick'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendeeGroupListAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupCheckbox = null;
    target.groupName = null;
    target.groupExpand = null;
    target.groupNum = null;
    target.groupDetail = null;
    target.leftClick = null;
    target.rightClick = null;
  }
}
