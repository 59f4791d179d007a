/*
 * A dialog that asks to re-apply a consultation for one service id and sends the request when
 * confirmed. The caller sets the service id and callback before showing it; onCreateView binds the
 * buttons and creates the ConsultationManager and CompositeSubscription that onClickOk relies on.
 * Confirm subscribes to reapplyConsult, and only a true result calls the callback and dismisses
 * the dialog. A false result leaves the dialog open, and an error shows the error message. Cancel
 * just dismisses.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.common.ui.fragment.BaseDialog2Fragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ReApplyConsultDialog extends BaseDialog2Fragment
{

    // Properties.

    Unbinder mUnbinder;

    // Members.

    CallBack mCallBack;

    /**
     * Passed unchanged to reapplyConsult when confirm is tapped; it is read at tap time, not at
     * view creation.
     */
    String mServiceId;

    Subscription mSub;
    CompositeSubscription mCom;

    ConsultationManager mManager;

    // Logic.

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);

        mManager = new ConsultationManager();
        mCom = new CompositeSubscription();

        return view;
    }

    @Override
    public int getContentViewLayoutID()
    {
        return R.layout.dialog_re_apply_consult;
    }

    public void setServiceId(String serviceId)
    {
        mServiceId = serviceId;
    }

    @OnClick(R2.id.cancel_tv)
    void onClickCancel()
    {
        dismiss();
    }

    @OnClick(R2.id.ok_tv)
    void onClickOk()
    {
        requestReApplyConsult(mServiceId);
    }

    private void requestReApplyConsult(String serviceId)
    {
        // The Subscriber is raw, so onNext receives Object and casts it to Boolean; the request
        // result must therefore be a Boolean.
        mSub = mManager.reapplyConsult(serviceId)
                .compose(new UITransformer())
                .subscribe(new Subscriber()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o)
                    {
                        handleResult((Boolean) o);
                    }

                    public void handleResult(Boolean isReapply)
                    {
                        // The callback runs before dismiss, so the owner is notified while the
                        // dialog is still attached.
                        if (isReapply)
                        {
                            if (mCallBack != null)
                            {
                                mCallBack.onConfirm();
                            }

                            dismiss();
                        }
                    }
                });

        // Each confirm tap starts a new request and adds its subscription to mCom; mSub only keeps
        // the latest one.
        mCom.add(mSub);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    public void setCallBack(CallBack callBack)
    {
        mCallBack = callBack;
    }

    /**
     * 回调接口
     */
    public interface CallBack
    {
        void onConfirm();
    }

}
