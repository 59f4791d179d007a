/*
 * Fills the thirteen TextView fields of UltrasonicConsultationListAdapter.ViewHolder from a row
 * view, and clears them again on unbind. ButterKnife.bind in the holder's constructor finds and
 * creates this class. Each row's views are therefore looked up once, when the holder is made,
 * rather than on every bind. The lookups here use R.id values that match the R2.id values in the
 * holder's annotations.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_ultrasonic_consultation.R;

public class UltrasonicConsultationListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UltrasonicConsultationListAdapter.ViewHolder target;

    @UiThread
    public UltrasonicConsultationListAdapter$ViewHolder_ViewBinding(UltrasonicConsultationListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field, if the row layout lacks the
        // id or the view is not a TextView. After construction, the holder therefore never has a
        // null view field.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
        target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
        target.isCallTv = Utils.findRequiredViewAsType(source, R.id.is_call_tv, "field 'isCallTv'", TextView.class);
        target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
        target.examTypeTv = Utils.findRequiredViewAsType(source, R.id.exam_type_tv, "field 'examTypeTv'", TextView.class);
        target.examItemTv = Utils.findRequiredViewAsType(source, R.id.exam_item_tv, "field 'examItemTv'", TextView.class);
        target.consultClassTv = Utils.findRequiredViewAsType(source, R.id.consult_class_tv, "field 'consultClassTv'", TextView.class);
        target.purposeTv = Utils.findRequiredViewAsType(source, R.id.purpose_tv, "field 'purposeTv'", TextView.class);
        target.consultDataTitleTv = Utils.findRequiredViewAsType(source, R.id.consult_data_title_tv, "field 'consultDataTitleTv'", TextView.class);
        target.consultDataTv = Utils.findRequiredViewAsType(source, R.id.consult_data_tv, "field 'consultDataTv'", TextView.class);
        target.optionalTv = Utils.findRequiredViewAsType(source, R.id.optional_tv, "field 'optionalTv'", TextView.class);
    }

    /**
     * Calling this a second time throws, because target is cleared on the first call.
     */
    @Override
    @CallSuper
    public void unbind() {
        UltrasonicConsultationListAdapter.ViewHolder target = this.target;
        // A second unbind fails here, because target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the row views.
        target.nameTv = null;
        target.sexTv = null;
        target.ageTv = null;
        target.typeTv = null;
        target.isCallTv = null;
        target.stateTv = null;
        target.examTypeTv = null;
        target.examItemTv = null;
        target.consultClassTv = null;
        target.purposeTv = null;
        target.consultDataTitleTv = null;
        target.consultDataTv = null;
        target.optionalTv = null;
    }
}
