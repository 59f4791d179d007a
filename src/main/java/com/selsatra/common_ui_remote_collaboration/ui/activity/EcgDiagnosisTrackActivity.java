/*
 * Shows two tabs for one business record, a diagnosis-process fragment and a report-process
 * fragment, both built with the service id read from the intent. initViewsAndEvents reads the id,
 * shows a message and finishes if it is empty, and then calls initCtrl. initCtrl builds one tab
 * entry per title and one fragment per tab in the same order, and hands both lists to the
 * CommonTabLayout, which shows the fragments in R.id.content_container.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import butterknife.BindView;

import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.EcgDiagnosisProcessFragment;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.EcgReportProcessFragment;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class EcgDiagnosisTrackActivity extends BaseActivity {
    public static final String SERVICE_ID = "service_id";

    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;

    private String mServiceId;//业务唯一号


    /**
     * Holds exactly the two tab fragments, added in the same order as mTitles so that tab i and
     * fragment i stay paired.
     */
    private ArrayList<Fragment> mFragments=new ArrayList<>(2);
    final String[] mTitles={"诊断过程","报告过程"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_diagnosis_track;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mServiceId = getIntent().getStringExtra(EcgDiagnosisTrackActivity.SERVICE_ID);
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("业务唯一号为空");
            finish();
        }

        initCtrl();
    }


    private void initCtrl(){
        for (int i = 0; i < mTitles.length; i++) {
            // The same drawable is passed for both icon arguments of each tab entry.
            mTabEntities.add(new TabEntity(mTitles[i], R.drawable.ic_toolbar_search,R.drawable.ic_toolbar_search ));
        }

        mFragments.add(EcgDiagnosisProcessFragment.newInstance(mServiceId));
        mFragments.add(EcgReportProcessFragment.newInstance(mServiceId));

        // The fragments are placed into R.id.content_container, which must exist in the layout.
        mTabLayout.setTabData(mTabEntities, this, R.id.content_container, mFragments);
        // Both callbacks are empty, so selecting or reselecting a tab does no extra work in this
        // activity.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }
            @Override
            public void onTabReselect(int position) { }
        });
    }
}
