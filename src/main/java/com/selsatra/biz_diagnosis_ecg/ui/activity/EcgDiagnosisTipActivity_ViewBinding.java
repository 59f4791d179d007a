/*
 * A ButterKnife binder for EcgDiagnosisTipActivity. The constructor finds both grids in the source
 * view and assigns them to the activity's fields, failing if a view is missing or has the wrong
 * type. unbind nulls both fields and can succeed only once.
 */
package com.selsatra.biz_diagnosis_ecg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_diagnosis_ecg.R;

public class EcgDiagnosisTipActivity_ViewBinding implements Unbinder {
    private EcgDiagnosisTipActivity target;

    @UiThread
    public EcgDiagnosisTipActivity_ViewBinding(EcgDiagnosisTipActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a GridLayout; the
        // quoted text names the field in that error.
        target.mCriticalValueGrid = Utils.findRequiredViewAsType(source, R.id.critical_value_grid,
                "field 'mCriticalValueGrid'", GridLayout.class);
        target.mWorkFlowGrid = Utils.findRequiredViewAsType(source, R.id.work_flow_grid,
                "field 'mWorkFlowGrid'", GridLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EcgDiagnosisTipActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCriticalValueGrid = null;
        target.mWorkFlowGrid = null;
    }
}
