/*
 * Holds the dialog's view and click wiring. The constructor looks up both title views and the two
 * buttons in the inflated layout, and unbind undoes all of it. Each button's listener forwards to
 * the dialog's package-private handler, so those handlers must stay reachable from this class in
 * the same package.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class CancelDiagonsisApplyDialog_ViewBinding implements Unbinder
{
    private CancelDiagonsisApplyDialog target;

    private View cancelView;
    private View okView;

    @UiThread public CancelDiagonsisApplyDialog_ViewBinding(final CancelDiagonsisApplyDialog target, View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type, so a layout change shows up at bind time.
        target.mTitle1Tv = Utils.findRequiredViewAsType(source, R.id.title1_tv, "field 'mTitle1Tv'", TextView.class);
        target.mTitle2Tv = Utils.findRequiredViewAsType(source, R.id.title2_tv, "field 'mTitle2Tv'", TextView.class);
        
        view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
        cancelView = view;
        // The debouncing listener drops taps that follow too closely on an earlier one, so a rapid
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View v)
            {
                target.onClickCancel();
            }
        });
        
        view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View v)
            {
                target.onClickOk();
            }
        });
    }

    @Override @CallSuper
    public void unbind()
    {
        CancelDiagonsisApplyDialog target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target before the rest means a second unbind hits the check above and throws
        // instead of touching released views.
        this.target = null;

        target.mTitle1Tv = null;
        target.mTitle2Tv = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }

}
