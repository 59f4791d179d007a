/*
 * Shows the follow-up items for one service. It reads the service id and state from intent extras,
 * then asks ImageDiagnosisManager for critical values and work-flow entries through RxJava. The
 * work-flow entries become one inflated card each in mWorkFlowGrid. A processed entry shows its
 * result, and an unprocessed one shows an operate area that opens DealWorkFlowDialog with a
 * prefilled update request. When the dialog succeeds, the list is fetched again and the grid is
 * rebuilt. Every subscription goes into mCom, and onDestroy cancels them all.
 */
package com.selsatra.biz_image_diagnosis_apply.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.biz_image_diagnosis_apply.R;
import com.selsatra.biz_image_diagnosis_apply.R2;
import com.selsatra.biz_image_diagnosis_apply.ui.dialog.DealWorkFlowDialog;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ImageDiagnosisUpdateWorkFlowReq;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.CriticalValueListResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.WorkFlowListResp;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ImageDiagnosisApplyTipActivity extends BaseActivity {

    /**
     * These are the intent extra keys the caller uses to pass the service id (a String) and the
     * service state (an int).
     */
    public static final String SERVICE_ID = "SERVICE_ID";
    public static final String SERVICE_STATE = "SERVICE_STATE";

    @BindView(R2.id.critical_value_grid)
    GridLayout mCriticalValueGrid;
    @BindView(R2.id.work_flow_grid)
    GridLayout mWorkFlowGrid;

    ImageDiagnosisManager mManager;
    /**
     * This collects every request subscription, including the ones made after a dialog succeeds,
     * so onDestroy can cancel them all at once.
     */
    CompositeSubscription mCom;
    /**
     * This holds only the most recent subscription, because each request overwrites it.
     */
    Subscription mSub;

    String mServiceId;
    int mServiceState;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_diagnosis_apply_tip;
    }

    @Override
    protected void initViewsAndEvents(Bundle bundle) {
        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        // If the state extra is missing, the value is -999.
        mServiceState = getIntent().getIntExtra(SERVICE_STATE, -999);
        // A null or empty id shows a message and finishes the activity.
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("业务唯一号为空");
            finish();
        }
        mManager = new ImageDiagnosisManager();
        mCom = new CompositeSubscription();

        requestCriticalValue(mServiceId);
        requestWorkFlow(mServiceId);
    }

    private void requestWorkFlow(String serviceId) {
        // The list is passed through UITransformer before subscribing. Errors are shown as a
        // message, and a successful result rebuilds the grid.
        mSub = mManager.getWorkFlowList(serviceId)
                .compose(new UITransformer<List<WorkFlowListResp>>())
                .subscribe(new Subscriber<List<WorkFlowListResp>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<WorkFlowListResp> list) {
                        showWorkFlow(list);
                    }
                });

        // Adding the subscription to mCom lets onDestroy cancel it if the response has not arrived
        // yet.
        mCom.add(mSub);
    }

    private void requestCriticalValue(String serviceId) {
        mSub = mManager.getCriticalValues(serviceId)
                .compose(new UITransformer<List<CriticalValueListResp>>())
                .subscribe(new Subscriber<List<CriticalValueListResp>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<CriticalValueListResp> list) {

                    }
                });

        mCom.add(mSub);
    }

    private void showWorkFlow(List<WorkFlowListResp> list) {
        // The grid is cleared first so that a refresh after the dialog does not add duplicate
        // cards; a null or empty list leaves it empty.
        mWorkFlowGrid.removeAllViews();
        if(CollectionVerify.isNotEmpty(list)){
            mWorkFlowGrid.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            // The loop variable is final so the click listener uses the entry for its own card.
            for (final WorkFlowListResp flow: list) {
                View view = inflater.inflate(R.layout.item_deal_work_flow, mWorkFlowGrid, false);
                TextView title_tv = (TextView) view.findViewById(R.id.work_flow_title_tv);
                TextView desc_tv = (TextView) view.findViewById(R.id.work_flow_desc_tv);
                TextView request_doctor_name_tv = (TextView) view.findViewById(R.id.request_doctor_name_tv);
                TextView request_data_tv = (TextView) view.findViewById(R.id.request_data_tv);
                LinearLayout deal_operate_ll = (LinearLayout) view.findViewById(R.id.deal_operate_ll);
                LinearLayout deal_result_llayout = (LinearLayout) view.findViewById(R.id.deal_result_llayout);
                TextView deal_result_tv = (TextView) view.findViewById(R.id.deal_result_tv);
                TextView deal_doctor_name_tv = (TextView) view.findViewById(R.id.deal_doctor_name_tv);
                TextView deal_data_tv = (TextView) view.findViewById(R.id.deal_data_tv);
                title_tv.setText(flow.getWork_flow_name());
                desc_tv.setText(flow.getWork_flow_name()+"原因："+flow.getWork_flow_desc());
                request_doctor_name_tv.setText("医生："+flow.getCreate_user_name());
                request_data_tv.setText("时间："+flow.getCreate_date());
                // For a processed entry, the operate area is hidden, the result block is shown
                // with the handler's description, name and date, and the request text is greyed.
                if (flow.isProcess_flag()){// 已处理
                    deal_operate_ll.setVisibility(View.GONE);
                    deal_result_llayout.setVisibility(View.VISIBLE);
                    desc_tv.setTextColor(Color.parseColor("#ff999999"));
                    request_doctor_name_tv.setTextColor(Color.parseColor("#ff999999"));
                    request_data_tv.setTextColor(Color.parseColor("#ff999999"));
                    deal_result_tv.setText("处理结果："+flow.getProcess_desc());
                    deal_doctor_name_tv.setText("医生："+flow.getProcess_user_name());
                    deal_data_tv.setText("时间："+flow.getProcess_date());
                }else{
                    deal_operate_ll.setVisibility(View.VISIBLE);
                    deal_result_llayout.setVisibility(View.GONE);
                    // The update request is filled with this service id, the entry's flow id and
                    // the current account's customer GUID before the dialog opens.
                    deal_operate_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DealWorkFlowDialog dialog = new DealWorkFlowDialog();
                            dialog.setTitle(flow.getWork_flow_name());
                            ImageDiagnosisUpdateWorkFlowReq req = new ImageDiagnosisUpdateWorkFlowReq();
                            req.setService_id(mServiceId);
                            req.setFlow_id(flow.getFlow_id());
                            req.setProcess_user_guid(AccountSource.instance.getCustomerGuid());
                            dialog.setImageDiagnosisWorkFlowReq(req);
                            dialog.show(getSupportFragmentManager(), "deal_work_flow_dialog");
                            // A successful update runs the whole work-flow request again, which
                            // clears the grid and draws the new state.
                            dialog.setCallBack(new DealWorkFlowDialog.CallBack() {
                                @Override
                                public void onSuccess() {
                                    // 刷新
                                    requestWorkFlow(mServiceId);
                                }
                            });
                        }
                    });
                }
                mWorkFlowGrid.addView(view);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every outstanding request so its callbacks do not reach views that have been
        // torn down.
        mCom.unsubscribe();
        super.onDestroy();
    }

}
