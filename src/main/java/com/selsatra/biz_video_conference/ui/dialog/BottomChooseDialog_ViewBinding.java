/*
 * Wires a BottomChooseDialog's close icon, confirm text and list view into its fields, and routes
 * clicks on the first two to onCloseClicked and onConfirmClicked. The constructor keeps its own
 * references to the two clickable views. This lets unbind detach their listeners after the
 * dialog's fields have already been nulled.
 */
package com.selsatra.biz_video_conference.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_video_conference.R;

public class BottomChooseDialog_ViewBinding implements Unbinder {
  private BottomChooseDialog target;

  private View closeView;
  private View confirmView;

  @UiThread
  public BottomChooseDialog_ViewBinding(final BottomChooseDialog target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split so the same untyped view can also take the click listener. The
    // description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.vc_dialog_bottom_choose_close, "field 'mClose' and method 'onCloseClicked'");
    target.mClose = Utils.castView(view, R.id.vc_dialog_bottom_choose_close, "field 'mClose'", ImageView.class);
    closeView = view;
    // A DebouncingOnClickListener ignores clicks that arrive before it is re-enabled on the main
    // looper, so a quick double tap calls onCloseClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_dialog_bottom_choose_confirm, "field 'mConfirm' and method 'onConfirmClicked'");
    target.mConfirm = Utils.castView(view, R.id.vc_dialog_bottom_choose_confirm, "field 'mConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClicked();
      }
    });
    // The list view is only looked up; it gets no listener here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vc_dialog_bottom_choose_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomChooseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClose = null;
    target.mConfirm = null;
    target.mRecyclerView = null;

    // Listeners are removed through the saved views because the dialog's fields are already null.
    // This also drops the listeners' hold on the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
