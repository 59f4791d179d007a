/*
 * Shows consultations in three tabs, one per StateItem. Each tab hosts an
 * UltrasonicConsultationListFragment built with its own query and a default date range. A fragment
 * reports its total through a callback, which becomes that tab's badge. Selecting a tab calls
 * start on its fragment. The title search icon opens the search screen. Back first gives the
 * current fragment a chance to close its filter panel.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.selsatra.biz_ultrasonic_consultation.R;
import com.selsatra.biz_ultrasonic_consultation.R2;
import com.selsatra.biz_ultrasonic_consultation.enumerate.StateItem;
import com.selsatra.biz_ultrasonic_consultation.ui.fragment.UltrasonicConsultationListFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class UltrasonicConsultationMainActivity extends BaseActivity{
    @BindView(R2.id.tab_layout)
    CommonTabLayout mTabLayout;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Fragments are added in the same order as mTitles, so a tab index is also the fragment index
     * that onTabSelect and onBackPressed use.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>(3);

    /**
     * Declaration order fixes the tab order: 0 is ALL, 1 is PENDING_CONSULTATION and 2 is
     * HAS_CONSULTATION.
     */
    final StateItem[] mTitles = StateItem.values();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.uc_activity_ultrasonic_consulation_main;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initCtrl();
        // This must run after initCtrl has set the tab data. Index 1 opens on the pending tab.
        mTabLayout.setCurrentTab(1);
    }

    private void initCtrl() {
        initTitleRightImg(R.drawable.ic_toolbar_search);
        for (int i = 0; i< mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
            SpecialistConsultationQueryEntity queryEntity = new SpecialistConsultationQueryEntity();
            SpecialistConsultationQueryEntity.TaskRemoteFilter filter = queryEntity.getFilter();
            // The tab's state code is stored through setPageSize; for example, the pending tab
            // passes 11.
            queryEntity.setPageSize(mTitles[i].getState());
            queryEntity.setSortOrder("US");
            // The helper's default type is set to 2 before reading the default range, and that
            // range supplies the filter's start and end times.
            FilterDatePickHelper.setDefaultType(2);
            Pair<Long, Long> datePair = FilterDatePickHelper.getDefaultRange();
            filter.setStartTime(datePair.first);
            filter.setEndTime(datePair.second);
            // The loop index is copied into a local so each callback updates only its own tab. For
            // example, a total of 5 reported by the pending fragment puts a badge of 5 on tab 1.
            int tabIndex = i;
            UltrasonicConsultationListFragment fragment = UltrasonicConsultationListFragment.newInstance(queryEntity);
            fragment.setCallBack(new UltrasonicConsultationListFragment.CallBack() {
                @Override
                public void onTotalCount(int totalCount) {
                    // mTabLayout is nulled by unbind, so a total that arrives after the views are
                    // released is dropped.
                    if (mTabLayout != null) {
                        mTabLayout.showMsg(tabIndex, totalCount);
                        mTabLayout.setMsgMargin(tabIndex, -2.0F, 8.0F);
                    }
                }
            });

            mFragments.add(fragment);
        }

        // Hands the fragments to the tab layout, which shows the selected one inside
        // content_container.
        mTabLayout.setTabData(mTabEntities, this, R.id.content_container, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                UltrasonicConsultationListFragment fragment = (UltrasonicConsultationListFragment) mFragments.get(position);
                // start runs on every selection; reselecting the same tab does nothing.
                fragment.start();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void onTitleRightClick(View view) {
        readyGo(UltrasonicConsultationSearchActivity.class);
    }

    @Override
    public void onBackPressed() {
        UltrasonicConsultationListFragment fragment = (UltrasonicConsultationListFragment) mFragments.get(mTabLayout.getCurrentTab());
        // If hideFilterFragment returns true, an open filter panel was closed and the back press
        // is consumed; otherwise normal back handling runs.
        if (fragment!=null && fragment.hideFilterFragment()) {
            return;
        }
        super.onBackPressed();
    }
}
