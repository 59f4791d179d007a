/*
 * Binds the name label of a choice row to NormalChooseListAdapter.ViewHolder and clears it on
 * unbind. A second unbind throws IllegalStateException because the target is nulled first.
 */
package com.selsatra.biz_video_conference.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_video_conference.R;

public class NormalChooseListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NormalChooseListAdapter.ViewHolder target;

    @UiThread
    public NormalChooseListAdapter$ViewHolder_ViewBinding(NormalChooseListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws if the row layout lacks this id or the view is not a TextView.
        target.name = Utils.findRequiredViewAsType(source, R.id.vc_item_normal_choose_name, "field 'name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NormalChooseListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
    }
}
