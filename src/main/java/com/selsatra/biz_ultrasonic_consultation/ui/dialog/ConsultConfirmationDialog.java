/*
 * A confirmation dialog: ButterKnife binds the title view and the cancel and OK buttons in
 * onCreateView, and the layout comes from getContentViewLayoutID. Callers should call setTipTitle
 * and setCallBack before the view is created, because the title text is copied into the view only
 * once. Cancel dismisses the dialog. OK only forwards to the callback and leaves the dialog open.
 * The bindings are released in onDestroyView.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_ultrasonic_consultation.R;
import com.selsatra.biz_ultrasonic_consultation.R2;
import com.selsatra.common.ui.fragment.BaseDialog2Fragment;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ConsultConfirmationDialog extends BaseDialog2Fragment {

    /**
     * Invoked when OK is tapped; the dialog stays open, so the implementer decides whether to
     * dismiss it.
     */
    public interface CallBack {
        void onConfirm();
    }

    ConsultationManager mManager;
    CompositeSubscription mCom;
    Subscription mSub;

    @BindView(R2.id.title_tv)
    TextView mTitleTv;
    Unbinder mUnbinder;
    String mTipTitle;

    CallBack mCallBack;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must run before mTitleTv is used below, since the field stays null until ButterKnife
        // fills it.
        mUnbinder = ButterKnife.bind(this, view);

        mManager = new ConsultationManager();
        mCom = new CompositeSubscription();
        // Read once here; a later setTipTitle call does not change the shown text.
        mTitleTv.setText(mTipTitle);
        return view;
    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.uc_dialog_consult_confire;
    }

    @OnClick(R2.id.cancel_tv)
    void onClickCancel() {
        this.dismiss();
    }

    @OnClick(R2.id.ok_tv)
    void onClickOk() {
        if(mCallBack!=null)
            mCallBack.onConfirm();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the binding class throws if unbind runs a
        // second time.
        mUnbinder.unbind();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setTipTitle(String tipTitle) {
        mTipTitle = tipTitle;
    }
}
