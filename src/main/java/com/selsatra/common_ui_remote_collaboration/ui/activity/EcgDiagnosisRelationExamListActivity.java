/*
 * Shows one patient's header (name, sex, age, optional phone) and below it a list of related ECG
 * checks for that patient. The caller passes a RelateCheckListReq parcelable that serves both as
 * the header source and as the query. initViewsAndEvents reads that request and ends the screen if
 * it is absent. Otherwise it builds the manager and a BaseLoadListHelper whose fetchData asks the
 * manager for the list, fills the header and starts the first load. Tapping a row opens
 * EcgDiagnosisRelationExamDetailsActivity with that row's service id.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.common.ui.activity.BaseLoadListActivity;
import com.selsatra.common.ui.adapter.BaseRecyclerAdapter;
import com.selsatra.common.ui.adapter.OnRecyclerItemClickListener;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadListHelper;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.EcgDiagnosisRelationExamListAdapter;
import com.selsatra.model_remote_collaboration.manager.ecg_diagonsis.EcgDiagnosisManager;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.RelateCheckListReq;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.RelateCheckListResp;

import java.util.Collection;

import rx.Observable;

public class EcgDiagnosisRelationExamListActivity extends BaseLoadListActivity<RelateCheckListResp> {

    /**
     * Intent extra key under which the caller must put a RelateCheckListReq parcelable; without it
     * the screen closes at once.
     */
    public static final String PATIENT_INFO = "patient_info";
    @BindView(R.id.patient_name_tv)
    TextView mPatientNameTv;
    @BindView(R.id.patient_sex_tv)
    TextView mPatientSexTv;
    @BindView(R.id.patient_age_tv)
    TextView mPatientAgeTv;
    @BindView(R.id.phone_num_tv)
    TextView mPhoneNumTv;


    EcgDiagnosisManager mManager;
    BaseLoadListHelper<RelateCheckListResp> mLoadHelper;

    RelateCheckListReq mRelationExamListReq;
    @Override
    protected void loadData() {
        // The helper is only built after the request extra is read, so if the extra was missing
        // this check keeps loadData from dereferencing null.
        if (mLoadHelper != null)
            mLoadHelper.load();
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        final EcgDiagnosisRelationExamListAdapter adapter = new EcgDiagnosisRelationExamListAdapter(this);
        adapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The row at position i supplies the service id that the details screen needs.
                RelateCheckListResp relateExamListResp = adapter.getItem(i);

                Intent intent = new Intent(mContext, EcgDiagnosisRelationExamDetailsActivity.class);
                intent.putExtra(EcgDiagnosisRelationExamDetailsActivity.ARG_SERVICE_ID, relateExamListResp.getService_id());
                startActivity(intent);
            }
        });
        return adapter;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_diagnosis_relation_exam_list;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        super.initViewsAndEvents(savedInstanceState);

        // The same request object fills the header and is sent as the query by fetchData.
        mRelationExamListReq = getIntent().getParcelableExtra(PATIENT_INFO);
        if (mRelationExamListReq == null){
            showMsg("无相关检查数据");
            finish();
            // finish() does not stop this method, so the return is what keeps the header code
            // below from reading a null request.
            return;
        }

        mManager = new EcgDiagnosisManager();

        mLoadHelper = new BaseLoadListHelper<RelateCheckListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<RelateCheckListResp>> fetchData() {
                // Reads the field on every load, so the query always uses the current request
                // object.
                return mManager.getRelateCheckList(mRelationExamListReq);
            }
        };

        mPatientNameTv.setText(mRelationExamListReq.getPatient_name());
        mPatientSexTv.setText(mRelationExamListReq.getPatient_sex());
        mPatientAgeTv.setText(mRelationExamListReq.getAge());
        // The phone label is set only for a non-empty code; otherwise the view keeps its layout
        // text.
        if (!StringUtil.isEmpty(mRelationExamListReq.getPhone_code())){
            mPhoneNumTv.setText("手机号：" + mRelationExamListReq.getPhone_code());
        }

        // First load runs only after the header is filled and the helper exists.
        mLoadHelper.load();
    }

}
