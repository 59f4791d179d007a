/*
 * Connects ExpertInfoActivity's annotated fields and its back click to views found in a source
 * view, and undoes that on unbind. The constructor looks up each required view by id, assigns it
 * onto the activity and wires the back image to onClickBack. unbind nulls those fields and
 * detaches the listener, and it may be called only once.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_circle_imageview.CircleImageView;

public class ExpertInfoActivity_ViewBinding implements Unbinder {

    private ExpertInfoActivity target;

    private View backImgView;

    @UiThread
    public ExpertInfoActivity_ViewBinding(final ExpertInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the quoted string names the field in that message.
        target.doctorHeadPicImg = Utils.findRequiredViewAsType(source, R.id.doctor_head_pic_img, "field 'doctorHeadPicImg'", CircleImageView.class);
        target.doctorNameTv = Utils.findRequiredViewAsType(source, R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
        target.doctorTitleTv = Utils.findRequiredViewAsType(source, R.id.doctor_title_tv, "field 'doctorTitleTv'", TextView.class);
        target.hospitalNameTv = Utils.findRequiredViewAsType(source, R.id.hospital_name_tv, "field 'hospitalNameTv'", TextView.class);
        target.specialityTv = Utils.findRequiredViewAsType(source, R.id.speciality_tv, "field 'specialityTv'", TextView.class);
        target.introductionTv = Utils.findRequiredViewAsType(source, R.id.introduction_tv, "field 'introductionTv'", TextView.class);
        // The back image view is kept so that unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onClickBack'");
        backImgView = view;
        // DebouncingOnClickListener drops quick repeat taps before they reach onClickBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpertInfoActivity target = this.target;
        // A second unbind finds target already null and throws instead of touching the activity
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.doctorHeadPicImg = null;
        target.doctorNameTv = null;
        target.doctorTitleTv = null;
        target.hospitalNameTv = null;
        target.specialityTv = null;
        target.introductionTv = null;

        backImgView.setOnClickListener(null);
        backImgView = null;
    }
}
