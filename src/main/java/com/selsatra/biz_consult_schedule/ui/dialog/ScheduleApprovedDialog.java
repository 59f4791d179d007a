/*
 * Collects the consultation date, place, service id and expert list through its setters, then on
 * OK builds a ScheduleApprovedReq and sends it through ConsultationManager.approveSchedule. The
 * response passes through UITransformer and is read as a Boolean. A true result calls
 * CallBack.onApproved and then closes the dialog, while an error shows its message and leaves the
 * dialog open. Fields are read only when OK is tapped, so any setter not called by then sends
 * null.
 */
package com.selsatra.biz_consult_schedule.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.common.ui.fragment.BaseDialog2Fragment;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ScheduleApprovedReq;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 调度审批
 */

public class ScheduleApprovedDialog extends BaseDialog2Fragment {

    ConsultationManager mManager;
    Subscription mSub;
    CompositeSubscription mCom;
    Unbinder mUnbinder;

    private String mAddress;
    private String briroLinDate;
    /**
     * Passed to the request unchanged, with no copying or checks on size or contents.
     */
    private List<ScheduleApprovedReq.ExpertBean> mExperts;

    String mServiceId;
    CallBack mCallBack;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this,view);

        // Both are created per view, so a request can be sent only after onCreateView has run.
        mManager = new ConsultationManager();
        mCom = new CompositeSubscription();
        return view;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.dialog_schedule_approved;
    }

    public void setServiceId(String serviceId){
        this.mServiceId = serviceId;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public void setExperts(List<ScheduleApprovedReq.ExpertBean> experts) {
        mExperts = experts;
    }

    public void setConsultDate(String consultDate) {
        briroLinDate = consultDate;
    }

    @OnClick(R.id.cancel_tv)
    public void onClickCancel() {
        dismiss();
    }

    @OnClick(R.id.ok_tv)
    void onClickOk() {
        // Each tap builds a fresh request from the current field values, so a setter called after
        // the dialog is shown still takes effect.
        ScheduleApprovedReq req = new ScheduleApprovedReq();
        req.setConsult_date(briroLinDate);
        req.setPlace(mAddress);
        req.setService_id(mServiceId);
        req.setExperts(mExperts);

        requestScheduleApproved(req);
    }

    private void requestScheduleApproved(ScheduleApprovedReq req){
        // The subscription is stored in mSub and also added to mCom, so each tap starts a new
        // request and adds another entry.
        mSub = mManager.approveSchedule(req)
                .compose(new UITransformer())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On an error the dialog stays open, so the user can tap OK again to
                        // retry.
                        showMsg(throwable.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast assumes that approveSchedule emits Boolean values once they
                        // pass through UITransformer.
                        handleResult((Boolean) o);
                    }

                    private void handleResult(Boolean result){
                        // A false result does nothing: no message is shown and the dialog stays
                        // open.
                        if(result){
                            if(mCallBack != null){
                                mCallBack.onApproved();
                            }
                            // The callback runs before dismiss, so the caller is notified while
                            // the dialog is still attached.
                            dismiss();
                        }
                    }
                });
        mCom.add(mSub);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }


    /**
     * Notified once the server reports approval, just before the dialog closes.
     */
    public interface CallBack{
        void onApproved();
    }
}
