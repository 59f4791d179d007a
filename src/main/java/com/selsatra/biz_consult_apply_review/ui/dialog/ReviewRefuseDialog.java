/*
 * Shows a dialog for rejecting a consultation review with a typed reason. Cancel closes it, and OK
 * checks the reason field, then sends the service id and reason to
 * ConsultationManager.refuseReview as a ReviewRefuseReq. The reason EditText is filled in during
 * onCreateView, and setServiceId must be called before OK is tapped. A true result notifies the
 * refusal callback and dismisses the dialog, while an error shows its message and leaves the
 * dialog open.
 */
package com.selsatra.biz_consult_apply_review.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_consult_apply_review.R;
import com.selsatra.biz_consult_apply_review.R2;
import com.selsatra.common.ui.fragment.BaseDialog2Fragment;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ReviewRefuseReq;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 审核驳回
 */
public class ReviewRefuseDialog extends BaseDialog2Fragment {

    @Override
    public int getContentViewLayoutID() {
        return R.layout.dialog_review_refuse;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding runs after the base class inflates the layout; it fills mReasonEd and wires the
        // two buttons.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, contentView);

        mManager = new ConsultationManager();
        mCom = new CompositeSubscription();
        return contentView;
    }

    @OnClick(R2.id.cancel_tv)
    void onClickCancel() {
        dismiss();
    }

    @OnClick(R2.id.ok_tv)
    void onClickOk() {
        // The text is read when OK is tapped, so every edit made before the tap is included.
        String reason = mReasonEd.getText().toString();
        // Only empty text is blocked: a reason of three spaces has length 3 and is sent as it is.
        if (TextUtils.isEmpty(reason)) {
            // Prompts the user to enter a rejection reason and returns without sending any
            // request.
            showMsg("请输入审核驳回原因");
            return;
        }

        requestReviewRefuse(mServiceId, reason);
    }

    public void setServiceId(String serviceId) {
        mServiceId = serviceId;
    }

    private void requestReviewRefuse(String serviceId, String reason) {
        mSub = mManager
                .refuseReview(new ReviewRefuseReq(serviceId, reason))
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
                        // On false, the dialog stays open with the typed reason intact, so OK can
                        // be pressed again.
                        if (success) {
                            if (mCallBack != null) {
                                // The callback is invoked before dismiss, while the dialog and its
                                // field are still present.
                                mCallBack.onRefused();
                            }
                            dismiss();
                    }
                    }
                });

        mCom.add(mSub);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mReasonEd and the click listeners, so onClickOk must not run after this point.
        mUnbinder.unbind();
    }

    CallBack mCallBack;
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void onRefused();
    }

    @BindView(R2.id.reason_ed)
    EditText mReasonEd;

    Unbinder mUnbinder;
    String mServiceId;
    ConsultationManager mManager;
    CompositeSubscription mCom;
    Subscription mSub;
}
