/*
 * Connects DoctorInfoActivity's annotated fields to views found by id in the given root, and
 * routes taps on the back image to onClickBack. The constructor does every lookup at once, and
 * unbind reverses it by clearing the fields and the click listener so the activity and its views
 * can be released.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.widget_circle_imageview.CircleImageView;

public class DoctorInfoActivity_ViewBinding implements Unbinder {
    /**
     * Target whose fields are filled; it is null after unbind, which is how a second unbind is
     * detected.
     */
    private DoctorInfoActivity activity;
    /**
     * Kept only so unbind can remove its click listener.
     */
    private View backBtnView;

    @UiThread
    public DoctorInfoActivity_ViewBinding(DoctorInfoActivity activity, View view) {
        this.activity = activity;
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        activity.doctorHeadPicImg = Utils.findRequiredViewAsType(view, R.id.doctor_head_pic_img, "field 'doctorHeadPicImg'", CircleImageView.class);
        activity.doctorNameTv = Utils.findRequiredViewAsType(view, R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
        activity.doctorTitleTv = Utils.findRequiredViewAsType(view, R.id.doctor_title_tv, "field 'doctorTitleTv'", TextView.class);
        activity.hospitalNameTv = Utils.findRequiredViewAsType(view, R.id.hospital_name_tv, "field 'hospitalNameTv'", TextView.class);
        activity.specialityTv = Utils.findRequiredViewAsType(view, R.id.speciality_tv, "field 'specialityTv'", TextView.class);
        activity.introductionTv = Utils.findRequiredViewAsType(view, R.id.introduction_tv, "field 'introductionTv'", TextView.class);
        backBtnView = Utils.findRequiredView(view, R.id.back_img, "method 'onClickBack'");
        // The debouncing listener ignores taps that come right after one it has just handled, so a
        // double tap does not call finish twice.
        backBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickBack(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorInfoActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before the fields makes any later unbind call hit the exception
        // above.
        this.activity = null;

        target.doctorHeadPicImg = null;
        target.doctorNameTv = null;
        target.doctorTitleTv = null;
        target.hospitalNameTv = null;
        target.specialityTv = null;
        target.introductionTv = null;

        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}
