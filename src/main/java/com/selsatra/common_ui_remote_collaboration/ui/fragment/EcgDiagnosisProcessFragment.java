/*
 * Loads the workflow history of one service id and lists it in a GridLayout, one row per step.
 * newInstance stores the id, initBundle reads it, and initViewsAndEvents creates the subscription
 * container and the manager before starting the request. The result arrives in onNext and is drawn
 * by showCheckProcess, while errors are shown as a message. onDestroyView unsubscribes everything
 * held in mCom.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.ecg_diagonsis.EcgDiagnosisManager;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgWorkFlowListResp;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class EcgDiagnosisProcessFragment extends BaseFragment {
    private String mServiceId;
    private static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";
    @BindView(R2.id.diagnosis_process_gl)
    GridLayout mProcessGl;
    EcgDiagnosisManager mManager;
    /**
     * Holds each request subscription so onDestroyView can cancel them together. It must exist
     * before requestCheckProcess adds to it.
     */
    CompositeSubscription mCom;
    Subscription mSub;

    public static EcgDiagnosisProcessFragment newInstance(String serviceId) {
        EcgDiagnosisProcessFragment fragment = new EcgDiagnosisProcessFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SERVICE_ID, serviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundle(final Bundle bundle) {
        mServiceId = bundle.getString(ARG_SERVICE_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_diagnosis_process;
    }

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable final Bundle savedInstanceState) {
        // mCom is created here rather than in a field initializer, so onDestroyView depends on
        // this method having run first.
        mCom = new CompositeSubscription();
        mManager = new EcgDiagnosisManager();
        requestCheckProcess(mServiceId);
    }

    private void requestCheckProcess(String serviceId) {
        mSub = mManager.getWorkFlowList(serviceId)
                .compose(new UITransformer<List<EcgWorkFlowListResp>>())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is typed Object, so the emitted item is cast back to the
                        // list type before drawing.
                        showCheckProcess((List<EcgWorkFlowListResp>) o);
                    }
                });
        mCom.add(mSub);
    }

    private void showCheckProcess(List<EcgWorkFlowListResp> ecgWorkFlowList) {
        // Old rows are removed first, so each result replaces the list instead of extending it.
        mProcessGl.removeAllViews();
        // A list that CollectionVerify judges empty hides the grid completely instead of showing
        // an empty one.
        if (CollectionVerify.isNotEmpty(ecgWorkFlowList)) {
            mProcessGl.setVisibility(View.VISIBLE);
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            for (EcgWorkFlowListResp work : ecgWorkFlowList) {
                View inflate = layoutInflater.inflate(R.layout.item_image_diagnosis_process, mProcessGl, false);
                TextView operateDateTV = inflate.findViewById(R.id.operate_date_tv);
                TextView eventTV = inflate.findViewById(R.id.event_tv);
                TextView operatorTV = inflate.findViewById(R.id.operator_tv);
                // Each row shows the step name, the user who created it and its creation date, in
                // the order the received list gives.
                eventTV.setText(work.getWork_flow_name());
                operatorTV.setText(work.getCreate_user_name());
                operateDateTV.setText(work.getCreate_date());
                mProcessGl.addView(inflate);
            }
        } else {
            mProcessGl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the view is torn down stops a late response from writing into
        // mProcessGl after the view is gone.
        mCom.unsubscribe();
        super.onDestroyView();
    }
}
