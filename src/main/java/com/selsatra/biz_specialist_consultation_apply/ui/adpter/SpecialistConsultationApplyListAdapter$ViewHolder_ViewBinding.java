/*
 * Wires the view holder's ten text views to their views in an inflated list-item layout, and
 * clears them again on unbind. The constructor keeps the holder as its target and looks up each
 * view by id, requiring it to exist and to be a TextView. Unbind drops the target first and then
 * nulls every field.
 */
package com.selsatra.biz_specialist_consultation_apply.ui.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_specialist_consultation_apply.R;

public class SpecialistConsultationApplyListAdapter$ViewHolder_ViewBinding implements Unbinder {

    private SpecialistConsultationApplyListAdapter.ViewHolder target;

    @UiThread
    public SpecialistConsultationApplyListAdapter$ViewHolder_ViewBinding(SpecialistConsultationApplyListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a wrong view type fails here with the quoted
        // field name in the error, rather than showing up later as a null view.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
        target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
        target.isCallTv = Utils.findRequiredViewAsType(source, R.id.is_call_tv, "field 'isCallTv'", TextView.class);
        target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
        target.purposeTv = Utils.findRequiredViewAsType(source, R.id.purpose_tv, "field 'purposeTv'", TextView.class);
        target.consultDataTitleTv = Utils.findRequiredViewAsType(source, R.id.consult_data_title_tv, "field 'consultDataTitleTv'", TextView.class);
        target.consultDataTv = Utils.findRequiredViewAsType(source, R.id.consult_data_tv, "field 'consultDataTv'", TextView.class);
        target.optionalTv = Utils.findRequiredViewAsType(source, R.id.optional_tv, "field 'optionalTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialistConsultationApplyListAdapter.ViewHolder target = this.target;
        // The target is cleared before the fields, so a second unbind finds null and throws
        // instead of running twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
        target.sexTv = null;
        target.ageTv = null;
        target.typeTv = null;
        target.isCallTv = null;
        target.stateTv = null;
        target.purposeTv = null;
        target.consultDataTitleTv = null;
        target.consultDataTv = null;
        target.optionalTv = null;
    }
}
