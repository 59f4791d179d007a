/*
 * Connects ImageConsultationApplyActivity's progress markers, connector views and two navigation
 * buttons to views found in a source view. It also routes the buttons' clicks to onClickPrePage
 * and onClickNextPage. All bindings are made in the constructor. unbind clears every field and
 * both listeners, and it may run only once.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ImageConsultationApplyActivity_ViewBinding implements Unbinder {

    private ImageConsultationApplyActivity target;

    /**
     * The button views are held here so that unbind can remove their listeners after the
     * activity's fields are nulled.
     */
    private View prePageView;
    private View nextPageView;

    @UiThread
    public ImageConsultationApplyActivity_ViewBinding(final ImageConsultationApplyActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is absent or the view has another type, and the quoted
        // string names the field in that message.
        target.mProgressIcon1Tv = Utils.findRequiredViewAsType(source, R.id.progress_icon_1_tv, "field 'mProgressIcon1Tv'", TextView.class);
        target.mProgressTitle1Tv = Utils.findRequiredViewAsType(source, R.id.progress_title_1_tv, "field 'mProgressTitle1Tv'", TextView.class);
        // Connector views are bound as plain View, since the activity only changes their
        // background color.
        target.mView1 = Utils.findRequiredView(source, R.id.view1, "field 'mView1'");
        target.mProgressIcon2Tv = Utils.findRequiredViewAsType(source, R.id.progress_icon_2_tv, "field 'mProgressIcon2Tv'", TextView.class);
        target.mProgressTitle2Tv = Utils.findRequiredViewAsType(source, R.id.progress_title_2_tv, "field 'mProgressTitle2Tv'", TextView.class);
        target.mView2 = Utils.findRequiredView(source, R.id.view2, "field 'mView2'");
        target.mProgressIcon3Tv = Utils.findRequiredViewAsType(source, R.id.progress_icon_3_tv, "field 'mProgressIcon3Tv'", TextView.class);
        target.mProgressTitle3Tv = Utils.findRequiredViewAsType(source, R.id.progress_title_3_tv, "field 'mProgressTitle3Tv'", TextView.class);
        target.mView3 = Utils.findRequiredView(source, R.id.view3, "field 'mView3'");
        target.mProgressIcon4Tv = Utils.findRequiredViewAsType(source, R.id.progress_icon_4_tv, "field 'mProgressIcon4Tv'", TextView.class);
        target.mProgressTitle4Tv = Utils.findRequiredViewAsType(source, R.id.progress_title_4_tv, "field 'mProgressTitle4Tv'", TextView.class);
        // pre_page_tv is both a field and a click target, so it is found once as a View and then
        // cast to TextView for the field.
        view = Utils.findRequiredView(source, R.id.pre_page_tv, "field 'mPrePageTv' and method 'onClickPrePage'");
        target.mPrePageTv = Utils.castView(view, R.id.pre_page_tv, "field 'mPrePageTv'", TextView.class);
        prePageView = view;
        // Debouncing drops quick repeat taps, so a single burst of taps does not step back more
        // than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPrePage(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_page_tv, "field 'mNextPageTv' and method 'onClickNextPage'");
        target.mNextPageTv = Utils.castView(view, R.id.next_page_tv, "field 'mNextPageTv'", TextView.class);
        nextPageView = view;
        // Next-button taps go to onClickNextPage, which also starts the submission on step 2.
        // Repeat taps inside the debounce window are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNextPage(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageConsultationApplyActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressIcon1Tv = null;
        target.mProgressTitle1Tv = null;
        target.mView1 = null;
        target.mProgressIcon2Tv = null;
        target.mProgressTitle2Tv = null;
        target.mView2 = null;
        target.mProgressIcon3Tv = null;
        target.mProgressTitle3Tv = null;
        target.mView3 = null;
        target.mProgressIcon4Tv = null;
        target.mProgressTitle4Tv = null;
        target.mPrePageTv = null;
        target.mNextPageTv = null;

        // Listeners are removed so that the buttons stop calling into the activity after unbind.
        prePageView.setOnClickListener(null);
        prePageView = null;
        nextPageView.setOnClickListener(null);
        nextPageView = null;
    }
}
