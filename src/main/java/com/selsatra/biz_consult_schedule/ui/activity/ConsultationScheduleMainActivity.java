/*
 * Shows one list fragment per StateItem value in a tab layout, and each tab displays the count its
 * fragment reports. Every fragment gets its own query built from its StateItem and the default
 * date range. The search icon opens the search screen. Back first lets the current list close its
 * filter panel.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.R2;
import com.selsatra.biz_consult_schedule.enumerate.StateItem;
import com.selsatra.biz_consult_schedule.ui.fragment.ConsultationScheduleListFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class ConsultationScheduleMainActivity extends BaseActivity
{
    @BindView(R2.id.tablayout)
    CommonTabLayout mTabLayout;


    /**
     * Indexed by tab position; the same list goes to the tab layout, so position i always matches
     * mTitles[i].
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>(3);
    final StateItem[] mTitles = StateItem.values();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    ConsultationScheduleListFragment listFragment;

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.activity_consultation_schedule_main;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState)
    {
        initCtrl();
    }

    @Override
    public void onTitleRightClick(View v)
    {
        readyGo(ConsultationScheduleSearchActivity.class);
    }

    @Override
    public void onBackPressed()
    {
        // When hideFilterFragment returns true, it closed a filter panel and the back press is
        // consumed; otherwise normal back handling runs.
        ConsultationScheduleListFragment currentFragment = (ConsultationScheduleListFragment) mFragments.get(mTabLayout.getCurrentTab());
        if (currentFragment != null && currentFragment.hideFilterFragment()) {
            return;
        }
        super.onBackPressed();
    }

    private void initCtrl()
    {
        initTitleRightImg(R.drawable.ic_toolbar_search);

        for (int i = 0; i < mTitles.length; i++) {
            // One tab entity per StateItem, in enum order, using the same search icon for both
            // selected and unselected states.
            mTabEntities.add(new TabEntity(mTitles[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));

            SpecialistConsultationQueryEntity query = new SpecialistConsultationQueryEntity();
            SpecialistConsultationQueryEntity.TaskRemoteFilter filter = query.getFilter();
            query.setPageSize(mTitles[i].getState());
            // The default type is set to 2 before reading the range on every pass, so each tab
            // gets the same start and end times.
            FilterDatePickHelper.setDefaultType(2);
            Pair<Long, Long> pair = FilterDatePickHelper.getDefaultRange();
            filter.setStartTime(pair.first);
            filter.setEndTime(pair.second);

            ConsultationScheduleListFragment fragment
                    = ConsultationScheduleListFragment.newInstance(query);

            // The index is copied into a final local so each anonymous callback updates only its
            // own tab's badge.
            final int tabIndex = i;
            fragment.setCallBack(new ConsultationScheduleListFragment.CallBack()
            {
                @Override
                public void onTotalCountChanged(int totalCount)
                {
                    // Counts that arrive after unbind, when mTabLayout is null, are skipped.
                    if (mTabLayout != null) {
                        mTabLayout.showMsg(tabIndex, totalCount);
                        mTabLayout.setMsgMargin(tabIndex, 8, 8);
                    }
                }
            });

            mFragments.add(fragment);
        }
        // The tab layout is handed the fragment list and the container id so it can place the
        // fragment for each tab.
        mTabLayout.setTabData(mTabEntities, this, R.id.content_container, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener()
        {
            @Override
            public void onTabSelect(int position)
            {
                ConsultationScheduleListFragment fragment = (ConsultationScheduleListFragment) mFragments.get(position);
                // Selecting a tab calls start on that tab's fragment; reselecting a tab does
                // nothing.
                fragment.start();
            }

            @Override
            public void onTabReselect(int position)
            {
            }
        });
        // Opens on the second tab, index 1, so StateItem needs at least two values.
        mTabLayout.setCurrentTab(1);
    }


}
