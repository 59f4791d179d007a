/*
 * A ButterKnife binder for EcgReportWriteActivity. It assigns five view fields on the activity and
 * connects four clickable views to the activity's handler methods through
 * DebouncingOnClickListener. The clickable views are kept in this binder's own fields so that
 * unbind can detach their listeners after clearing the activity's fields.
 */
package com.selsatra.biz_diagnosis_ecg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_diagnosis_ecg.R;
import com.selsatra.widget_switch_button.SwitchButton;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class EcgReportWriteActivity_ViewBinding implements Unbinder {
    private EcgReportWriteActivity target;

    /**
     * These references are kept only so that unbind can remove the click listeners set in the
     * constructor.
     */
    private View viewImageView;
    private View viewSign;
    private View viewTemporaryStorage;
    private View viewVoice;

    @UiThread
    public EcgReportWriteActivity_ViewBinding(final EcgReportWriteActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
        View view;
        // The description names both the field and the method, so the error from a missing view
        // says what each one was needed for.
        view = Utils.findRequiredView(source, R.id.image_view_tv, "field 'mImageViewTv' and method 'onClickImageView'");
        target.mImageViewTv = Utils.castView(view, R.id.image_view_tv, "field 'mImageViewTv'", TextView.class);
        viewImageView = view;
        // DebouncingOnClickListener routes clicks to doClick and filters out rapid repeat clicks,
        // so onClickImageView is not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickImageView();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_tv, "field 'mSignTv' and method 'onClickSign'");
        target.mSignTv = Utils.castView(view, R.id.sign_tv, "field 'mSignTv'", TextView.class);
        viewSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSign();
            }
        });
        target.mOnePictureOneReportCl = Utils.findRequiredViewAsType(source, R.id.one_picture_one_report_cl, "field 'mOnePictureOneReportCl'", ConstraintLayout.class);
        target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'mSwitchButton'", SwitchButton.class);
        // temporary_storage_tv and voice_ll are bound only for clicks; the activity gets no field
        // for either view.
        view = Utils.findRequiredView(source, R.id.temporary_storage_tv, "method 'onClickTemporaryStorage'");
        viewTemporaryStorage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTemporaryStorage();
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_ll, "method 'onClickSpeech'");
        viewVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSpeech();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        EcgReportWriteActivity target = this.target;
        // Calling unbind twice throws here, because the first call set target to null.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabLayout = null;
        target.mImageViewTv = null;
        target.mSignTv = null;
        target.mOnePictureOneReportCl = null;
        target.mSwitchButton = null;

        // Clearing the listeners drops the anonymous listeners that hold the activity, so the
        // views no longer keep it reachable.
        viewImageView.setOnClickListener(null);
        viewImageView = null;
        viewSign.setOnClickListener(null);
        viewSign = null;
        viewTemporaryStorage.setOnClickListener(null);
        viewTemporaryStorage = null;
        viewVoice.setOnClickListener(null);
        viewVoice = null;
    }
}
