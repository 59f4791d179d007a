/*
 * Binds the exam-detail screen's views from the inflated source hierarchy into fields of the
 * target activity, and routes clicks on five of those views to the activity's handler methods. The
 * constructor must run on the UI thread after the layout is inflated, because each lookup throws
 * when its id is absent or has another view type. The five clickable views are also kept in this
 * object's own fields, so unbind can clear the activity's fields first and then detach the
 * listeners. unbind nulls target as its first change, so a second call throws instead of running
 * again.
 */
package com.selsatra.medical.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.medical.R;

public class IDCASExamDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private IDCASExamDetailsActivity target;

  /**
   * These five references stay alive after the activity's own fields are nulled, and they are the
   * only way unbind can reach the views whose click listeners must be removed.
   */
  private View viewRelatedExamNumber;
  private View viewTaskFav;
  private View viewPicReport;
  private View viewFilm;
  private View viewImageView;

  @UiThread
  public IDCASExamDetailsActivity_ViewBinding(final IDCASExamDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType looks up the id in source and casts the result, throwing if the
    // view is missing or of the wrong class. The quoted field description goes into that
    // exception's message, so a layout that drops or retypes one of these ids fails here, at bind
    // time.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.checkedStatusTv = Utils.findRequiredViewAsType(source, R.id.checked_status_tv, "field 'checkedStatusTv'", TextView.class);
    target.patientNameTv = Utils.findRequiredViewAsType(source, R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
    target.patientSexTv = Utils.findRequiredViewAsType(source, R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
    target.patientAgeTv = Utils.findRequiredViewAsType(source, R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
    target.abnormalFlagsTv = Utils.findRequiredViewAsType(source, R.id.abnormal_flags_tv, "field 'abnormalFlagsTv'", TextView.class);
    target.criticalTv = Utils.findRequiredViewAsType(source, R.id.critical_tv, "field 'criticalTv'", TextView.class);
    target.writtenStatusTv = Utils.findRequiredViewAsType(source, R.id.written_status_tv, "field 'writtenStatusTv'", TextView.class);
    target.checkDeptTv = Utils.findRequiredViewAsType(source, R.id.check_dept_tv, "field 'checkDeptTv'", TextView.class);
    target.checkTypeTv = Utils.findRequiredViewAsType(source, R.id.check_type_tv, "field 'checkTypeTv'", TextView.class);
    target.examBodyPartsTv = Utils.findRequiredViewAsType(source, R.id.exam_body_parts_tv, "field 'examBodyPartsTv'", TextView.class);
    target.patientIdTv = Utils.findRequiredViewAsType(source, R.id.patient_id_tv, "field 'patientIdTv'", TextView.class);
    target.accessionNumberTv = Utils.findRequiredViewAsType(source, R.id.accession_number_tv, "field 'accessionNumberTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.checkHospitalTv = Utils.findRequiredViewAsType(source, R.id.check_hospital_tv, "field 'checkHospitalTv'", TextView.class);
    target.itemGridLayout = Utils.findRequiredViewAsType(source, R.id.item_grid_layout, "field 'itemGridLayout'", GridLayout.class);
    target.relatedExamNumberTv = Utils.findRequiredViewAsType(source, R.id.related_exam_number_tv, "field 'relatedExamNumberTv'", TextView.class);
    // For a clickable view the lookup and the cast are split: the untyped view is fetched once,
    // castView fills the typed activity field, and the same reference is stored in
    // viewRelatedExamNumber for later listener removal.
    view = Utils.findRequiredView(source, R.id.related_exam_number_llayout, "field 'relatedExamNumberLlayout' and method 'onClickRelatedExam'");
    target.relatedExamNumberLlayout = Utils.castView(view, R.id.related_exam_number_llayout, "field 'relatedExamNumberLlayout'", LinearLayout.class);
    viewRelatedExamNumber = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step has been
    // posted and run on the main thread, so a rapid double tap reaches onClickRelatedExam only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRelatedExam();
      }
    });
    target.taskFavTv = Utils.findRequiredViewAsType(source, R.id.task_fav_tv, "field 'taskFavTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.task_fav_llayout, "field 'taskFavLlayout' and method 'onClickFav'");
    target.taskFavLlayout = Utils.castView(view, R.id.task_fav_llayout, "field 'taskFavLlayout'", LinearLayout.class);
    viewTaskFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFav();
      }
    });
    // The picture-report, film and image-view text views are both activity fields and click
    // targets. Their handlers take no argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.pic_report_tv, "field 'picReportTv' and method 'onClickPicReport'");
    target.picReportTv = Utils.castView(view, R.id.pic_report_tv, "field 'picReportTv'", TextView.class);
    viewPicReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPicReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.film_tv, "field 'filmTv' and method 'onClickFilm'");
    target.filmTv = Utils.castView(view, R.id.film_tv, "field 'filmTv'", TextView.class);
    viewFilm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilm();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_tv, "field 'imageViewTv' and method 'onClickImageView'");
    target.imageViewTv = Utils.castView(view, R.id.image_view_tv, "field 'imageViewTv'", TextView.class);
    viewImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, because every later line
    // still needs it to null the activity's fields.
    IDCASExamDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they can be collected along with the layout;
    // after unbind the activity must not read any of these fields.
    target.swipeRefreshLayout = null;
    target.checkedStatusTv = null;
    target.patientNameTv = null;
    target.patientSexTv = null;
    target.patientAgeTv = null;
    target.abnormalFlagsTv = null;
    target.criticalTv = null;
    target.writtenStatusTv = null;
    target.checkDeptTv = null;
    target.checkTypeTv = null;
    target.examBodyPartsTv = null;
    target.patientIdTv = null;
    target.accessionNumberTv = null;
    target.timeTv = null;
    target.checkHospitalTv = null;
    target.itemGridLayout = null;
    target.relatedExamNumberTv = null;
    target.relatedExamNumberLlayout = null;
    target.taskFavTv = null;
    target.taskFavLlayout = null;
    target.picReportTv = null;
    target.filmTv = null;
    target.imageViewTv = null;

    // Each anonymous listener captures the target activity, so it is removed before the stored
    // view reference is dropped; otherwise a view that is still reachable would keep the activity
    // reachable too.
    viewRelatedExamNumber.setOnClickListener(null);
    viewRelatedExamNumber = null;
    viewTaskFav.setOnClickListener(null);
    viewTaskFav = null;
    viewPicReport.setOnClickListener(null);
    viewPicReport = null;
    viewFilm.setOnClickListener(null);
    viewFilm = null;
    viewImageView.setOnClickListener(null);
    viewImageView = null;
  }
}
