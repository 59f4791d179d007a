/*
 * Opens the expert selection screen for one service. It requires a non-empty service id from the
 * intent and builds a ScheduleExpertListReq from it. It then hands that request, with an optional
 * list of expert entries, to a ScheduleExpertListFragment placed in the content container.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.ui.fragment.ScheduleExpertListFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ScheduleExpertListReq;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultDetailsResp;

import java.util.ArrayList;

public class ScheduleChooseExpertActivity extends BaseActivity {
    public static final String SERVICE_ID = "service_id";
    public static final String CALL_EXPERT_LIST = "CALL_EXPERT_LIST";
    ScheduleExpertListFragment mFragment;
    ScheduleExpertListReq mQuery;
    String mServiceId;
    ArrayList<ConsultDetailsResp.ConsultExpertBean> briroLinExpertLists;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_choose_expert;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        // Without a service id no query can be built, so the screen shows a message and closes;
        // the return stops the rest of the setup.
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("缺少业务唯一号");
            finish();
            return;
        }
        mQuery = new ScheduleExpertListReq(mServiceId);
        // This is null when the caller added no such extra, and it is passed to the fragment
        // unchanged.
        briroLinExpertLists = getIntent().getParcelableArrayListExtra(CALL_EXPERT_LIST);

        if (mFragment == null) {
            // After recreation the fragment manager already holds the fragment, so it is looked up
            // first and only created and added when absent, which avoids a second copy.
            mFragment = (ScheduleExpertListFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (mFragment == null) {
                mFragment = ScheduleExpertListFragment.newInstance(mQuery, briroLinExpertLists);
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.content_container, mFragment);
                beginTransaction.commit();
            }
        }
    }
}
