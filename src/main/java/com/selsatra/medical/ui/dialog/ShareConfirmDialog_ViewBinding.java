/*
 * Binds ShareConfirmDialog to its layout. The required EditText goes into mToShareEdt, and the
 * cancel and ok views go to the dialog's handlers. unbind undoes both.
 */
package com.selsatra.medical.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.medical.R;

public class ShareConfirmDialog_ViewBinding implements Unbinder {
  private ShareConfirmDialog target;

  private View cancelView;

  private View okView;

  @UiThread
  public ShareConfirmDialog_ViewBinding(ShareConfirmDialog target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not an EditText, throws here during bind rather than on
    // first use.
    target.mToShareEdt = Utils.findRequiredViewAsType(source, R.id.to_share_edt, "field 'mToShareEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
    okView = view;
    // Debouncing drops a repeat tap that comes before the main thread runs again, so a double tap
    // calls onShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before the cleanup means only the first unbind succeeds, and later calls
    // throw IllegalStateException.
    ShareConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToShareEdt = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
