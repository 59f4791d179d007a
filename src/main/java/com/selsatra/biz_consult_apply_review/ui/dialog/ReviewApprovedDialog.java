/*
 * Shows a confirmation dialog for approving a consultation. Cancel closes it, and OK sends the
 * stored service id to ConsultationManager.passConsult. The caller must call setServiceId, and
 * optionally setCallBack, before the user taps OK. A true result notifies the callback and closes
 * the dialog, while an error shows its message and leaves the dialog open.
 */
package com.selsatra.biz_consult_apply_review.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_consult_apply_review.R;
import com.selsatra.biz_consult_apply_review.R2;
import com.selsatra.common.ui.fragment.BaseDialog2Fragment;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 审核通过
 */
public class ReviewApprovedDialog extends BaseDialog2Fragment {

    @Override
    public int getContentViewLayoutID() {
        return R.layout.dialog_review_approved;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout first, because ButterKnife can only attach the click
        // handlers to views that already exist.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, contentView);

        // A new manager and subscription container are created each time the view is created.
        mManager = new ConsultationManager();
        mCom = new CompositeSubscription();
        return contentView;
    }

    @OnClick(R2.id.cancel_tv)
    void onClickCancel(){
        dismiss();
    }

    @OnClick(R2.id.ok_tv)
    void onClickOk(){
        // Sends whatever id was last passed to setServiceId; if it was never called, null is sent.
        requestReviewApproved(mServiceId);
    }

    public void setServiceId(String serviceId) {
        mServiceId = serviceId;
    }

    private void requestReviewApproved(String serviceId) {
        mSub = mManager
                .passConsult(serviceId)
                .compose(new UITransformer())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((Boolean) o);
                    }

                    private void handleResult(Boolean success) {
                        // A false result neither closes the dialog nor shows a message, so the
                        // dialog stays open and OK can be tapped again.
                        if (success) {
                            if (mCallBack != null) {
                                // The callback runs before dismiss, so the listener hears of the
                                // approval while the dialog is still attached.
                                mCallBack.onApproved();
                            }
                            dismiss();
                    }
                    }
                });

        // Each tap on OK starts its own request, and every request is collected in mCom.
        mCom.add(mSub);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the click listeners wired in onCreateView; a second unbind would throw.
        mUnbinder.unbind();
    }

    CallBack mCallBack;
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack{
        void onApproved();
    }

    Unbinder mUnbinder;
    String mServiceId;
    ConsultationManager mManager;
    CompositeSubscription mCom;
    Subscription mSub;
}
