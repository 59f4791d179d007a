/*
 * Butter Knife view binding for ImgConsultationCompleteApplyFragment: the constructor looks up
 * each required TextView in the inflated source view by id and assigns it to the matching fragment
 * field. unbind nulls those fields so the fragment stops holding its view hierarchy, and a second
 * unbind throws IllegalStateException.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ImgConsultationCompleteApplyFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null means the bindings are already released.
     */
    private ImgConsultationCompleteApplyFragment target;

    @UiThread
    public ImgConsultationCompleteApplyFragment_ViewBinding(ImgConsultationCompleteApplyFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not a TextView, so a
        // layout mismatch fails at bind time rather than later in getInfo.
        target.mPatientNameTv = Utils.findRequiredViewAsType(source, R.id.patient_name_tv, "field 'mPatientNameTv'", TextView.class);
        target.mConsultationWayTv = Utils.findRequiredViewAsType(source, R.id.consultation_way_tv, "field 'mConsultationWayTv'", TextView.class);
        target.mServerCenterTitleTv = Utils.findRequiredViewAsType(source, R.id.server_center_title_tv, "field 'mServerCenterTitleTv'", TextView.class);
        target.mServerCenterTv = Utils.findRequiredViewAsType(source, R.id.server_center_tv, "field 'mServerCenterTv'", TextView.class);
        target.mAppointmentTitleTv = Utils.findRequiredViewAsType(source, R.id.appointment_title_tv, "field 'mAppointmentTitleTv'", TextView.class);
        target.mAppointmentTv = Utils.findRequiredViewAsType(source, R.id.appointment_tv, "field 'mAppointmentTv'", TextView.class);
        target.mConsultationPurposeTv = Utils.findRequiredViewAsType(source, R.id.consultation_purpose_tv, "field 'mConsultationPurposeTv'", TextView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        ImgConsultationCompleteApplyFragment target = this.target;
        // A repeated unbind fails fast instead of running twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields so the binding itself no longer references the
        // fragment.
        this.target = null;

        target.mPatientNameTv = null;
        target.mConsultationWayTv = null;
        target.mServerCenterTitleTv = null;
        target.mServerCenterTv = null;
        target.mAppointmentTitleTv = null;
        target.mAppointmentTv = null;
        target.mConsultationPurposeTv = null;
    }
}
