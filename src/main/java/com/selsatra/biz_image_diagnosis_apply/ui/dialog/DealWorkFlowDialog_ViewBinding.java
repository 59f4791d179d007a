/*
 * Connects DealWorkFlowDialog's two view fields and its cancel and OK click handlers to views in
 * the dialog layout. The constructor finds each view by id, and unbind clears the fields and
 * removes both click listeners; unbind may run only once.
 */
package com.selsatra.biz_image_diagnosis_apply.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_image_diagnosis_apply.R;

public class DealWorkFlowDialog_ViewBinding implements Unbinder {
    private DealWorkFlowDialog target;

    /**
     * Kept only so unbind can detach the listeners set in the constructor.
     */
    private View cancelView;
    private View okView;

    @UiThread
    public DealWorkFlowDialog_ViewBinding(final DealWorkFlowDialog target, View source) {
        this.target = target;

        target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", TextView.class);
        target.mDealContentEd = Utils.findRequiredViewAsType(source, R.id.deal_content_ed, "field 'mDealContentEd'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
        cancelView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, which keeps a double tap on OK from
        // sending the request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOk();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DealWorkFlowDialog target = this.target;
        // Calling unbind again throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTipTv = null;
        target.mDealContentEd = null;

        // Removing the listeners drops their references to the dialog, whose handlers they call.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
