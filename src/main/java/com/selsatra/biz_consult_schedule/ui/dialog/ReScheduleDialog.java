/*
 * Shows a confirmation dialog that reuses the schedule-approval layout and replaces its title with
 * a fixed reschedule question. On OK it dismisses itself and then notifies the caller through
 * CallBack.onConfirm. The dialog sends no request of its own, so any rescheduling work has to
 * happen inside the callback the caller registers with setCallBack before showing it.
 */
package com.selsatra.biz_consult_schedule.ui.dialog;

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

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.common.ui.fragment.BaseDialog2Fragment;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ReScheduleDialog extends BaseDialog2Fragment {

    ConsultationManager mManager;
    Subscription mSub;
    CompositeSubscription mCom;
    Unbinder mUnbinder;

    @BindView(R.id.title_tv)
    TextView titleTv;

    String mServiceId;
    CallBack mCallBack;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to come before titleTv is used below, because the field stays null until
        // ButterKnife fills it from the inflated view.
        mUnbinder = ButterKnife.bind(this, view);

        mManager = new ConsultationManager();
        mCom = new CompositeSubscription();

        // Overwrites the title from the shared layout so the same buttons read as a reschedule
        // confirmation.
        titleTv.setText("您确定要重新调度吗？");
        return view;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.dialog_schedule_approved;
    }

    public void setServiceId(String serviceId){
        this.mServiceId = serviceId;
    }

    @OnClick(R.id.cancel_tv)
    public void onClickCancel() {
        dismiss();
    }

    @OnClick(R.id.ok_tv)
    void onClickOk() {
        // Dismissing first closes the dialog even when no callback was registered.
        dismiss();

        if (mCallBack != null) {
            mCallBack.onConfirm();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the click listeners and clears titleTv after the base class tears down the
        // view.
        mUnbinder.unbind();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }


    /**
     * Receives the user's confirmation; onConfirm runs only after the dialog has already been
     * dismissed.
     */
    public interface CallBack {
        void onConfirm();
    }

}
