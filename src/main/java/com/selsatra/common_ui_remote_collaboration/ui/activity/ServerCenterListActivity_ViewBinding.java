/*
 * Binds the OK view of ServerCenterListActivity. It is stored as mOkTv and wired to onClickOk
 * through a debouncing listener. okView keeps its own reference so unbind can remove the click
 * listener after the activity's field is cleared.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ServerCenterListActivity_ViewBinding implements Unbinder {
  private ServerCenterListActivity target;

  private View okView;

  @UiThread
  public ServerCenterListActivity_ViewBinding(ServerCenterListActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and its message names both.
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'mOkTv' and method 'onClickOk'");
    target.mOkTv = Utils.castView(view, R.id.ok_tv, "field 'mOkTv'", TextView.class);
    okView = view;
    // DebouncingOnClickListener ignores repeat clicks until its reset is posted to the main
    // thread, so a fast double tap calls onClickOk once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerCenterListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOkTv = null;

    // The listener holds target, so it is removed before okView is dropped.
    okView.setOnClickListener(null);
    okView = null;
  }
}
