/*
 * Connects EcgCheckAIResultFragment to its view. The constructor looks up the GridLayout with id
 * gridlayout inside source and stores it in mGridLayout, and unbind drops both that reference and
 * the target. findRequiredViewAsType throws if the view is absent or of another type, and a second
 * unbind call throws IllegalStateException.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class EcgCheckAIResultFragment_ViewBinding implements Unbinder {
  private EcgCheckAIResultFragment target;

  @UiThread
  public EcgCheckAIResultFragment_ViewBinding(EcgCheckAIResultFragment target, View source) {
    this.target = target;

    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.gridlayout, "field 'mGridLayout'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgCheckAIResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridLayout = null;
  }
}
