/*
 * Loads the check-process records of one service and draws each record as a row of date, event and
 * operator inside a grid layout. The service id comes from the fragment arguments.
 * initViewsAndEvents creates the subscription container and manager, then starts the request. The
 * result is passed through UITransformer and handed to showCheckProcess, which rebuilds the grid.
 * A failed request only shows the error message. Request subscriptions are collected in mCom and
 * cancelled together in onDestroyView.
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
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisCheckProcessListResp;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ImageDiagnosisProcessFragment extends BaseFragment {

    private static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";

    @BindView(R.id.diagnosis_process_gl)
    GridLayout mProcessGl;

    /**
     * Collects request subscriptions so that onDestroyView can cancel them with one call.
     */
    CompositeSubscription mCom;

    ImageDiagnosisManager mManager;

    private String mServiceId;
    /**
     * Latest request subscription; it is also added to mCom, which is what gets cancelled.
     */
    Subscription mSub;

    public static ImageDiagnosisProcessFragment newInstance(String param) {
        ImageDiagnosisProcessFragment fragment = new ImageDiagnosisProcessFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SERVICE_ID, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        mServiceId = bundle.getString(ARG_SERVICE_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_diagnosis_process;
    }

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        // mCom and mManager must exist before requestCheckProcess runs, because it uses both.
        mCom = new CompositeSubscription();
        mManager = new ImageDiagnosisManager();
        requestCheckProcess(mServiceId);
    }

    private void requestCheckProcess(String serviceId) {
        mSub = mManager.getCheckProcess(serviceId)
                .compose(new UITransformer<List<ImageDiagnosisCheckProcessListResp>>())
                .subscribe(new Subscriber<List<ImageDiagnosisCheckProcessListResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message of the throwable is shown as is and may be null.
                        ImageDiagnosisProcessFragment.this.showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<ImageDiagnosisCheckProcessListResp> data) {
                        onProcessListLoaded(data);
                    }

                    private void onProcessListLoaded(List<ImageDiagnosisCheckProcessListResp> data) {
                        showCheckProcess(data);
                    }
                });
        mCom.add(mSub);
    }

    private void showCheckProcess(List<ImageDiagnosisCheckProcessListResp> process) {
        // Old rows are removed first so that a repeated load replaces the rows instead of
        // appending duplicates.
        mProcessGl.removeAllViews();
        if(CollectionVerify.isNotEmpty(process)){
            mProcessGl.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            for(ImageDiagnosisCheckProcessListResp item: process){
                // The grid is passed as parent only for layout parameters; attachToRoot is false
                // because addView attaches the row below.
                View itemView = inflater.inflate(R.layout.item_image_diagnosis_process, mProcessGl, false);
                TextView operateDateTv = (TextView) itemView.findViewById(R.id.operate_date_tv);
                TextView eventTv = (TextView) itemView.findViewById(R.id.event_tv);
                TextView operatorTv = (TextView) itemView.findViewById(R.id.operator_tv);

                eventTv.setText(item.getProcess_state());
                operatorTv.setText(item.getCreate_user_name());
                operateDateTv.setText(item.getCreate_date());
                mProcessGl.addView(itemView);
            }
        }
        else {
            // A null or empty list hides the grid entirely rather than showing an empty area.
            mProcessGl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels any request still running so its result no longer reaches the views that are
        // being torn down.
        mCom.unsubscribe();
        super.onDestroyView();
    }
}
