/*
 * Binds the views of a consultation details screen into the activity's fields and routes four
 * clickable views to its handler methods; unbind undoes all of it. The constructor looks up each
 * view by id under the source view, casts it to the field's type and stores it on the target. For
 * the four clickable views it also keeps the View here, so unbind can detach the listener later.
 * unbind must follow construction and run only once, because a second call finds target null and
 * throws.
 */
package com.selsatra.biz_specialist_consultation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_specialist_consultation.R;

public class SpecialistConsultationDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null afterwards marks the binding as cleared.
     */
    private SpecialistConsultationDetailsActivity target;

    /**
     * Kept only so unbind can remove this view's click listener; the activity's own field is
     * cleared separately.
     */
    private View favLayoutView;
    private View consultDataView;
    private View videoCallView;
    private View optionalView;

    @UiThread
    public SpecialistConsultationDetailsActivity_ViewBinding(SpecialistConsultationDetailsActivity target, View source) {
        this.target = target;

        View view;

        // findRequiredViewAsType fails with the quoted description when the id is absent or the
        // view has another type, so the layout must contain every id used here.
        target.mBottomLL = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLL'", LinearLayout.class);
        target.mFavTv = Utils.findRequiredViewAsType(source, R.id.fav_tv, "field 'mFavTv'", TextView.class);
        // Lookup and cast are split so the same View serves both the field and the click listener
        // below.
        view = Utils.findRequiredView(source, R.id.fav_llayout, "field 'mFavLlayout' and method 'onClickFav'");
        target.mFavLlayout = Utils.castView(view, R.id.fav_llayout, "field 'mFavLlayout'", LinearLayout.class);
        favLayoutView = view;
        // The debouncing listener drops a click that follows too quickly, so a double tap reaches
        // onClickFav once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickFav(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.consult_data_view_tv, "field 'briroLinDataViewTv' and method 'onClickFileView'");
        target.briroLinDataViewTv = Utils.castView(view, R.id.consult_data_view_tv, "field 'briroLinDataViewTv'", TextView.class);
        consultDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickFileView(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_call_tv, "field 'mVideoCallTv' and method 'onClickVideoCall'");
        target.mVideoCallTv = Utils.castView(view, R.id.video_call_tv, "field 'mVideoCallTv'", TextView.class);
        videoCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickVideoCall(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.optional_tv, "field 'mOptionalTv' and method 'onClickOptional'");
        target.mOptionalTv = Utils.castView(view, R.id.optional_tv, "field 'mOptionalTv'", TextView.class);
        optionalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickOptional(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialistConsultationDetailsActivity target = this.target;
        // Stops a second unbind, since the fields and listeners were already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBottomLL = null;
        target.mFavTv = null;
        target.mFavLlayout = null;
        target.briroLinDataViewTv = null;
        target.mVideoCallTv = null;
        target.mOptionalTv = null;

        // Listeners are removed because each anonymous listener holds the activity, which would
        // otherwise stay reachable from the views.
        favLayoutView.setOnClickListener(null);
        favLayoutView = null;
        consultDataView.setOnClickListener(null);
        consultDataView = null;
        videoCallView.setOnClickListener(null);
        videoCallView = null;
        optionalView.setOnClickListener(null);
        optionalView = null;
    }
}
