/*
 * Shows two tabs for one service, identified by the id passed in the launching Intent under
 * SERVICE_ID. One tab entity is built per title in mTitles, and one fragment per tab is built from
 * that same id. The tab layout then places the fragments into the content container. An empty id
 * shows a message and finishes the screen. The listener's selection callbacks are empty, so
 * switching tabs is left to the tab layout.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import butterknife.BindView;

import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ImageDiagnosisProcessFragment;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ImageReportProcessFragment;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class ImageDiagnosisTrackActivity extends BaseActivity {
    /**
     * Intent extra key for the service's unique id. It is read once in initViewsAndEvents and
     * passed to both fragments.
     */
    public static final String SERVICE_ID = "service_id";
    @BindView(R2.id.tab_layout)
    CommonTabLayout mTabLayout;

    private String mServiceId;
    private ArrayList<Fragment> mFragments = new ArrayList<>(2);
    /**
     * Tab titles in display order. Index i labels the fragment added i-th in initCtrl, so the
     * titles and fragments must keep the same count and order.
     */
    final String[] mTitles = { "诊断过程", "报告过程" };
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_diagnosis_track;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("业务唯一号为空");
            finish();
        }

        initCtrl();
    }

    private void initCtrl() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
        }

        // The order of these adds must match mTitles: the diagnosis-process fragment goes first,
        // the report-process fragment second.
        mFragments.add(ImageDiagnosisProcessFragment.newInstance(mServiceId));
        mFragments.add(ImageReportProcessFragment.newInstance(mServiceId));

        // The title list and the fragment list are handed over together, so the tab at position i
        // shows mFragments.get(i) inside content_container.
        mTabLayout.setTabData(mTabEntities, this, R.id.content_container, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}
