/*
 * Fragment that shows a read-only summary of a submitted consultation application. newInstance
 * stores a SubmitConsultApplyReq in the fragment arguments under ARG_PARAM, initViewsAndEvents
 * reads it back from mBundle, and getInfo copies the patient name, consultation mode, center or
 * named experts, appointment date and purpose into the views bound by @BindView.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.SubmitConsultApplyReq;

import java.util.List;

public class ImgConsultationCompleteApplyFragment extends BaseFragment {

    /**
     * Shared key: newInstance writes the request under it and initViewsAndEvents reads it.
     */
    public static final String ARG_PARAM = "ARG_PARAM";


    @BindView(R2.id.patient_name_tv)
    TextView        mPatientNameTv;

    @BindView(R2.id.consultation_way_tv)
    TextView        mConsultationWayTv;
    @BindView(R2.id.server_center_title_tv)
    TextView        mServerCenterTitleTv;
    @BindView(R2.id.server_center_tv)
    TextView        mServerCenterTv;
    @BindView(R2.id.appointment_title_tv)
    TextView        mAppointmentTitleTv;
    @BindView(R2.id.appointment_tv)
    TextView        mAppointmentTv;

    @BindView(R2.id.consultation_purpose_tv)
    TextView        mConsultationPurposeTv;


    /**
     * Android fragments need a public no-argument constructor so the system can recreate them;
     * callers should use newInstance so the arguments are set.
     */
    public ImgConsultationCompleteApplyFragment() {
    }

    public static ImgConsultationCompleteApplyFragment newInstance(SubmitConsultApplyReq req) {
        ImgConsultationCompleteApplyFragment fragment = new ImgConsultationCompleteApplyFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM, req);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_image_consultation_complete_apply;
    }

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        // The request may be missing, in which case getInfo returns early and the views keep their
        // layout defaults.
        SubmitConsultApplyReq data = mBundle.getParcelable(ARG_PARAM);
        getInfo(data);
    }

    /**
     * Returns false only for a null request; otherwise returns true even when the patient or apply
     * section is null, and that section's views are left untouched.
     */
    public boolean getInfo(SubmitConsultApplyReq data) {
        if (data == null)
            return false;

        SubmitConsultApplyReq.PatientInfoBean patientInfoBean = data.getPatient_info();
        SubmitConsultApplyReq.ApplyInfoBean applyInfoBean = data.getApply_info();
        if (patientInfoBean != null) {
            mPatientNameTv.setText(patientInfoBean.getPatient_name());
        }

        if (applyInfoBean != null) {
            // 咨询方式
            if ("InteractiveConsultation".equalsIgnoreCase(applyInfoBean.getConsult_class_code())) {
                mAppointmentTv.setVisibility(View.VISIBLE);
                mAppointmentTitleTv.setVisibility(View.VISIBLE);
                mAppointmentTv.setText(applyInfoBean.getConsult_pre_date());
                mConsultationWayTv.setText("交互式");
            } else {
                mAppointmentTv.setVisibility(View.GONE);
                mAppointmentTitleTv.setVisibility(View.GONE);
                mConsultationWayTv.setText("非交互式");
            }

            // 会诊中心或者专家
            if (applyInfoBean.isIs_call()) { // 点名专家
                mServerCenterTitleTv.setText("点名专家");
                List<SubmitConsultApplyReq.ExpertBean> expertBeanList = applyInfoBean.getExperts();
                // With a null or empty expert list only the title changes, and the value view
                // keeps its previous text.
                if (CollectionVerify.isNotEmpty(expertBeanList)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (SubmitConsultApplyReq.ExpertBean bean : expertBeanList) {
                        stringBuffer.append(bean.getCustomer_name()).append("、");
                    }
                    // Each name is followed by "、", and then the final character is removed; for
                    // experts A and B, "A、B、" becomes "A、B". This works because the separator is
                    // one character long.
                    mServerCenterTv.setText(stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length()));
                }
            } else { // 服务中心
                mServerCenterTitleTv.setText("服务中心");
                mServerCenterTv.setText(applyInfoBean.getShedule_center_name());
            }

            // 会诊目的
            mConsultationPurposeTv.setText(applyInfoBean.getPurpose());
        }

        return true;
    }
}
