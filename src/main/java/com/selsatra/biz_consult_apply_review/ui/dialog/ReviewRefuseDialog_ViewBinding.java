/*
 * Wires the rejection dialog's layout to its field and handlers. The constructor assigns the
 * reason EditText into the dialog and forwards cancel and OK clicks, each guarded against rapid
 * repeats. unbind reverses each of these steps.
 */
package com.selsatra.biz_consult_apply_review.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_apply_review.R;

public class ReviewRefuseDialog_ViewBinding implements Unbinder {
    private ReviewRefuseDialog target;

    @UiThread
    public ReviewRefuseDialog_ViewBinding(ReviewRefuseDialog target, View source) {
        this.target = target;

        // Checks that the view both exists and is an EditText, and throws otherwise.
        target.mReasonEd = Utils.findRequiredViewAsType(source, R.id.reason_ed, "field 'mReasonEd'", EditText.class);
        cancelView = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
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
        // A local copy lets the field be cleared first while the dialog is still reachable, so its
        // reason view can be set to null.
        ReviewRefuseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the dialog's mReasonEd is null, so any later access to it fails.
        target.mReasonEd = null;


        // Removing the listeners means the buttons no longer reach the dialog after unbinding.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }

    private View cancelView;
    private View okView;
}
