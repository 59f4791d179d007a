/*
 * Wires ShareDialog's four tap targets (WeChat, copy link, QQ and cancel) to its handlers, passing
 * along the tapped view. Each view is kept so unbind can detach it. No dialog fields are bound, so
 * unbind only clears listeners.
 */
package com.selsatra.medical.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.medical.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View wechatView;

  private View copyLinkView;

  private View qqView;

  private View cancelView;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id, so all four ids must be present in
    // dialog_share.
    view = Utils.findRequiredView(source, R.id.wechat_friends_ll, "method 'onClickWechat'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is forwarded to match the handler's signature, and the handlers ignore
        // it.
        target.onClickWechat(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_link_ll, "method 'onClickCopyLink'");
    copyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCopyLink(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.QQ_friends_ll, "method 'onClickQQ'");
    qqView = view;
    // Debounced, so a quick second tap before the main thread runs again is dropped instead of
    // sharing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickQQ(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears target first so a second call throws. Every listener is then set to null so the views
    // no longer hold the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    wechatView.setOnClickListener(null);
    wechatView = null;
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
