/*
 * Binds the template dialog's content text view and its append and cover buttons. Both handlers
 * receive the clicked view, which the binding passes straight through.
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

public class WriteTemplateDialog_ViewBinding implements Unbinder
{
    private WriteTemplateDialog target;

    private View appendView;
    private View coverView;

    @UiThread public WriteTemplateDialog_ViewBinding(final WriteTemplateDialog target, View source)
    {
        this.target = target;

        View view;
        // A missing content_tv, or a view at that id that is not a TextView, throws here with the
        // quoted field description.
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
        
        view = Utils.findRequiredView(source, R.id.append_tv, "method 'onClickAppend'");
        appendView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View v)
            {
                // v is the tapped append view, delivered only after rapid repeat taps have been
                // debounced.
                target.onClickAppend(v);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.cover_tv, "method 'onClickCover'");
        coverView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View v)
            {
                target.onClickCover(v);
            }
        });
    }

    @Override @CallSuper
    public void unbind()
    {
        WriteTemplateDialog target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes a second unbind fail at the check above instead of reaching
        // null views.
        this.target = null;

        target.mContentTv = null;

        // Removing both listeners releases the dialog reference they hold.
        appendView.setOnClickListener(null);
        appendView = null;
        coverView.setOnClickListener(null);
        coverView = null;
    }

}
