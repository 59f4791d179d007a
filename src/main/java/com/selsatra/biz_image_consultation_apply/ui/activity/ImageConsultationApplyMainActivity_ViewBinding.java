/*
 * Binds the main activity's tab layout and floating button from a root view and routes a debounced
 * click on the button to onClickAddApplyFb. The button is kept in view2 so unbind can remove its
 * listener. unbind clears the activity's fields and fails if called a second time.
 */
package com.selsatra.biz_image_consultation_apply.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_image_consultation_apply.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class ImageConsultationApplyMainActivity_ViewBinding implements Unbinder {
    private ImageConsultationApplyMainActivity target;

    @UiThread
    public ImageConsultationApplyMainActivity_ViewBinding(ImageConsultationApplyMainActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the tablayout ID is missing or is not a CommonTabLayout.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", CommonTabLayout.class);
        view = Utils.findRequiredView(source, R.id.add_apply_fb, "field 'mAddApplyFb' and method 'onClickAddApplyFb'");
        target.mAddApplyFb = Utils.castView(view, R.id.add_apply_fb, "field 'mAddApplyFb'", FloatingActionButton.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddApplyFb(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageConsultationApplyMainActivity target = this.target;
        // Guards against unbinding twice, since target is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mTabLayout = null;
        target.mAddApplyFb = null;

        // Removes the listener that refers to the activity, then drops the view reference.
        view2.setOnClickListener(null);
        view2 = null;
    }

    private View view2;
}
