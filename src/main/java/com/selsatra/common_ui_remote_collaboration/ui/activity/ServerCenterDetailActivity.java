/*
 * Shows the details of one service center, received as a Parcelable under ARG_PARAM.
 * initViewsAndEvents hides the check image, then copies the center's name, creation date, expert
 * count, institution and introduction into the bound text views. Every field except the name gets
 * a fixed label prefix. If the extra is missing, only the check image changes and the texts keep
 * their layout defaults.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.OrgSignedCenterListResp;

/**
 * 服务中心详细页
 */
public class ServerCenterDetailActivity extends BaseActivity {
    /**
     * Extra key for the OrgSignedCenterListResp to display. ServerCenterListActivity puts the
     * clicked row's item under its own key, which has the same string value.
     */
    public static final String ARG_PARAM = "ARG_PARAM";
    @BindView(R2.id.hospital_name_tv)
    TextView mHospitalNameTv;
    @BindView(R2.id.create_time_tv)
    TextView mCreateTimeTv;
    @BindView(R2.id.expert_count_tv)
    TextView mExpertCountTv;
    @BindView(R2.id.check_img)
    ImageView mCheckImg;
    @BindView(R2.id.org_tv)
    TextView mOrgTv;
    @BindView(R2.id.introduction_tv)
    TextView mIntroductionTv;

    OrgSignedCenterListResp mOrgSignedCenterListResp;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_server_center_detail;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The check image is hidden whether or not the extra is present, so this screen never
        // shows a selection mark.
        mCheckImg.setVisibility(View.GONE);
        mOrgSignedCenterListResp = getIntent().getParcelableExtra(ARG_PARAM);
        // Without the extra, none of the setText calls run.
        if (null != mOrgSignedCenterListResp) {
            mHospitalNameTv.setText(mOrgSignedCenterListResp.getService_center_name());
            mCreateTimeTv.setText("成立时间：" + mOrgSignedCenterListResp.getCreate_date());
            // The count is joined between the label and the unit suffix, so a count of 12 shows as
            // label, 12, suffix. A null field from any getter would show as the text "null"
            // through string concatenation.
            mExpertCountTv.setText("签约专家：" + mOrgSignedCenterListResp.getExpert_count() + "人");
            mOrgTv.setText("所属机构：" + mOrgSignedCenterListResp.getInstitution_name());
            mIntroductionTv.setText("简介：" + mOrgSignedCenterListResp.getIntroduction());
        }
    }
}
