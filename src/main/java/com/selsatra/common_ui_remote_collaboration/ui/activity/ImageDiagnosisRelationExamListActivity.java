/*
 * Lists the image-diagnosis exams related to one patient, whose details arrive as a
 * RelationExamListReq parcelable under PATIENT_INFO. initViewsAndEvents reads that request, shows
 * the patient's name, sex, age and phone, and builds a BaseLoadListHelper whose fetchData asks
 * ImageDiagnosisManager for the exams. Both loadData and the first load go through that helper.
 * Tapping a row opens ImageDiagnosisRelationExamDetailsActivity with that row's service id.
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
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ImageDiagnosisRelationExamListAdapter;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.RelationExamListReq;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.RelationExamListResp;

import java.util.Collection;

import rx.Observable;

public class ImageDiagnosisRelationExamListActivity extends BaseLoadListActivity<RelationExamListResp> {

    @BindView(R2.id.patient_name_tv)
    TextView mPatientNameTv;
    @BindView(R2.id.patient_sex_tv)
    TextView mPatientSexTv;
    @BindView(R2.id.patient_age_tv)
    TextView mPatientAgeTv;
    @BindView(R2.id.phone_num_tv)
    TextView mPhoneNumTv;

    /**
     * Intent extra key under which callers must put a parcelable RelationExamListReq.
     */
    public static final String PATIENT_INFO = "patient_info";
    /**
     * Created in initViewsAndEvents; it stays null if the intent carries no patient request.
     */
    BaseLoadListHelper<RelationExamListResp> mLoadHelper;
    RelationExamListReq mRelationExamListReq;
    ImageDiagnosisManager mManager;

    @Override
    protected void loadData() {
        // The null check covers calls made before initViewsAndEvents has created the helper, or
        // after it returned early.
        if (mLoadHelper != null) {
            mLoadHelper.load();
        }
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        final ImageDiagnosisRelationExamListAdapter adapter = new ImageDiagnosisRelationExamListAdapter(this);
        adapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item at the tapped position supplies the service id, which the detail screen
                // requires under ARG_SERVICE_ID.
                RelationExamListResp resp = adapter.getItem(position);
                Intent intent = new Intent(mContext, ImageDiagnosisRelationExamDetailsActivity.class);
                intent.putExtra(ImageDiagnosisRelationExamDetailsActivity.ARG_SERVICE_ID, resp.getService_id());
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
        mRelationExamListReq = getIntent().getParcelableExtra(PATIENT_INFO);
        // Without the request nothing can be fetched or shown, so the screen closes and returns
        // before the manager or the helper is created.
        if (mRelationExamListReq == null) {
            showMsg("无相关检查数据");
            finish();
            return;
        }
        mManager = new ImageDiagnosisManager();
        mLoadHelper = new BaseLoadListHelper<RelationExamListResp>(this, this) {

            @Override
            protected Observable<? extends Collection<RelationExamListResp>> fetchData() {
                // Every fetch sends the same request object, so each load asks for the same
                // patient's exams.
                return mManager.getRelationExams(mRelationExamListReq);
            }
        };

        mPatientNameTv.setText(mRelationExamListReq.getPatientName());
        mPatientSexTv.setText(mRelationExamListReq.getPatientSex());
        mPatientAgeTv.setText(mRelationExamListReq.getAge());
        // The phone row is filled, with a label prefix, only when a number is present; otherwise
        // the view keeps its layout text.
        if(!StringUtil.isEmpty(mRelationExamListReq.getPhoneCode())){
            mPhoneNumTv.setText("手机号："+mRelationExamListReq.getPhoneCode());

        }
        // The first load runs last, so the manager and request that fetchData reads are already
        // set.
        mLoadHelper.load();
    }

}
