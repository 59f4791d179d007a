/*
 * Shows the critical-value records for one service. The service id and state come from the
 * launching intent. The id is sent to EcgDiagnosisManager, and each returned record is inflated as
 * one item_ecg_critical_value row in the work-flow grid. The request's subscription goes into a
 * CompositeSubscription that onDestroy unsubscribes, so a late response is dropped after the
 * screen is gone.
 */
package com.selsatra.biz_diagnosis_ecg.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.biz_diagnosis_ecg.R;
import com.selsatra.biz_diagnosis_ecg.R2;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.ecg_diagonsis.EcgDiagnosisManager;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.CriticalValueListResp;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 描述：危急值界面
 */
public class EcgDiagnosisTipActivity extends BaseActivity {

    /**
     * Intent extra keys. Callers put the id as a String and the state as an int.
     */
    public static final String SERVICE_ID = "SERVICE_ID";
    public static final String SERVICE_STATE = "SERVICE_STATE";

    @BindView(R2.id.critical_value_grid)
    GridLayout mCriticalValueGrid;

    @BindView(R2.id.work_flow_grid)
    GridLayout mWorkFlowGrid;

    String mServiceId;

    int mServiceState;

    EcgDiagnosisManager mManager;

    CompositeSubscription mCom;

    Subscription mSub;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ecg_diagnosis_tip;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        // -999 is what mServiceState holds when the caller passed no state.
        mServiceState = getIntent().getIntExtra(SERVICE_STATE, -999);
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("业务唯一号为空");
            finish();
        }
        mManager = new EcgDiagnosisManager();
        mCom = new CompositeSubscription();
        requestCriticalValue(mServiceId);

    }

    private void requestCriticalValue(String mServiceId) {
        // The Subscriber is untyped, so onNext receives Object and casts it to
        // List<CriticalValueListResp>. A result of any other type would throw ClassCastException
        // there.
        mSub = mManager.getCriticalValueList(mServiceId).compose(new UITransformer())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows the exception message; rows already in the grid
                        // stay as they were.
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleCriticalValues((List<CriticalValueListResp>) o);
                    }

                    // A small helper inside the subscriber that forwards the list to showWorkFlow
                    // on the activity.
                    public void handleCriticalValues(List<CriticalValueListResp> list) {
                        showWorkFlow(list);
                    }
                });
        // Registering with mCom lets onDestroy cancel this request.
        mCom.add(mSub);

    }


    private void showWorkFlow(List<CriticalValueListResp> data) {
        // The grid is cleared first, so a repeat call replaces the rows instead of appending to
        // them. With null or empty data the grid stays empty and its visibility is not changed.
        mWorkFlowGrid.removeAllViews();
        if (CollectionVerify.isNotEmpty(data)) {
            mWorkFlowGrid.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            for (CriticalValueListResp item : data) {
                // attachToRoot is false, so the grid's layout params are applied but the row only
                // joins the grid through the addView call below.
                View view = inflater.inflate(R.layout.item_ecg_critical_value, mWorkFlowGrid, false);

                TextView mAbnormalSituationTv = (TextView) view.findViewById(R.id.abnormal_situation_tv);
                TextView mCriticalReporterTv = (TextView) view.findViewById(R.id.critical_reporter_tv);
                TextView mCriticalReportDateTv = (TextView) view.findViewById(R.id.critical_report_date_tv);

                LinearLayout mDealLLayout = (LinearLayout) view.findViewById(R.id.deal_llayout);
                LinearLayout mDealResultLLayout = (LinearLayout) view.findViewById(R.id.deal_result_llayout);

                TextView mDealResultTv = (TextView) view.findViewById(R.id.deal_result_tv);
                TextView mNotifyDoctorTv = (TextView) view.findViewById(R.id.notify_doctor_tv);
                TextView mNotifyDateTv = (TextView) view.findViewById(R.id.notify_date_tv);


                mAbnormalSituationTv.setText(item.getNotice());
                mCriticalReporterTv.setText("医生：" + item.getExpert_name());

                // Only a record with a non-empty deal result swaps the pending-action layout for
                // the result layout and fills the handler's name and time. Other records keep the
                // visibility set in the item layout.
                if (!StringUtil.isEmpty(item.getDeal_result())) {
                    mDealLLayout.setVisibility(View.GONE);
                    mDealResultLLayout.setVisibility(View.VISIBLE);

                    mDealResultTv.setText("处理结果：" + item.getDeal_result());
                    mNotifyDoctorTv.setText("医生：" + item.getDeal_user_name());
                    mNotifyDateTv.setText("时间：" + item.getDeal_time());
                }

                mWorkFlowGrid.addView(view);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops a pending response from reaching the grid of
        // a destroyed activity.
        mCom.unsubscribe();
        super.onDestroy();
    }

}
