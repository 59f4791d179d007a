/*
 * Wires `FilterFragment`'s view fields and its three click handlers from a root view, and undoes
 * that wiring in `unbind`. Each lookup is required, so a layout missing any of these ids fails
 * when the binding is created.
 */
package cn.selsatra.biz_diagnosis_ecg_apply.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selsatra.biz_diagnosis_ecg_apply.R;

public class FilterFragment_ViewBinding implements Unbinder {
  private FilterFragment target;

  /**
   * Kept only so `unbind` can detach the click listeners it set.
   */
  private View filterLayoutView;
  private View filterResetView;
  private View filterCompleteView;

  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    View view;
    target.mDateTitleTv = Utils.findRequiredViewAsType(source, R.id.date_title_tv, "field 'mDateTitleTv'", TextView.class);
    target.mStateLLayout = Utils.findRequiredViewAsType(source, R.id.state_llayout, "field 'mStateLLayout'", LinearLayout.class);
    target.serviceCenterGridLayout = Utils.findRequiredViewAsType(source, R.id.service_center_grid_layout, "field 'serviceCenterGridLayout'", GridLayout.class);
    target.serviceCenterLayout = Utils.findRequiredViewAsType(source, R.id.service_center_layout, "field 'serviceCenterLayout'", LinearLayout.class);
    target.mFramelayout = Utils.findRequiredView(source, R.id.framelayout, "field 'mFramelayout'");
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
    filterLayoutView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilterLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClickReset'");
    filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_complete, "method 'onClickComplete'");
    filterCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComplete();
      }
    });
  }

  /**
   * A second call throws because `target` is already null. Nulling the view fields and detaching
   * the listeners drops the references between the views and the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    FilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTitleTv = null;
    target.mStateLLayout = null;
    target.serviceCenterGridLayout = null;
    target.serviceCenterLayout = null;
    target.mFramelayout = null;

    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
    filterResetView.setOnClickListener(null);
    filterResetView = null;
    filterCompleteView.setOnClickListener(null);
    filterCompleteView = null;
  }
}
