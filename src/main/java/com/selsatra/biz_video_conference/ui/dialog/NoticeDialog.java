/*
 * Shows a message with confirm and cancel buttons and tells an optional listener which one was
 * pressed. The content and confirm label must be set through the setters before onCreateView,
 * which copies them into the views once, so later setter calls do not change a dialog already
 * shown. Both buttons notify the listener if one is set and then dismiss. onDestroyView releases
 * the ButterKnife bindings made in onCreateView.
 */
package com.selsatra.biz_video_conference.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_video_conference.R;
import com.selsatra.biz_video_conference.R2;

public class NoticeDialog extends DialogFragment {

    private Unbinder mUnbinder;
    private OnClickListener mOnClickListener;

    @BindView(R2.id.vc_dialog_notice_tips)
    TextView mContent;
    @BindView(R2.id.vc_dialog_notice_confirm_btn)
    TextView mConfirm;


    private String mContentStr;
    private String mConfirmStr;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vc_dialog_notice, container);
        mUnbinder = ButterKnife.bind(this, view);

        // Requested before the DialogFragment sets the returned view as the dialog's content,
        // which happens after onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // If a string was never set, it is null here, and TextView shows null as empty text.
        mContent.setText(mContentStr);
        mConfirm.setText(mConfirmStr);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder comes from onCreateView; it may be unbound only once per created view.
        mUnbinder.unbind();
    }

    @OnClick(R2.id.vc_dialog_notice_cancel_btn)
    void onReviewNoPassCancel() {
        if (mOnClickListener != null) mOnClickListener.onCancel();
        dismiss();


    }

    @OnClick(R2.id.vc_dialog_notice_confirm_btn)
    void onReviewNoPassConfirm() {
        if (mOnClickListener != null) mOnClickListener.onConfirm();
        // Unlike InputDialog's confirm, this confirm also dismisses the dialog after notifying the
        // listener.
        dismiss();
    }

    public void setOnClickListener(NoticeDialog.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void setContentStr(String content) {
        this.mContentStr = content;
    }

    public void setConfirmStr(String confirm) {
        this.mConfirmStr = confirm;
    }

    public interface OnClickListener {
        void onCancel();

        void onConfirm();
    }

}
