/*
 * Wires ConferenceDetailActivity to its layout. The constructor looks up the views it needs in the
 * source view and stores each one in the matching activity field. For ten buttons it also installs
 * a debouncing click listener that forwards to an activity method. Each clickable view is also
 * kept in a private field of this object, so unbind can detach its listener after the activity
 * fields have been cleared. The constructor runs on the UI thread once the layout is inflated, and
 * unbind may be called only once; afterwards the activity's view fields are null.
 */
package com.selsatra.biz_video_conference.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_video_conference.R;

/**
 * Implements ButterKnife's Unbinder so the owner can release the bindings; the object is
 * single-use because unbind refuses a second call.
 */
public class ConferenceDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is non-null from construction until unbind, and unbind uses its
     * nullness to detect a repeated call.
     */
    private ConferenceDetailActivity target;

    /**
     * Kept apart from target.mShowMoreBtn because unbind nulls the activity fields first and still
     * needs this reference to remove the listener; the same holds for the other view fields below.
     */
    private View viewShowMoreBtn;

    private View viewCreateConferenceBtn;

    private View viewVideoBtn;

    private View viewNotifyBtn;

    private View viewFinishBtn;

    private View viewEnterBtn;

    private View viewModifyBtn;

    private View viewCancelBtn;

    private View viewStartBtn;

    private View viewGuestEnterBtn;

    @UiThread
    public ConferenceDetailActivity_ViewBinding(ConferenceDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
        // from source or the view is not of the given class, so a layout change that drops or
        // retypes one of these ids fails here at bind time rather than as a later null pointer.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mProgressTime = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_progress_time, "field 'mProgressTime'", TextView.class);
        target.mConferenceName = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_conference_name, "field 'mConferenceName'", TextView.class);
        target.mAdvertise = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_advertise, "field 'mAdvertise'", ImageView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_status, "field 'mStatus'", TextView.class);
        target.mInfoTime = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_info_time, "field 'mInfoTime'", TextView.class);
        target.mInfoHost = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_info_host, "field 'mInfoHost'", TextView.class);
        target.mInfoCreator = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_info_creator, "field 'mInfoCreator'", TextView.class);
        target.mInfoContact = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_info_contact, "field 'mInfoContact'", TextView.class);
        target.mInfoAttendee = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_info_attendee, "field 'mInfoAttendee'", TextView.class);
        target.mInfoContent = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_info_content, "field 'mInfoContent'", TextView.class);
        target.mInfoAddressHint = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_info_address_hint, "field 'mInfoAddressHint'", TextView.class);
        target.mInfoAddress = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_info_address, "field 'mInfoAddress'", TextView.class);
        // Reused for each clickable view: it is looked up untyped first so that one instance can
        // be cast into the field, remembered for unbind, and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.vc_conf_detail_show_more_btn, "field 'mShowMoreBtn' and method 'onShowMoreClicked'");
        // castView does the typed cast and reports the field name if the view is not a TextView.
        target.mShowMoreBtn = Utils.castView(view, R.id.vc_conf_detail_show_more_btn, "field 'mShowMoreBtn'", TextView.class);
        viewShowMoreBtn = view;
        // DebouncingOnClickListener ignores a further click that arrives before its posted
        // re-enable has run on the main thread, so a fast double tap calls onShowMoreClicked once;
        // the listener captures target, which is why unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowMoreClicked();
            }
        });
        target.mShowMoreImg = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_show_more_img, "field 'mShowMoreImg'", ImageView.class);
        target.mNoAttachment = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_no_attachment, "field 'mNoAttachment'", ImageView.class);
        target.mDetailImageRecycler = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_image_list, "field 'mDetailImageRecycler'", RecyclerView.class);
        target.mDetailDocumentRecycler = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_document_list, "field 'mDetailDocumentRecycler'", RecyclerView.class);
        // A ConstraintLayout Group applies its visibility to the views it references, so the
        // activity can show or hide the whole remark block through this one field.
        target.mRemarkGroup = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_remark_group, "field 'mRemarkGroup'", Group.class);
        target.mRemarkHint = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_remark_hint, "field 'mRemarkHint'", TextView.class);
        target.mRemarkContent = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_remark_content, "field 'mRemarkContent'", TextView.class);
        // Follows the show-more pattern: untyped lookup, cast into the field, reference kept,
        // debounced click forwarded; the failure message names both the field and the handler
        // method.
        view = Utils.findRequiredView(source, R.id.vc_conf_detail_create_conference_btn, "field 'mCreateConferenceBtn' and method 'onCreateConferenceClicked'");
        target.mCreateConferenceBtn = Utils.castView(view, R.id.vc_conf_detail_create_conference_btn, "field 'mCreateConferenceBtn'", TextView.class);
        viewCreateConferenceBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCreateConferenceClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.vc_conf_detail_video_btn, "field 'mVideoBtn' and method 'onVideoClicked'");
        target.mVideoBtn = Utils.castView(view, R.id.vc_conf_detail_video_btn, "field 'mVideoBtn'", TextView.class);
        viewVideoBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVideoClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.vc_conf_detail_notify_btn, "field 'mNotifyBtn' and method 'onNotifyClicked'");
        target.mNotifyBtn = Utils.castView(view, R.id.vc_conf_detail_notify_btn, "field 'mNotifyBtn'", TextView.class);
        viewNotifyBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNotifyClicked();
            }
        });
        // Another Group whose member views are listed in the layout, letting the activity toggle a
        // set of buttons together.
        target.mFinishEnterNotifyGroup = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_finish_enter_notify_group, "field 'mFinishEnterNotifyGroup'", Group.class);
        view = Utils.findRequiredView(source, R.id.vc_conf_detail_finish_btn, "field 'mFinishBtn' and method 'onFinishClicked'");
        target.mFinishBtn = Utils.castView(view, R.id.vc_conf_detail_finish_btn, "field 'mFinishBtn'", TextView.class);
        viewFinishBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFinishClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.vc_conf_detail_enter_btn, "field 'mEnterBtn' and method 'onEnterClicked'");
        target.mEnterBtn = Utils.castView(view, R.id.vc_conf_detail_enter_btn, "field 'mEnterBtn'", TextView.class);
        viewEnterBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEnterClicked();
            }
        });
        // A second button Group, toggled as one unit like the one above.
        target.mModifyCancelStartNotifyGroup = Utils.findRequiredViewAsType(source, R.id.vc_conf_detail_modify_cancel_start_notify_group, "field 'mModifyCancelStartNotifyGroup'", Group.class);
        view = Utils.findRequiredView(source, R.id.vc_conf_detail_modify_btn, "field 'mModifyBtn' and method 'onModifyClicked'");
        target.mModifyBtn = Utils.castView(view, R.id.vc_conf_detail_modify_btn, "field 'mModifyBtn'", TextView.class);
        viewModifyBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModifyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.vc_conf_detail_cancel_btn, "field 'mCancelBtn' and method 'onCancelClicked'");
        target.mCancelBtn = Utils.castView(view, R.id.vc_conf_detail_cancel_btn, "field 'mCancelBtn'", TextView.class);
        viewCancelBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.vc_conf_detail_start_btn, "field 'mStartBtn' and method 'onStartClicked'");
        target.mStartBtn = Utils.castView(view, R.id.vc_conf_detail_start_btn, "field 'mStartBtn'", TextView.class);
        viewStartBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartClicked();
            }
        });
        // The handler here is onGuestEnter rather than an on...Clicked name, so renaming either
        // side means updating the other.
        view = Utils.findRequiredView(source, R.id.vc_conf_detail_guest_enter_btn, "field 'mGuestEnterBtn' and method 'onGuestEnter'");
        target.mGuestEnterBtn = Utils.castView(view, R.id.vc_conf_detail_guest_enter_btn, "field 'mGuestEnterBtn'", TextView.class);
        viewGuestEnterBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGuestEnter();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ConferenceDetailActivity target = this.target;
        // A second call finds target already null and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so this binder no longer refers to the activity once unbind returns.
        this.target = null;

        // Nulling the activity's view fields lets the view hierarchy be released while the
        // activity object lives on; activity code that reads these fields after unbind sees null.
        target.mRefreshLayout = null;
        target.mProgressTime = null;
        target.mConferenceName = null;
        target.mAdvertise = null;
        target.mStatus = null;
        target.mInfoTime = null;
        target.mInfoHost = null;
        target.mInfoCreator = null;
        target.mInfoContact = null;
        target.mInfoAttendee = null;
        target.mInfoContent = null;
        target.mInfoAddressHint = null;
        target.mInfoAddress = null;
        target.mShowMoreBtn = null;
        target.mShowMoreImg = null;
        target.mNoAttachment = null;
        target.mDetailImageRecycler = null;
        target.mDetailDocumentRecycler = null;
        target.mRemarkGroup = null;
        target.mRemarkHint = null;
        target.mRemarkContent = null;
        target.mCreateConferenceBtn = null;
        target.mVideoBtn = null;
        target.mNotifyBtn = null;
        target.mFinishEnterNotifyGroup = null;
        target.mFinishBtn = null;
        target.mEnterBtn = null;
        target.mModifyCancelStartNotifyGroup = null;
        target.mModifyBtn = null;
        target.mCancelBtn = null;
        target.mStartBtn = null;
        target.mGuestEnterBtn = null;

        // Removing each listener breaks the view-to-activity link held by the anonymous listener,
        // and then the stored view reference itself is dropped.
        viewShowMoreBtn.setOnClickListener(null);
        viewShowMoreBtn = null;
        viewCreateConferenceBtn.setOnClickListener(null);
        viewCreateConferenceBtn = null;
        viewVideoBtn.setOnClickListener(null);
        viewVideoBtn = null;
        viewNotifyBtn.setOnClickListener(null);
        viewNotifyBtn = null;
        viewFinishBtn.setOnClickListener(null);
        viewFinishBtn = null;
        viewEnterBtn.setOnClickListener(null);
        viewEnterBtn = null;
        viewModifyBtn.setOnClickListener(null);
        viewModifyBtn = null;
        viewCancelBtn.setOnClickListener(null);
        viewCancelBtn = null;
        viewStartBtn.setOnClickListener(null);
        viewStartBtn = null;
        // The last of the ten; after this, no reference from this object to any view or to the
        // activity remains.
        viewGuestEnterBtn.setOnClickListener(null);
        viewGuestEnterBtn = null;
    }
}
