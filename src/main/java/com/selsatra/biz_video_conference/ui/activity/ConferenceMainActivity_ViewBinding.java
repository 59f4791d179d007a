/*
 * Binds ConferenceMainActivity's tab layout and create button from the inflated source view, and
 * forwards debounced clicks on the button to createConference. unbind may be called once; it
 * clears both fields and detaches the listener.
 */
package com.selsatra.biz_video_conference.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_video_conference.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class ConferenceMainActivity_ViewBinding implements Unbinder {
    private ConferenceMainActivity target;

    /**
     * Held separately so unbind can remove the listener after target.mCreateBtn has been nulled.
     */
    private View viewCreateBtn;

    @UiThread
    public ConferenceMainActivity_ViewBinding(ConferenceMainActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.vc_conference_main_tab, "field 'mTabLayout'", CommonTabLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.vc_conference_main_create_btn, "field 'mCreateBtn' and method 'createConference'");
        target.mCreateBtn = Utils.castView(view, R.id.vc_conference_main_create_btn, "field 'mCreateBtn'", TextView.class);
        viewCreateBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createConference();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ConferenceMainActivity target = this.target;
        // A second unbind throws because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mCreateBtn = null;

        // Removing the listener drops the view's reference to the activity, which the anonymous
        // listener captured.
        viewCreateBtn.setOnClickListener(null);
        viewCreateBtn = null;
    }
}
