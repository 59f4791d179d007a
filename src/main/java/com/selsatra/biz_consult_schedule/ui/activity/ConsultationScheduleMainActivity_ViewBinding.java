/*
 * Binds the main activity's tab layout field by id, failing at bind time if the layout lacks it.
 * Unbind clears the field once, and a second call throws.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class ConsultationScheduleMainActivity_ViewBinding implements Unbinder
{
    private ConsultationScheduleMainActivity target;

    @UiThread
    public ConsultationScheduleMainActivity_ViewBinding(ConsultationScheduleMainActivity target, View source)
    {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ConsultationScheduleMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's count callback sees null and skips badge updates.
        target.mTabLayout = null;
    }
}
