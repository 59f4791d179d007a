/*
 * Finds the CommonTabLayout with id tab_layout under the source view and stores it in the
 * activity's mTabLayout; unbind sets it back to null. A missing view fails at construction, and a
 * second unbind throws because target is already null.
 */
package com.selsatra.biz_specialist_consultation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_specialist_consultation.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class SpecialistConsultationMainActivity_ViewBinding implements Unbinder {
    private SpecialistConsultationMainActivity target;

    @UiThread
    public SpecialistConsultationMainActivity_ViewBinding(SpecialistConsultationMainActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialistConsultationMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
    }
}
