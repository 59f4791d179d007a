/*
 * Shows one expert's profile taken from the CenterExpertListResp parcelable passed under
 * ARG_PARAM. It fills in the avatar (loaded through Glide with a fallback drawable), the name and
 * title, a line of service center plus joined subject names, the speciality and the introduction.
 * The base class supplies the layout id and calls initViewsAndEvents. The back image closes the
 * screen.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.model.base.GlideApp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.CenterExpertListResp;
import com.selsatra.widget_circle_imageview.CircleImageView;

/**
 * Describe: 专家详细信息
 */
public class ExpertInfoActivity extends BaseActivity {
    @BindView(R2.id.doctor_head_pic_img)
    CircleImageView doctorHeadPicImg;
    @BindView(R2.id.doctor_name_tv)
    TextView        doctorNameTv;
    @BindView(R2.id.doctor_title_tv)
    TextView        doctorTitleTv;
    @BindView(R2.id.hospital_name_tv)
    TextView        hospitalNameTv;
    @BindView(R2.id.speciality_tv)
    TextView        specialityTv;
    @BindView(R2.id.introduction_tv)
    TextView        introductionTv;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_choose_expert_info;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // With no extra under ARG_PARAM, every view keeps the contents the layout gives it.
        CenterExpertListResp obj = getIntent().getParcelableExtra(ARG_PARAM);
        if (null != obj) {
            GlideApp.with(mContext)
                    .load(obj.getHeadPicUrl())
                    .error(R.drawable.ic_avatar_doctor_man)
                    .into(doctorHeadPicImg);
            doctorNameTv.setText(obj.getCustomer_name());
            doctorTitleTv.setText(obj.getTitle());
            StringBuffer subjectNames = new StringBuffer();
            // Each office contributes its second-level subject name, or its first-level name when
            // the second is empty, and every name is followed by the separator.
            if (CollectionVerify.isNotEmpty(obj.getOffice_list())) {
                for (CenterExpertListResp.OfficeListBean office : obj.getOffice_list()) {
                    if (StringUtil.isEmpty(office.getSubject_second_name())) {
                        subjectNames.append(office.getSubject_first_name());
                    } else {
                        subjectNames.append(office.getSubject_second_name());
                    }
                    subjectNames.append("、");
                }
            }
            // Drops the trailing separator: offices named X and Y build X、Y、 and end as X、Y. With
            // no offices the builder is empty and nothing is removed.
            if (subjectNames.length() > 0) {
                subjectNames.deleteCharAt(subjectNames.length() - 1);
            }
            // Center name and subjects are joined by a hyphen, so an empty office list leaves the
            // text ending in the hyphen.
            hospitalNameTv.setText(obj.getService_center_name() + "-" + subjectNames.toString());
            specialityTv.setText(obj.getSpeciality());
            introductionTv.setText(obj.getIntroduction());

        }

    }

    @Override
    protected boolean isHideNavigationBar() {
        return true;
    }

    @OnClick(R2.id.back_img)
    void onClickBack(View view) {
        finish();
    }

    /**
     * Intent extra key under which callers put the expert to display.
     */
    public static final String ARG_PARAM = "ARG_PARAM";
}
