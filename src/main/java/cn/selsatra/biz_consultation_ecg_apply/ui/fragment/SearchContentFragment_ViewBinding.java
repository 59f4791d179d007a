/*
 * Assigns SearchContentFragment's grid field from the view tree and nulls it on unbind. The lookup
 * throws if the layout lacks the grid, and a second unbind throws.
 */
package cn.selsatra.biz_consultation_ecg_apply.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selsatra.biz_consultation_ecg_apply.R;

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
    // The fragment reference is cleared below, so this guard rejects a repeated unbind.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.gridLayout = null;
  }
}
