/*
 * Loads two lists for the service id passed in the intent, critical values and work flow entries,
 * through ImageDiagnosisManager. It fills a grid with one inflated card per work flow entry. Both
 * requests start together in initViewsAndEvents, and each subscription is added to mCom. onDestroy
 * unsubscribes mCom so neither callback runs after teardown. A request error is shown as a message
 * containing the throwable's text.
 */
package com.selsatra.biz_image_diagnosis.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.biz_image_diagnosis.R;
import com.selsatra.biz_image_diagnosis.R2;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.CriticalValueListResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.WorkFlowListResp;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ImageDiagnosisTipActivity extends BaseActivity {

    /**
     * Intent extra keys set by the caller; SERVICE_ID must be non-empty, and SERVICE_STATE falls
     * back to -999 when it is absent.
     */
    public static final String SERVICE_ID = "SERVICE_ID";
    public static final String SERVICE_STATE = "SERVICE_STATE";

    String mServiceId;
    int mServiceState;

    @BindView(R2.id.critical_value_grid)
    GridLayout mCriticalValueGrid;
    @BindView(R2.id.work_flow_grid)
    GridLayout mWorkFlowGrid;

    ImageDiagnosisManager mManager;
    CompositeSubscription mCom;
    /**
     * Holds only the latest subscription, since each request method overwrites it; mCom keeps both
     * so both can be cancelled.
     */
    Subscription mSub;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_diagnosis_tip;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        mServiceState = getIntent().getIntExtra(SERVICE_STATE, -999);

        // A null or empty id shows a message and finishes the activity.
        if(TextUtils.isEmpty(mServiceId)){
            showMsg("业务唯一号为空");
            finish();
        }

        // The manager and the subscription container must exist before the two request methods
        // run, because both methods use them.
        mManager = new ImageDiagnosisManager();
        mCom = new CompositeSubscription();

        requestCriticalValue(mServiceId);
        requestWorkFlow(mServiceId);
    }

    private void requestWorkFlow(String mServiceId) {
        mSub = mManager.getWorkFlowList(mServiceId)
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
                        // The subscriber is raw, so the emitted value arrives as Object and is
                        // cast to a work flow list before rendering.
                        onWorkFlowLoaded((List<WorkFlowListResp>) o);
                    }

                    public void onWorkFlowLoaded(List<WorkFlowListResp> list) {
                        showWorkFlow(list);
                    }
                });
        mCom.add(mSub);

    }

    private void requestCriticalValue(String mServiceId) {

        mSub = mManager.getCriticalValues(mServiceId)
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
                        onCriticalValuesLoaded((List<CriticalValueListResp>) o);
                    }

                    public void onCriticalValuesLoaded(List<CriticalValueListResp> list) {
                    }
                });
        mCom.add(mSub);

    }

    private void showWorkFlow(List<WorkFlowListResp> list) {

        // Clearing first keeps repeated calls from stacking cards; with an empty list the grid is
        // only cleared.
        mWorkFlowGrid.removeAllViews();
        if(CollectionVerify.isNotEmpty(list)){
            mWorkFlowGrid.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(this);

            for(WorkFlowListResp entity : list){
                // Inflates against the grid to get its layout params without attaching; addView
                // below attaches the card once its text is filled.
                View subView = inflater.inflate(R.layout.item_work_flow, mWorkFlowGrid, false);

                TextView flowNameTv = subView.findViewById(R.id.work_flow_title_tv);
                TextView flowCauseTv = subView.findViewById(R.id.work_flow_desc_tv);
                TextView flowRequestDoctorNameTv = subView.findViewById(R.id.request_doctor_name_tv);
                TextView flowRequestDateTv = subView.findViewById(R.id.request_data_tv);

                LinearLayout dealLlayout = subView.findViewById(R.id.deal_result_llayout);
                TextView flowDealResultTv = subView.findViewById(R.id.deal_result_tv);
                TextView flowDealDoctorNameTv = subView.findViewById(R.id.deal_doctor_name_tv);
                TextView flowDealDateTv = subView.findViewById(R.id.deal_data_tv);

                flowNameTv.setText(entity.getWork_flow_name());
                flowCauseTv.setText(entity.getWork_flow_name()+"原因："+entity.getWork_flow_desc());
                flowRequestDoctorNameTv.setText("医生：" + entity.getCreate_user_name());
                flowRequestDateTv.setText("时间：" + entity.getCreate_date());

                // A processed entry shows the result section and greys out the request lines; an
                // unprocessed one hides that section. Every card is freshly inflated, so the else
                // branch has no colours to reset.
                if(entity.isProcess_flag()){
                    dealLlayout.setVisibility(View.VISIBLE);

                    flowCauseTv.setTextColor(Color.parseColor("#ff999999"));
                    flowRequestDoctorNameTv.setTextColor(Color.parseColor("#ff999999"));
                    flowRequestDateTv.setTextColor(Color.parseColor("#ff999999"));

                    flowDealResultTv.setText("处理结果："+entity.getProcess_desc());
                    flowDealDoctorNameTv.setText("医生：" + entity.getProcess_user_name());
                    flowDealDateTv.setText("时间：" + entity.getProcess_date());
                }else{
                    dealLlayout.setVisibility(View.GONE);
                }

                mWorkFlowGrid.addView(subView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy() cancels both pending requests, so showWorkFlow
        // never touches the grid of a destroyed activity.
        mCom.unsubscribe();

        super.onDestroy();
    }
}
