/*
 * Wires the details activity's views and click handlers from a root view. The constructor looks up
 * five required views by ID and stores them in the activity's fields. It attaches debounced click
 * listeners to three of them, which forward to the activity's onClickFav, onClickFileView and
 * onClickVideoCall. Those three clickable views are also kept in this object so unbind can detach
 * their listeners later. unbind may run only once per binding; it nulls the activity fields and
 * the kept views.
 */
package com.selsatra.biz_image_consultation_apply.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_image_consultation_apply.R;

public class ImageConsultationApplyDetailsActivity_ViewBinding implements Unbinder {
    private ImageConsultationApplyDetailsActivity target;

    @UiThread
    public ImageConsultationApplyDetailsActivity_ViewBinding(ImageConsultationApplyDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the ID is absent or the view has another type; the quoted
        // string names the field in that error.
        target.mBottonLL = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottonLL'", LinearLayout.class);
        target.mFavTv = Utils.findRequiredViewAsType(source, R.id.fav_tv, "field 'mFavTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fav_llayout, "field 'mFavLlayout' and method 'onClickFav'");
        target.mFavLlayout = Utils.castView(view, R.id.fav_llayout, "field 'mFavLlayout'", LinearLayout.class);
        // Kept so unbind can remove this listener, because the local view is reused for the next
        // lookup.
        view2 = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables, so a quick
        // double tap calls onClickFav once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFav(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.consult_data_view_tv, "field 'briroLinDataViewTv' and method 'onClickFileView'");
        target.briroLinDataViewTv = Utils.castView(view, R.id.consult_data_view_tv, "field 'briroLinDataViewTv'", TextView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFileView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_call_tv, "field 'mVideoCallTv' and method 'onClickVideoCall'");
        target.mVideoCallTv = Utils.castView(view, R.id.video_call_tv, "field 'mVideoCallTv'", TextView.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickVideoCall(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageConsultationApplyDetailsActivity target = this.target;
        // A second call finds target already null and fails here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared first, so the binding stops holding the activity even if a later step throws.
        this.target = null;

        target.mBottonLL = null;
        target.mFavTv = null;
        target.mFavLlayout = null;
        target.briroLinDataViewTv = null;
        target.mVideoCallTv = null;

        // Detaching the listener drops the reference from the view to the anonymous class, and
        // through it to the activity.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
    }

    private View view2;
    private View view3;
    private View view4;
}
