/*
 * Assigns the fragment's grid field from the inflated view and clears it on unbind. A second
 * unbind throws because the fragment reference is nulled on the first call.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_ultrasonic_consultation.R;

public class SearchContentFragment_ViewBinding implements Unbinder {
  private SearchContentFragment fragment;

  @UiThread
  public SearchContentFragment_ViewBinding(SearchContentFragment fragment, View source) {
    this.fragment = fragment;

    fragment.gridLayout = Utils.findRequiredViewAsType(source, R.id.search_content_grid_layout, "field 'gridLayout'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchContentFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.gridLayout = null;
  }
}
