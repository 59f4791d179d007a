/*
 * Shows one expert's profile passed in through the launching intent. The avatar is loaded with
 * GlideApp, and the name, title, hospital with departments, speciality and introduction are copied
 * into the bound text views. initViewsAndEvents reads the parcelable stored under ARG_PARAM and
 * fills the views, and a tap on the back image closes the screen.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.R2;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.GlideApp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ScheduleExpertListResp;
import com.selsatra.widget_circle_imageview.CircleImageView;

public class DoctorInfoActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller puts a ScheduleExpertListResp parcelable; with no
     * such extra the screen keeps the layout's empty views.
     */
    public static final String ARG_PARAM = "ARG_PARAM";

    @BindView(R2.id.doctor_head_pic_img)
    CircleImageView doctorHeadPicImg;
    @BindView(R2.id.doctor_name_tv)
    TextView doctorNameTv;
    @BindView(R2.id.doctor_title_tv)
    TextView doctorTitleTv;
    @BindView(R2.id.hospital_name_tv)
    TextView hospitalNameTv;
    @BindView(R2.id.speciality_tv)
    TextView specialityTv;
    @BindView(R2.id.introduction_tv)
    TextView introductionTv;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_choose_expert_info;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        ScheduleExpertListResp expert = getIntent().getParcelableExtra(ARG_PARAM);
        if (expert != null) {
            // If the avatar URL fails to load, the default doctor drawable is shown instead.
            GlideApp.with(mContext).load(expert.getHeadPicUrl()).error(R.drawable.ic_avatar_doctor_man).into(doctorHeadPicImg);
            doctorNameTv.setText(expert.getCustomer_name());
            doctorTitleTv.setText(expert.getTitle());
            StringBuffer stringBuffer = new StringBuffer();
            if (CollectionVerify.isNotEmpty(expert.getOffices())) {
                // Each office name is followed by the separator, so offices A and B build "A、B、"
                // before the last character is removed.
                for (ScheduleExpertListResp.OfficesBean officesBean : expert.getOffices()) {
                    stringBuffer.append(officesBean.getOffice_name());
                    stringBuffer.append("、");
                }
            }
            // drop the trailing separator
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            // Hospital and departments are joined with a dash, so hospital H with offices A and B
            // shows "H-A、B", and with no offices it shows "H-".
            hospitalNameTv.setText(expert.getHospital_name() + "-" + stringBuffer.toString());
            specialityTv.setText(expert.getSpeciality());
            introductionTv.setText(expert.getIntroduction());
        }
    }

    @OnClick(R2.id.back_img)
    void onClickBack(View view) {
        finish();
    }

    @Override
    protected boolean isHideNavigationBar() {
        return true;
    }
}
