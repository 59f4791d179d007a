/*
 * Builds the ECG work-list screen with one tab and one list fragment per StateItem, in declaration
 * order. Each fragment gets a query carrying its state value and the default date range, reports
 * its total back as a badge on its own tab, and is started when its tab is selected. Back first
 * lets the current fragment close its filter panel.
 */
package com.selsatra.biz_diagnosis_ecg.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.selsatra.biz_diagnosis_ecg.R;
import com.selsatra.biz_diagnosis_ecg.R2;
import com.selsatra.biz_diagnosis_ecg.enumerate.StateItem;
import com.selsatra.biz_diagnosis_ecg.ui.fragment.EcgDiagnosisListFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.model_remote_collaboration.entity.EcgDiagnosisQueryEntity;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 *   心电工作列表-主界面
 */
public class EcgDiagnosisMainActivity extends BaseActivity {

    @BindView(R2.id.tab_layout)
    CommonTabLayout mTabLayout;
    /**
     * Three is only the starting capacity; the loop adds one fragment per StateItem, five in all.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>(3);
    /**
     * Tab index equals this array's index, so index 1 is PENDING_WRITE.
     */
    final StateItem[] mTitles = StateItem.values();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ecg_diagnosis_main;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initCtrl();
    }

    @Override
    public void onTitleRightClick(View view) {
        readyGo(EcgDiagnosisSearchActivity.class);
    }

    @Override
    public void onBackPressed() {
        // The fragment is found by the current tab index, which matches its position in
        // mFragments.
        EcgDiagnosisListFragment fragment = (EcgDiagnosisListFragment) mFragments.get(mTabLayout.getCurrentTab());
        // A true result means the fragment closed its filter and the back press is consumed.
        if (fragment != null && fragment.hideFilterFragment()) {
            return;
        }
        super.onBackPressed();
    }

    private void initCtrl() {
        initTitleRightImg(R.drawable.ic_toolbar_search);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));

            EcgDiagnosisQueryEntity entity = new EcgDiagnosisQueryEntity();
            EcgDiagnosisQueryEntity.TaskRemoteFilter filter = entity.getRemoteFilter();
            // The tab's state value is stored through setPageIndex.
            entity.setPageIndex(mTitles[i].getState());
            // The default type is set to 1 before the range is read, on every pass of the loop.
            FilterDatePickHelper.setDefaultType(1);
            Pair<Long, Long> defaultRange = FilterDatePickHelper.getDefaultRange();
            filter.setStartTime(defaultRange.first);
            filter.setEndTime(defaultRange.second);

            EcgDiagnosisListFragment fragment = EcgDiagnosisListFragment.newInstance(entity);

            // A final copy of the index is captured so each callback updates its own tab.
            final int index = i;
            fragment.setCallBack(new EcgDiagnosisListFragment.CallBack() {
                @Override
                public void onTotalCount(int totalCount) {
                    // The tab layout is null after unbind, so a count arriving late is dropped.
                    if (mTabLayout != null) {
                        mTabLayout.showMsg(index, totalCount);
                        mTabLayout.setMsgMargin(index, 0, 8);
                    }
                }
            });
            mFragments.add(fragment);
        }

        // Tab entries and fragments are passed as parallel lists; positions must line up.
        mTabLayout.setTabData(mTabEntities, this, R.id.content_container, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                EcgDiagnosisListFragment fragment = (EcgDiagnosisListFragment) mFragments.get(position);
                fragment.start();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Opens with tab 1, which is PENDING_WRITE, instead of ALL.
        mTabLayout.setCurrentTab(1);
    }


}
