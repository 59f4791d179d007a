/*
 * Wires the history conference list fragment's layout to its fields and click handlers, then
 * undoes that wiring. The constructor looks up each required view by id in the given root view,
 * casts it to the field's type and stores it on the target. Views that have a handler also get a
 * debouncing listener that forwards to the matching fragment method, and they are kept in private
 * fields. unbind runs once, after construction: it clears the target's view fields, detaches every
 * listener and drops the kept views. A second call throws.
 */
package com.selsatra.biz_video_conference.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_video_conference.R;

public class HistoryConferencesListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. It becomes null once unbind has run, which is how a
   * repeat call is detected.
   */
  private HistoryConferencesListFragment target;

  /**
   * Each view field below holds a clickable view only so that unbind can later remove its
   * listener. Views without a handler are not kept in this class.
   */
  private View viewConferenceTime;

  private View viewConferenceHost;

  private View viewConferenceStatus;

  private View viewSearchReset;

  private View viewSearchQuery;

  private View viewSearchMask;

  private View viewStatusNoLimit;

  private View viewStatusFinish;

  private View viewStatusCancel;

  /**
   * Kept only for its listener, since the status mask has no matching field on the fragment.
   */
  private View viewStatusMask;

  @UiThread
  public HistoryConferencesListFragment_ViewBinding(final HistoryConferencesListFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and handler, and it is used in the error raised when
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.vc_fhcl_conference_time, "field 'mConferenceTime' and method 'onTimeClicked'");
    target.mConferenceTime = Utils.castView(view, R.id.vc_fhcl_conference_time, "field 'mConferenceTime'", TextView.class);
    viewConferenceTime = view;
    // Clicks go through a debouncing listener, so rapid repeats collapse into one call. The
    // anonymous class captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers, the time handler is passed the clicked view.
        target.onTimeClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_fhcl_conference_host, "field 'mConferenceHost' and method 'onHostClicked'");
    target.mConferenceHost = Utils.castView(view, R.id.vc_fhcl_conference_host, "field 'mConferenceHost'", TextView.class);
    viewConferenceHost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHostClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_fhcl_conference_status, "field 'mConferenceStatus' and method 'onStatusClicked'");
    target.mConferenceStatus = Utils.castView(view, R.id.vc_fhcl_conference_status, "field 'mConferenceStatus'", TextView.class);
    viewConferenceStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStatusClicked();
      }
    });
    // Views with no click handler are looked up and cast in one step and are not kept for unbind.
    target.mConferenceStatusArrow = Utils.findRequiredViewAsType(source, R.id.vc_fhcl_conference_status_arrow, "field 'mConferenceStatusArrow'", ImageView.class);
    target.mConferenceGroup = Utils.findRequiredViewAsType(source, R.id.vc_fhcl_search_group, "field 'mConferenceGroup'", Group.class);
    target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.vc_fhcl_search_input, "field 'mSearchInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.vc_fhcl_search_reset_btn, "field 'mSearchReset' and method 'onSearchResetClicked'");
    target.mSearchReset = Utils.castView(view, R.id.vc_fhcl_search_reset_btn, "field 'mSearchReset'", TextView.class);
    viewSearchReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchResetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_fhcl_search_query_btn, "field 'mSearchQuery' and method 'onSearchQueryClicked'");
    target.mSearchQuery = Utils.castView(view, R.id.vc_fhcl_search_query_btn, "field 'mSearchQuery'", TextView.class);
    viewSearchQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchQueryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_fhcl_search_mask, "field 'mSearchMask' and method 'onSearchMaskClicked'");
    // The search mask is stored on the fragment as a plain View, so no cast is done.
    target.mSearchMask = view;
    viewSearchMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchMaskClicked();
      }
    });
    // The status group is bound here, between the search views and the status options, with no
    // listener.
    target.mStatusGroup = Utils.findRequiredViewAsType(source, R.id.vc_fhcl_status_group, "field 'mStatusGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.vc_fhcl_status_no_limit, "field 'mStatusNoLimit' and method 'onStatusNoLimitClicked'");
    target.mStatusNoLimit = Utils.castView(view, R.id.vc_fhcl_status_no_limit, "field 'mStatusNoLimit'", TextView.class);
    viewStatusNoLimit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStatusNoLimitClicked();
      }
    });
    target.mStatusNoLimitTick = Utils.findRequiredViewAsType(source, R.id.vc_fhcl_status_no_limit_tick, "field 'mStatusNoLimitTick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vc_fhcl_status_finish, "field 'mStatusFinish' and method 'onStatusFinishClicked'");
    target.mStatusFinish = Utils.castView(view, R.id.vc_fhcl_status_finish, "field 'mStatusFinish'", TextView.class);
    viewStatusFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStatusFinishClicked();
      }
    });
    target.mStatusFinishTick = Utils.findRequiredViewAsType(source, R.id.vc_fhcl_status_finish_tick, "field 'mStatusFinishTick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vc_fhcl_status_cancel, "field 'mStatusCancel' and method 'onStatusCancelClicked'");
    target.mStatusCancel = Utils.castView(view, R.id.vc_fhcl_status_cancel, "field 'mStatusCancel'", TextView.class);
    viewStatusCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStatusCancelClicked();
      }
    });
    target.mStatusCancelTick = Utils.findRequiredViewAsType(source, R.id.vc_fhcl_status_cancel_tick, "field 'mStatusCancelTick'", TextView.class);
    // This view is bound only for its click handler, and nothing is assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.vc_fhcl_status_mask, "method 'onStatusMaskClicked'");
    viewStatusMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStatusMaskClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and then nulled first, so a second unbind fails fast instead
    // of clearing the views twice.
    HistoryConferencesListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set in the constructor is cleared, so the fragment no longer refers to a
    // view hierarchy that is gone.
    target.mConferenceTime = null;
    target.mConferenceHost = null;
    target.mConferenceStatus = null;
    target.mConferenceStatusArrow = null;
    target.mConferenceGroup = null;
    target.mSearchInput = null;
    target.mSearchReset = null;
    target.mSearchQuery = null;
    target.mSearchMask = null;
    target.mStatusGroup = null;
    target.mStatusNoLimit = null;
    target.mStatusNoLimitTick = null;
    target.mStatusFinish = null;
    target.mStatusFinishTick = null;
    target.mStatusCancel = null;
    target.mStatusCancelTick = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // captured target. Each view is then nulled so this binding holds no views either.
    viewConferenceTime.setOnClickListener(null);
    viewConferenceTime = null;
    viewConferenceHost.setOnClickListener(null);
    viewConferenceHost = null;
    viewConferenceStatus.setOnClickListener(null);
    viewConferenceStatus = null;
    viewSearchReset.setOnClickListener(null);
    viewSearchReset = null;
    viewSearchQuery.setOnClickListener(null);
    viewSearchQuery = null;
    viewSearchMask.setOnClickListener(null);
    viewSearchMask = null;
    viewStatusNoLimit.setOnClickListener(null);
    viewStatusNoLimit = null;
    viewStatusFinish.setOnClickListener(null);
    viewStatusFinish = null;
    viewStatusCancel.setOnClickListener(null);
    viewStatusCancel = null;
    viewStatusMask.setOnClickListener(null);
    viewStatusMask = null;
  }
}
