/*
 * Shows the critical-value records for one service, identified by the SERVICE_ID extra, and lets
 * the user handle records that have no result yet. initViewsAndEvents reads the extras and starts
 * requestCriticalValue, whose result showWorkFlow draws into mWorkFlowGrid, one inflated row per
 * record. A record that already has a deal result shows it read-only. Otherwise its deal area
 * opens a DealWorkFlowDialog, and a successful dialog calls requestCriticalValue again so the grid
 * is rebuilt. Every request's subscription is added to mCom, and onDestroy unsubscribes it.
 */
package cn.selsatra.biz_diagnosis_ecg_apply.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selsatra.biz_diagnosis_ecg_apply.R;
import cn.selsatra.biz_diagnosis_ecg_apply.R2;
import cn.selsatra.biz_diagnosis_ecg_apply.ui.dialog.DealWorkFlowDialog;

import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.manager.ecg_diagonsis.EcgDiagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ImageDiagnosisUpdateWorkFlowReq;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.CriticalValueListResp;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class EcgDiagnosisApplyTipActivity extends BaseActivity{
    /**
     * Intent extra keys: callers put the service id as a String and the state as an int.
     */
    public static final String SERVICE_ID = "SERVICE_ID";
    public static final String SERVICE_STATE = "SERVICE_STATE";
    @BindView(R2.id.critical_value_grid)
    GridLayout mCriticalValueGrid;
    @BindView(R2.id.work_flow_grid)
    GridLayout mWorkFlowGrid;

    EcgDiagnosisManager mManager;
    CompositeSubscription mCom;
    Subscription mSub;

    String mServiceId;
    int mServiceState;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ecg_diagnosis_apply_tip;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        // -999 is the value used when the caller leaves out the state extra.
        mServiceState = getIntent().getIntExtra(SERVICE_STATE, -999);
        // An empty or missing id shows a message and finishes the activity.
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("业务唯一号为空");
            finish();
        }
        // Created before the request so requestCriticalValue has a manager and a container for its
        // subscription.
        mManager = new EcgDiagnosisManager();
        mCom = new CompositeSubscription();
        requestCriticalValue(mServiceId);
    }

    private void requestCriticalValue(String taskId){
        // mSub holds only the latest subscription. mCom keeps every one, including repeats after a
        // dialog succeeds, so onDestroy cancels them all.
        mSub = mManager.getCriticalValueList(taskId)
                .compose(new UITransformer())
                .subscribe(new Subscriber<List<CriticalValueListResp>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows the error message; the grid keeps whatever it
                        // showed before.
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<CriticalValueListResp> diagnosis) {
                        handleCriticalValues(diagnosis);
                    }

                    public void handleCriticalValues(List<CriticalValueListResp> diagnosis){
                        showWorkFlow(diagnosis);
                    }
                });
        mCom.add(mSub);
    }

    private void showWorkFlow(List<CriticalValueListResp> diagnosis) {
        // Cleared first so a reload replaces the rows instead of adding to them. With a null or
        // empty list, the grid is left empty and its visibility is not changed.
        mWorkFlowGrid.removeAllViews();
        if (CollectionVerify.isNotEmpty(diagnosis)) {
            mWorkFlowGrid.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            for (final CriticalValueListResp data : diagnosis) {
                // Inflated with the grid as parent so it gets layout params, but not attached,
                // because addView below adds it.
                View rootNode = inflater.inflate(R.layout.item_ecg_critical_value, mWorkFlowGrid, false);
                TextView abnormalSituationTv = rootNode.findViewById(R.id.abnormal_situation_tv);
                TextView criticalReporterTv = rootNode.findViewById(R.id.critical_reporter_tv);
                TextView criticalReportDateTv = rootNode.findViewById(R.id.critical_report_date_tv);
                LinearLayout dealLinear = rootNode.findViewById(R.id.deal_llayout);
                LinearLayout dealResultLinear = rootNode.findViewById(R.id.deal_result_llayout);
                TextView dealResultTv = rootNode.findViewById(R.id.deal_result_tv);
                TextView notifyDoctorTv = rootNode.findViewById(R.id.notify_doctor_tv);
                TextView notifyDateTv = rootNode.findViewById(R.id.notify_date_tv);

                abnormalSituationTv.setText(data.getNotice());
                criticalReporterTv.setText("医生：" + data.getExpert_name());
                // A non-empty deal result selects the read-only branch: the deal area is hidden,
                // and the result, handler and time are shown.
                if (!StringUtil.isEmpty(data.getDeal_result())) {
                    dealLinear.setVisibility(View.GONE);
                    dealResultLinear.setVisibility(View.VISIBLE);
                    dealResultTv.setText("处理结果：" + data.getDeal_result());
                    notifyDoctorTv.setText("医生：" + data.getDeal_user_name());
                    notifyDateTv.setText("时间：" + data.getDeal_time());
                } else {
                    dealLinear.setVisibility(View.VISIBLE);
                    dealResultLinear.setVisibility(View.GONE);
                    dealLinear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DealWorkFlowDialog dialog = new DealWorkFlowDialog();
                            dialog.setTitle("危急值");
                            // The request carries this activity's service id and the signed-in
                            // customer's guid.
                            ImageDiagnosisUpdateWorkFlowReq request = new ImageDiagnosisUpdateWorkFlowReq();
                            request.setService_id(mServiceId);
                            request.setProcess_user_guid(AccountSource.INSTANCE.getCustomerGuid());
                            dialog.setImageDiagnosisWorkFlowReq(request);
                            dialog.show(getSupportFragmentManager(), "deal_work_flow_dialog");
                            // On success the list is fetched again, so the grid is redrawn from
                            // fresh data.
                            dialog.setCallBack(new DealWorkFlowDialog.CallBack() {
                                @Override
                                public void onSuccess() {
                                    requestCriticalValue(mServiceId);
                                }
                            });
                        }
                    });
                }
                mWorkFlowGrid.addView(rootNode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super stops pending responses from reaching the views of a
        // destroyed activity.
        mCom.unsubscribe();
        super.onDestroy();
    }
}
