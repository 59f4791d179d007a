/*
 * Connects the approval dialog's two buttons to its handlers. The constructor looks up the cancel
 * and OK views in the inflated layout and forwards their clicks to onClickCancel and onClickOk.
 * unbind detaches both listeners and drops every reference.
 */
package com.selsatra.biz_consult_apply_review.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_apply_review.R;

public class ReviewApprovedDialog_ViewBinding implements Unbinder {
    private ReviewApprovedDialog target;

    @UiThread
    public ReviewApprovedDialog_ViewBinding(ReviewApprovedDialog target, View source) {
        this.target = target;

        // Throws if the layout lacks this id, and names the handler in the message.
        cancelView = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
        // The debouncing listener ignores repeated clicks that arrive in quick succession.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
        okView = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOk();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target field also serves as the bound flag, so a second unbind fails rather than
        // silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }

    private View cancelView;
    private View okView;
}
