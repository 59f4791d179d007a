/*
 * Connects the list fragment's layout to its fields and click handlers. The constructor finds each
 * required view in the given root and stores it in the fragment's field. For each of the three
 * tabs it also attaches a debouncing listener that forwards clicks to the fragment's handler. The
 * tab views are kept here as well, so unbind can remove their listeners. unbind clears the
 * fragment's fields and listeners; a second call throws IllegalStateException.
 */
package com.selsatra.biz_image_consultation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_image_consultation.R;

public class ImageConsultationListFragment_ViewBinding implements Unbinder {
  private ImageConsultationListFragment target;

  private View viewTabFilter;

  private View viewTabSort;

  private View viewTabEmergency;

  @UiThread
  public ImageConsultationListFragment_ViewBinding(ImageConsultationListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails, naming the quoted field and method, when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tab_filter, "field 'filterTabView' and method 'onClickFilter'");
    target.filterTabView = view;
    viewTabFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_sort, "field 'sortTabView' and method 'onClickSort'");
    target.sortTabView = view;
    viewTabSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSort(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_emergency, "field 'emergencyTabView' and method 'onClickEmergency'");
    target.emergencyTabView = view;
    viewTabEmergency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmergency(p0);
      }
    });
    target.sortTabTv = Utils.findRequiredViewAsType(source, R.id.tab_sort_tv, "field 'sortTabTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageConsultationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind is caught by the check above.
    this.target = null;

    target.filterTabView = null;
    target.sortTabView = null;
    target.emergencyTabView = null;
    target.sortTabTv = null;

    // Listeners are detached so the views no longer refer back to the fragment.
    viewTabFilter.setOnClickListener(null);
    viewTabFilter = null;
    viewTabSort.setOnClickListener(null);
    viewTabSort = null;
    viewTabEmergency.setOnClickListener(null);
    viewTabEmergency = null;
  }
}
