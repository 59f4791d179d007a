/*
 * Shows the consultation list as one tab per StateItem, each backed by its own list fragment and
 * query. initCtrl builds a tab entry, a query (state value, the "ECG" tag and a default date
 * range) and a fragment for each state in enum order, then gives the tab layout all fragments to
 * host in content_container. Each fragment reports its total back so its tab shows a count badge.
 * The search icon opens the search screen, and back first lets the current tab's fragment close
 * its filter panel.
 */
package com.selsatra.biz_consultation_ecg.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.selsatra.biz_consultation_ecg.R;
import com.selsatra.biz_consultation_ecg.enumerate.StateItem;
import com.selsatra.biz_consultation_ecg.ui.fragment.EcgConsultationListFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class EcgConsultationMainActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    /**
     * Indexed in the same order as mTitles and mTabEntities, so a tab position is also the index
     * of its fragment.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>(3);
    final StateItem[] mTitles = StateItem.values();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ecg_consultation_main;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initCtrl();
    }

    @Override
    public void onTitleRightClick(View v) {
        readyGo(EcgConsultationSearchActivity.class);
    }


    @Override
    public void onBackPressed() {
        // This cast relies on initCtrl adding only EcgConsultationListFragment instances. A true
        // result from hideFilterFragment means the back press closed a filter panel and is used
        // up.
        EcgConsultationListFragment fragment = (EcgConsultationListFragment) mFragments.get(mTabLayout.getCurrentTab());
        if (fragment != null && fragment.hideFilterFragment()) {
            return;
        }
        super.onBackPressed();
    }

    private void initCtrl() {

        initTitleRightImg(R.drawable.ic_toolbar_search);

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
            SpecialistConsultationQueryEntity queryEntity = new SpecialistConsultationQueryEntity();
            SpecialistConsultationQueryEntity.TaskRemoteFilter filter = queryEntity.getFilter();
            queryEntity.setPageSize(mTitles[i].getState());
            queryEntity.setSortOrder("ECG");
            // The default type must be set before getDefaultRange is read. Each query then stores
            // that range's start and end times in its filter.
            FilterDatePickHelper.setDefaultType(2);
            Pair<Long, Long> longLongPair = FilterDatePickHelper.getDefaultRange();
            filter.setStartTime(longLongPair.first);
            filter.setEndTime(longLongPair.second);
            EcgConsultationListFragment fragment = EcgConsultationListFragment.newInstance(queryEntity);
            // This is a final copy of the loop index for the callback, so tab 2's fragment updates
            // only badge 2.
            final int tabIndex = i;
            fragment.setCallBack(new EcgConsultationListFragment.CallBack() {
                @Override
                public void onTotalCountChanged(int total) {
                    // The count can arrive after unbind has set mTabLayout to null, and returning
                    // here then avoids a crash.
                    if (mTabLayout == null) {
                        return;
                    }
                    mTabLayout.showMsg(tabIndex, total);
                    mTabLayout.setMsgMargin(tabIndex, 8.0F, 8.0F);
                }
            });
            mFragments.add(fragment);
        }
        // Passing the fragments with the container id lets the tab layout swap them into
        // content_container as tabs change.
        mTabLayout.setTabData(mTabEntities, this, R.id.content_container, mFragments);

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ((EcgConsultationListFragment) mFragments.get(position)).start();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Index 1 is PENDING_CONSULTATION in StateItem order, so the screen opens on pending
        // consultations.
        mTabLayout.setCurrentTab(1);
    }
}
