/*
 * Finds the activity's grid, empty view and refresh layout by id inside the given source view and
 * stores them in its fields. unbind sets them to null again. If a view is missing or has the wrong
 * type, the lookup fails with an exception naming the field.
 */
package com.selsatra.biz_specialist_consultation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_specialist_consultation.R;
import com.selsatra.widget_empty_view.EmptyView;

public class OtherExpertOpinionActivity_ViewBinding implements Unbinder
{
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private OtherExpertOpinionActivity target;

  /**
   * Must be constructed on the main thread.
   */
  @UiThread
  public OtherExpertOpinionActivity_ViewBinding(OtherExpertOpinionActivity activity, View source)
  {
    this.target = activity;
    activity.conclusionInfoGrid = ((GridLayout)Utils.findRequiredViewAsType(source, R.id.conclusion_info_grid, "field 'conclusionInfoGrid'", GridLayout.class));
    activity.mEmptyView = ((EmptyView)Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class));
    activity.mRefreshLayout = ((SwipeRefreshLayout)Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class));
  }

  @Override
  @CallSuper
  public void unbind()
  {
    OtherExpertOpinionActivity activity = this.target;
    if (activity == null)
      throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;
    activity.conclusionInfoGrid = null;
    activity.mEmptyView = null;
    activity.mRefreshLayout = null;
  }
}
