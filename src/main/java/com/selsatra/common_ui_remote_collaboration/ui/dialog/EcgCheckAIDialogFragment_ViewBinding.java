/*
 * Connects the ECG result dialog's tab layout field and close icon to the inflated layout; the
 * dialog keeps the returned Unbinder and calls unbind in onDestroy.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class EcgCheckAIDialogFragment_ViewBinding implements Unbinder
{
    private EcgCheckAIDialogFragment target;

    private View closeView;

    @UiThread public EcgCheckAIDialogFragment_ViewBinding(final EcgCheckAIDialogFragment target, View source)
    {
        this.target = target;

        View view;
        // The tab layout must be a CommonTabLayout; any other type or a missing id throws here,
        // before onCreateView fills the tabs.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
        
        view = Utils.findRequiredView(source, R.id.close_img, "method 'onClickClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View v)
            {
                target.onClickClose();
            }
        });
    }

    @Override @CallSuper
    public void unbind()
    {
        EcgCheckAIDialogFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling target first makes any second unbind throw at the check above.
        this.target = null;

        target.mTabLayout = null;

        // Clearing the close listener releases the dialog reference held by the anonymous
        // listener.
        closeView.setOnClickListener(null);
        closeView = null;
    }

}
