/*
 * Shows the process track of one consultation. The service id extra is required; without it a
 * message is shown and the activity closes. The manager's process list is requested once, and each
 * entry becomes a grid row of time, event text from the event code, and operator name. A null or
 * empty list hides the grid. The subscription is held in a composite that onDestroy unsubscribes.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultProcessBean;
import com.selsatra.model_remote_collaboration.utils.SpecialistConsultationUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ConsultationTrackActivity extends BaseActivity {

    /**
     * Intent extra key for the service id. An empty or missing value ends the activity in
     * initViewsAndEvents.
     */
    public static final String SERVICE_ID = "service_id";

    @BindView(2131427463)
    GridLayout mGridLayout;

    private ConsultationManager mManager;
    private CompositeSubscription mComp;
    private Subscription mSub;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.actiivity_consult_track;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        final String serviceId = getIntent().getStringExtra(SERVICE_ID);
        // This returns before the composite and manager are created, which is why onDestroy checks
        // the composite for null.
        if (TextUtils.isEmpty(serviceId)) {
            showMsg("缺少业务唯一号");
            finish();
            return;
        }
        mComp = new CompositeSubscription();
        mManager = new ConsultationManager();
        requestConsultTrack(serviceId);
    }

    /**
     * Unlike the history screen, this request shows no loading indicator. onCompleted does
     * nothing, and an error only shows its message.
     */
    private void requestConsultTrack(String serviceId) {
        mSub = mManager.listConsultProcesses(serviceId)
                .compose(new UITransformer<>())
                .subscribe(new Subscriber<List<ConsultProcessBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<ConsultProcessBean> consultProcessBeans) {
                        deliverTrackList(consultProcessBeans);
                    }

                    public void deliverTrackList(List<ConsultProcessBean> list) {
                        showConsultTrack(list);
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Clears and refills the grid in list order, one row per entry. The event column shows the
     * text SpecialistConsultationUtils maps from the event code, not the raw code.
     */
    private void showConsultTrack(List<ConsultProcessBean> list) {
        if (CollectionVerify.isNotEmpty(list)) {
            mGridLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (ConsultProcessBean consultProcessBean : list) {
                View rootView = inflater.inflate(R.layout.item_consult_track, mGridLayout, false);

                TextView operateDateTv = (TextView) rootView.findViewById(R.id.operate_date_tv);
                TextView eventTv = (TextView) rootView.findViewById(R.id.event_tv);
                TextView operatorTv = (TextView) rootView.findViewById(R.id.operator_tv);

                operateDateTv.setText(consultProcessBean.getEvent_time());
                eventTv.setText(SpecialistConsultationUtils.getServiceStateText(consultProcessBean.getEvent_code()));
                operatorTv.setText(consultProcessBean.getOperate_customer_name());

                mGridLayout.addView(rootView);
            }
        } else {
            // The grid is hidden rather than cleared, and nothing in this class makes it visible
            // again.
            mGridLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (mComp != null) {
            mComp.unsubscribe();
        }
        super.onDestroy();
    }
}
