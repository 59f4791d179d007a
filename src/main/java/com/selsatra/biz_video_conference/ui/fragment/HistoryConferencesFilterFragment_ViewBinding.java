/*
 * Attaches a HistoryConferencesFilterFragment to its layout. The constructor finds eight views by
 * id under source and assigns them to the fragment's fields. It installs click listeners on ten
 * views, each mapped to one handler. The reset and complete buttons are looked up only for their
 * listeners and never reach a fragment field. unbind clears the eight fields and all ten
 * listeners, and may run only once after construction.
 */
package com.selsatra.biz_video_conference.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_video_conference.R;

public class HistoryConferencesFilterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind's null check on it rejects a second call.
   */
  private HistoryConferencesFilterFragment target;

  /**
   * The ten clickable views are stored only so unbind can remove their listeners.
   */
  private View viewToday;

  private View viewRecent3d;

  private View viewRecent7d;

  private View viewRecent1m;

  private View viewCustomDate;

  private View viewDateStart;

  private View viewDateEnd;

  private View viewMask;

  private View viewReset;

  private View viewComplete;

  /**
   * A missing id or a view of the wrong type makes the lookup or cast throw, with the quoted
   * description in the message. Fields assigned before such a failure stay set on the fragment.
   */
  @UiThread
  public HistoryConferencesFilterFragment_ViewBinding(
      final HistoryConferencesFilterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vc_filter_date_today, "field 'todayTv' and method 'onClickToday'");
    target.todayTv = Utils.castView(view, R.id.vc_filter_date_today, "field 'todayTv'", TextView.class);
    viewToday = view;
    // The debouncing listener ignores a click arriving before the previous debounced click is
    // released by a task posted to the main thread, so fast repeated taps do not toggle a preset
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToday();
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_filter_date_recent_3d, "field 'recent3dTv' and method 'onClickRecent3d'");
    target.recent3dTv = Utils.castView(view, R.id.vc_filter_date_recent_3d, "field 'recent3dTv'", TextView.class);
    viewRecent3d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecent3d();
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_filter_date_recent_7d, "field 'recent7dTv' and method 'onClickRecent7d'");
    target.recent7dTv = Utils.castView(view, R.id.vc_filter_date_recent_7d, "field 'recent7dTv'", TextView.class);
    viewRecent7d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecent7d();
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_filter_date_recent_1m, "field 'recent1mTv' and method 'onClickRecent1m'");
    target.recent1mTv = Utils.castView(view, R.id.vc_filter_date_recent_1m, "field 'recent1mTv'", TextView.class);
    viewRecent1m = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecent1m();
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_filter_custom_date, "field 'customDateTv' and method 'onClickCustomDate'");
    target.customDateTv = Utils.castView(view, R.id.vc_filter_custom_date, "field 'customDateTv'", TextView.class);
    viewCustomDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCustomDate();
      }
    });
    // The start and end date texts are both display fields and buttons that open the date pickers.
    view = Utils.findRequiredView(source, R.id.vc_filter_date_start, "field 'customDateStartTv' and method 'onClickCustomDateS'");
    target.customDateStartTv = Utils.castView(view, R.id.vc_filter_date_start, "field 'customDateStartTv'", TextView.class);
    viewDateStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCustomDateS();
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_filter_date_end, "field 'customDateEndTv' and method 'onClickCustomDateE'");
    target.customDateEndTv = Utils.castView(view, R.id.vc_filter_date_end, "field 'customDateEndTv'", TextView.class);
    viewDateEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCustomDateE();
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_filter_mask, "field 'filterMask' and method 'onMaskClicked'");
    // The mask is kept as a plain View, so it needs no cast.
    target.filterMask = view;
    viewMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMaskClicked();
      }
    });
    // These two buttons are bound by id only for their click handlers; the fragment has no field
    // for them.
    view = Utils.findRequiredView(source, R.id.vc_filter_filter_reset, "method 'onClickReset'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_filter_filter_complete, "method 'onClickComplete'");
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryConferencesFilterFragment target = this.target;
    // Calling unbind twice fails here before any view field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared first so it stops holding the views, then the listeners are
    // detached through this class's own fields.
    target.todayTv = null;
    target.recent3dTv = null;
    target.recent7dTv = null;
    target.recent1mTv = null;
    target.customDateTv = null;
    target.customDateStartTv = null;
    target.customDateEndTv = null;
    target.filterMask = null;

    // Removing each listener also releases the anonymous handler that captured the fragment.
    viewToday.setOnClickListener(null);
    viewToday = null;
    viewRecent3d.setOnClickListener(null);
    viewRecent3d = null;
    viewRecent7d.setOnClickListener(null);
    viewRecent7d = null;
    viewRecent1m.setOnClickListener(null);
    viewRecent1m = null;
    viewCustomDate.setOnClickListener(null);
    viewCustomDate = null;
    viewDateStart.setOnClickListener(null);
    viewDateStart = null;
    viewDateEnd.setOnClickListener(null);
    viewDateEnd = null;
    viewMask.setOnClickListener(null);
    viewMask = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
