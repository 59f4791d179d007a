/*
 * Binds OtherExpertOpinionActivity's grid, empty view and refresh layout fields to views found by
 * id in a root view; unbind sets them back to null and can run only once.
 */
package com.selsatra.biz_image_consultation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_image_consultation.R;
import com.selsatra.widget_empty_view.EmptyView;

public class OtherExpertOpinionActivity_ViewBinding implements Unbinder {
  private OtherExpertOpinionActivity target;

  @UiThread
  public OtherExpertOpinionActivity_ViewBinding(OtherExpertOpinionActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from the root or belongs to
    // another view type.
    target.conclusionInfoGrid = Utils.findRequiredViewAsType(source, R.id.conclusion_info_grid, "field 'conclusionInfoGrid'", GridLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherExpertOpinionActivity target = this.target;
    // A second unbind throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conclusionInfoGrid = null;
    target.mEmptyView = null;
    target.mRefreshLayout = null;
  }
}
