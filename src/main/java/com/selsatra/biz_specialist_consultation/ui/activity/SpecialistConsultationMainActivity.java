/*
 * Shows consultation lists in tabs, one per StateItem value, each tab holding a list fragment fed
 * with a query for that state and a default date range. initCtrl builds tab entries and fragments
 * in the same order, so tab index i and mFragments index i always refer to the same state. Each
 * fragment reports its total count back, and the count shows as a badge on its tab. The title's
 * right button opens the search screen, and back is first offered to the current tab's fragment to
 * close its filter panel.
 */
package com.selsatra.biz_specialist_consultation.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.selsatra.biz_specialist_consultation.R;
import com.selsatra.biz_specialist_consultation.R2;
import com.selsatra.biz_specialist_consultation.enumerate.StateItem;
import com.selsatra.biz_specialist_consultation.ui.fragment.SpecialistConsultationListFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class SpecialistConsultationMainActivity extends BaseActivity {

    @BindView(R2.id.tab_layout)
    CommonTabLayout mTabLayout;

    /**
     * Indexed like the tabs, so onBackPressed can fetch the current fragment by tab index; the
     * capacity 3 is only a size hint.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>(3);

    /**
     * The order of the enum values fixes the order of both tabs and fragments.
     */
    final StateItem[] mTitles = StateItem.values();

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_specialist_consultation_main;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initCtrl();
    }

    @Override
    public void onTitleRightClick(View v) {
        readyGo(SpecialistConsultationSearchActivity.class);
    }

    @Override
    public void onBackPressed() {
        // Every element was added as a SpecialistConsultationListFragment in initCtrl, so the cast
        // holds; a true result from hideFilterFragment consumes the back press.
        SpecialistConsultationListFragment listFragment = (SpecialistConsultationListFragment) mFragments.get(mTabLayout.getCurrentTab());
        if (listFragment != null){
            if (listFragment.hideFilterFragment()){
                return;
            }
        }
        super.onBackPressed();
    }

    private void initCtrl() {
        initTitleRightImg(R.drawable.ic_toolbar_search);
        // For each state: one tab entry, one query carrying that state and a date range, and one
        // fragment.
        for (int i = 0; i < mTitles.length; i++) {
            // The selected and unselected icon are the same drawable.
            mTabEntities.add(new TabEntity(mTitles[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
            SpecialistConsultationQueryEntity queryEntity = new SpecialistConsultationQueryEntity();
            SpecialistConsultationQueryEntity.TaskRemoteFilter localFilter = queryEntity.getFilter();
            queryEntity.setState(mTitles[i].getState());
            // The helper keeps the selection itself, so it must be set before
            // getDefaultRange reads it back.
            FilterDatePickHelper.setDefaultType(2);
            // The start and end both come from this one Pair, so every tab starts with the same
            // period.
            Pair<Long, Long> thisMonth = FilterDatePickHelper.getDefaultRange();
            localFilter.setStartTime(thisMonth.first);
            localFilter.setEndTime(thisMonth.second);

            // Copied into a final local so each callback badges its own tab rather than one shared
            // loop index.
            final int tabIndex = i;
            SpecialistConsultationListFragment listFragment = SpecialistConsultationListFragment.newInstance(queryEntity);
            listFragment.setCallBack(new SpecialistConsultationListFragment.CallBack() {
                @Override
                public void onTotalCountChanged(int count) {
                    // Skips the badge when mTabLayout is null, as after the bindings are cleared.
                    if (mTabLayout != null) {
                        mTabLayout.showMsg(tabIndex, count);
                        mTabLayout.setMsgMargin(tabIndex, 8.0F, 8.0F);
                    }
                }
            });
            mFragments.add(listFragment);
        }
        // Entries and fragments are passed in matching order, with the container where the
        // selected fragment is shown.
        mTabLayout.setTabData(mTabEntities, this, R.id.content_container, mFragments);
        // Both callbacks are empty, so selecting or reselecting a tab does nothing extra here.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //默认选中
        mTabLayout.setCurrentTab(1);
    }

}
