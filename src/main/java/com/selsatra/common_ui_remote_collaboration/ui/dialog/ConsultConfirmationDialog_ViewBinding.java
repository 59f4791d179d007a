/*
 * Wires the confirmation dialog's title view and its cancel and confirm buttons to the inflated
 * layout, and unbind reverses the wiring. The dialog stores this as its Unbinder and calls unbind
 * from onDestroyView.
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

public class ConsultConfirmationDialog_ViewBinding implements Unbinder
{
    private ConsultConfirmationDialog target;

    private View cancelView;
    private View okView;

    @UiThread public ConsultConfirmationDialog_ViewBinding(final ConsultConfirmationDialog target, View source)
    {
        this.target = target;

        View view;
        // Throws with the quoted field description if title_tv is absent or is not a TextView.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        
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
        // Rapid repeated taps are debounced before reaching onClickOk, which limits duplicate
        // confirm callbacks.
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
        ConsultConfirmationDialog target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mTitleTv = null;

        // Removing the listeners drops the anonymous listeners' hold on the dialog, so the views
        // no longer reference it after unbinding.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }

}
