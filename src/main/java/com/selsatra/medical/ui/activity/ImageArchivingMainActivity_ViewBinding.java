/*
 * Binds the image-archiving main screen's title layout, status, department and time text views,
 * plus two frame layouts, into the target activity. It also routes clicks on four views to
 * handlers that receive the clicked view. The status and time frames are click targets only and
 * get no activity field, so this object's own references are the only ones kept to them. unbind
 * clears the activity fields, then detaches all four listeners, and throws if it is called a
 * second time.
 */
package com.selsatra.medical.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.medical.R;

public class ImageArchivingMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; the null check in unbind relies on this.
   */
  private ImageArchivingMainActivity target;

  /**
   * These four fields let unbind remove listeners even from views that the activity never stores.
   */
  private View viewInspectionDepartment;
  private View viewAdvancedSearch;
  private View viewStatus;
  private View viewTime;

  @UiThread
  public ImageArchivingMainActivity_ViewBinding(final ImageArchivingMainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class throws here, and the quoted field description appears in
    // the message.
    target.mTitleCenterLLayout = Utils.findRequiredViewAsType(source, R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'", LinearLayout.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    // The department frame is fetched once, cast into the activity field, and kept untyped in
    // viewInspectionDepartment for unbind.
    view = Utils.findRequiredView(source, R.id.inspection_department_flayout, "field 'mInspectionDepartmentFlayout' and method 'OnInspectionDepClick'");
    target.mInspectionDepartmentFlayout = Utils.castView(view, R.id.inspection_department_flayout, "field 'mInspectionDepartmentFlayout'", FrameLayout.class);
    viewInspectionDepartment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike a no-argument handler, OnInspectionDepClick receives p0, the view that was
        // actually clicked.
        target.OnInspectionDepClick(p0);
      }
    });
    target.mInspectionDepartmentTv = Utils.findRequiredViewAsType(source, R.id.inspection_department_tv, "field 'mInspectionDepartmentTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.advanced_search_fl, "field 'mAdvancedSearchFl' and method 'onClickAdvancedSearch'");
    target.mAdvancedSearchFl = Utils.castView(view, R.id.advanced_search_fl, "field 'mAdvancedSearchFl'", FrameLayout.class);
    viewAdvancedSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdvancedSearch(p0);
      }
    });
    // The description names only the method, so this view is neither cast nor assigned to the
    // activity; viewStatus holds the sole reference to it here.
    view = Utils.findRequiredView(source, R.id.status_flayout, "method 'OnStatusClick'");
    viewStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnStatusClick(p0);
      }
    });
    // Same pattern as the status frame: a click target with no activity field, and viewTime is its
    // only stored reference.
    view = Utils.findRequiredView(source, R.id.time_flayout, "method 'OnTimeClick'");
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTimeClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageArchivingMainActivity target = this.target;
    // Throws on a repeated unbind, because this.target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleCenterLLayout = null;
    target.mStatusTv = null;
    target.mInspectionDepartmentFlayout = null;
    target.mInspectionDepartmentTv = null;
    target.mTimeTv = null;
    target.mAdvancedSearchFl = null;

    // The anonymous listeners capture the activity, so each one is detached before its view
    // reference is dropped.
    viewInspectionDepartment.setOnClickListener(null);
    viewInspectionDepartment = null;
    viewAdvancedSearch.setOnClickListener(null);
    viewAdvancedSearch = null;
    viewStatus.setOnClickListener(null);
    viewStatus = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
  }
}
