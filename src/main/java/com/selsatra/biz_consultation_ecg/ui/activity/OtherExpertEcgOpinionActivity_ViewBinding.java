/*
 * Binds the grid, empty view and refresh layout of OtherExpertEcgOpinionActivity from its inflated
 * layout, and clears those fields again in unbind.
 */
package com.selsatra.biz_consultation_ecg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_consultation_ecg.R;
import com.selsatra.widget_empty_view.EmptyView;

public class OtherExpertEcgOpinionActivity_ViewBinding implements Unbinder {
  private OtherExpertEcgOpinionActivity target;

  /**
   * Each lookup throws IllegalStateException when the id is missing from source or the view has a
   * different type.
   */
  @UiThread
  public OtherExpertEcgOpinionActivity_ViewBinding(OtherExpertEcgOpinionActivity target,
      View source) {
    this.target = target;

    target.conclusionInfoGrid = Utils.findRequiredViewAsType(source, R.id.conclusion_info_grid, "field 'conclusionInfoGrid'", GridLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target first makes a repeated unbind throw rather than clear the fields twice.
    OtherExpertEcgOpinionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conclusionInfoGrid = null;
    target.mEmptyView = null;
    target.mRefreshLayout = null;
  }
}
