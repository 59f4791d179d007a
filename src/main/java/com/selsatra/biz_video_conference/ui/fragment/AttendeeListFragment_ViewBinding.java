/*
 * Connects an AttendeeListFragment to its inflated layout. The constructor looks up thirteen views
 * by id inside source and assigns them to the fragment's fields. It also routes clicks on six of
 * them (name, institution, department, search reset, search query and search mask) to the
 * fragment's handler methods. unbind reverses this exactly once: it clears the fragment's view
 * fields and the six listeners, so it must follow construction and must not be repeated.
 */
package com.selsatra.biz_video_conference.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_video_conference.R;

public class AttendeeListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that null to detect a
   * second call.
   */
  private AttendeeListFragment target;

  /**
   * The six clickable views are held only so unbind can detach their listeners; views bound
   * without a click handler get no field here.
   */
  private View viewName;

  private View viewInstitution;

  private View viewDepartment;

  private View viewSearchReset;

  private View viewSearchQuery;

  private View viewSearchMask;

  /**
   * Each lookup throws if the id is absent under source, and each cast throws if the view has
   * another type; the quoted description only feeds those error messages. A failure partway leaves
   * the fields bound before it already set on the fragment.
   */
  @UiThread
  public AttendeeListFragment_ViewBinding(final AttendeeListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vc_fal_name, "field 'mName' and method 'onNameClicked'");
    target.mName = Utils.castView(view, R.id.vc_fal_name, "field 'mName'", TextView.class);
    viewName = view;
    // DebouncingOnClickListener suppresses a click that arrives before the previous debounced
    // click has been released by a task posted to the main thread, so a quick double tap reaches
    // onNameClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_fal_institution, "field 'mInstitution' and method 'onInstitutionClicked'");
    target.mInstitution = Utils.castView(view, R.id.vc_fal_institution, "field 'mInstitution'", TextView.class);
    viewInstitution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers here, this one is passed the clicked view.
        target.onInstitutionClicked(v);
      }
    });
    // Arrow, input and list have no click handler, so they are bound straight to the fragment and
    // not kept in this class.
    target.mInstitutionArrow = Utils.findRequiredViewAsType(source, R.id.vc_fal_institution_arrow, "field 'mInstitutionArrow'", ImageView.class);
    target.mInstitutionInput = Utils.findRequiredViewAsType(source, R.id.vc_fal_institution_input, "field 'mInstitutionInput'", EditText.class);
    target.mInstitutionList = Utils.findRequiredViewAsType(source, R.id.vc_fal_institution_list, "field 'mInstitutionList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.vc_fal_department, "field 'mDepartment' and method 'onDepartmentClicked'");
    target.mDepartment = Utils.castView(view, R.id.vc_fal_department, "field 'mDepartment'", TextView.class);
    viewDepartment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDepartmentClicked(v);
      }
    });
    target.mDepartmentArrow = Utils.findRequiredViewAsType(source, R.id.vc_fal_department_arrow, "field 'mDepartmentArrow'", ImageView.class);
    target.mSearchGroup = Utils.findRequiredViewAsType(source, R.id.vc_fal_search_group, "field 'mSearchGroup'", Group.class);
    target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.vc_fal_search_input, "field 'mSearchInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.vc_fal_search_reset_btn, "field 'mSearchResetBtn' and method 'onResetClicked'");
    target.mSearchResetBtn = Utils.castView(view, R.id.vc_fal_search_reset_btn, "field 'mSearchResetBtn'", TextView.class);
    viewSearchReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_fal_search_query_btn, "field 'mSearchQueryBtn' and method 'onQueryClicked'");
    target.mSearchQueryBtn = Utils.castView(view, R.id.vc_fal_search_query_btn, "field 'mSearchQueryBtn'", TextView.class);
    viewSearchQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQueryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_fal_search_mask, "field 'mSearchMask' and method 'onMaskClicked'");
    // The mask is assigned without a cast because the target field accepts any View.
    target.mSearchMask = view;
    viewSearchMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMaskClicked();
      }
    });
    target.mLine = Utils.findRequiredView(source, R.id.vc_fal_line4, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendeeListFragment target = this.target;
    // A second unbind stops here instead of dereferencing view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled first so it no longer holds the views; the listeners are
    // detached afterwards through this class's own fields.
    target.mName = null;
    target.mInstitution = null;
    target.mInstitutionArrow = null;
    target.mInstitutionInput = null;
    target.mInstitutionList = null;
    target.mDepartment = null;
    target.mDepartmentArrow = null;
    target.mSearchGroup = null;
    target.mSearchInput = null;
    target.mSearchResetBtn = null;
    target.mSearchQueryBtn = null;
    target.mSearchMask = null;
    target.mLine = null;

    // Dropping the listener also drops the anonymous handler, which holds the fragment through its
    // captured target.
    viewName.setOnClickListener(null);
    viewName = null;
    viewInstitution.setOnClickListener(null);
    viewInstitution = null;
    viewDepartment.setOnClickListener(null);
    viewDepartment = null;
    viewSearchReset.setOnClickListener(null);
    viewSearchReset = null;
    viewSearchQuery.setOnClickListener(null);
    viewSearchQuery = null;
    viewSearchMask.setOnClickListener(null);
    viewSearchMask = null;
  }
}
