/*
 * Asks for a refusal reason in a text field and, on OK, sends it with the service id through
 * ConsultationManager.refuseSchedule. An empty reason blocks the request and shows a prompt
 * instead. The result, adapted by UITransformer, is read as a Boolean. True notifies
 * CallBack.onRefused and then dismisses, while an error shows its message and keeps the dialog
 * open for another try. setServiceId should be called before OK, because its value is read only
 * when the request is built.
 */
package com.selsatra.biz_consult_schedule.ui.dialog;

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

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.common.ui.fragment.BaseDialog2Fragment;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ScheduleRefuseReq;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 拒绝调度
 */

public class ScheduleRefuseDialog extends BaseDialog2Fragment {

    ConsultationManager mManager;
    Subscription mSub;
    CompositeSubscription mCom;
    Unbinder mUnbinder;

    @BindView(R.id.reason_ed)
    EditText mReasonEd;

    String mServiceId;
    CallBack mCallBack;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this,view);

        mManager = new ConsultationManager();
        mCom = new CompositeSubscription();
        return view;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.dialog_schedule_refuse;
    }

    public void setServiceId(String serviceId){
        this.mServiceId = serviceId;
    }

    @OnClick(R.id.cancel_tv)
    void onClickCancel() {
        dismiss();
    }

    @OnClick(R.id.ok_tv)
    void onClickOk() {
        // The text is read at tap time, so whatever is typed when OK is pressed is what gets sent.
        String reason = mReasonEd.getText().toString();

        // TextUtils.isEmpty treats both null and "" as empty, but a reason of only spaces such as
        // " " passes and is sent as typed.
        if(TextUtils.isEmpty(reason)){
            showMsg("请输入调度失败原因");
            return;
        }

        requestScheduleRefuse(mServiceId,reason);
    }

    private void requestScheduleRefuse(String serviceId,String reason){
        // mSub is replaced on every tap, while each subscription is also kept in mCom.
        mSub = mManager.refuseSchedule(new ScheduleRefuseReq(serviceId,reason))
                .compose(new UITransformer())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On an error the entered reason stays in the field, so the user can retry
                        // without retyping it.
                        showMsg(throwable.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast assumes that refuseSchedule emits Boolean values after
                        // UITransformer.
                        handleResult((Boolean) o);
                    }

                    private void handleResult(Boolean result){
                        // A false result leaves the dialog open and shows nothing.
                        if(result){
                            if(mCallBack != null){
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
        mUnbinder.unbind();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }


    /**
     * Notified after the server accepts the refusal, before the dialog is dismissed.
     */
    public interface CallBack{
        void onRefused();
    }
}
