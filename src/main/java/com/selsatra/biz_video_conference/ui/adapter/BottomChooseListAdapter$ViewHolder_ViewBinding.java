/*
 * Binds the checkbox and name text of one bottom-choose row into a
 * BottomChooseListAdapter.ViewHolder and clears both in unbind. A missing id or a view of the
 * wrong class makes the constructor fail. Calling unbind twice throws, because the first call
 * drops target.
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

public class BottomChooseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BottomChooseListAdapter.ViewHolder target;

  @UiThread
  public BottomChooseListAdapter$ViewHolder_ViewBinding(BottomChooseListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.vc_item_bottom_choose_checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.vc_item_bottom_choose_name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomChooseListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
    target.mName = null;
  }
}
