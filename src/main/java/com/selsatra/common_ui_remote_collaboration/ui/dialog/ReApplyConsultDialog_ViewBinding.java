/*
 * Attaches the re-apply dialog's cancel and confirm handlers to their buttons. This dialog has no
 * bound view fields, so the binding only keeps the two button views in order to clear their
 * listeners in unbind.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ReApplyConsultDialog_ViewBinding implements Unbinder
{
    private ReApplyConsultDialog target;

    private View cancelView;
    private View okView;

    @UiThread public ReApplyConsultDialog_ViewBinding(final ReApplyConsultDialog target, View source)
    {
        this.target = target;

        View view;
        // Throws with the quoted method description if cancel_tv is missing from the layout, so
        // both buttons are required.
        view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
        cancelView = view;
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
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // There is no view field to null on the dialog, so clearing target alone makes a repeat
        // unbind throw above.
        target = null;


        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }

}
