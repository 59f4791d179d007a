/*
 * Builds a tabbed list screen with one list fragment per StateItem constant. Each fragment gets
 * its own query entity with a default date range. Each fragment reports its total count back to
 * badge its own tab. Back presses first go to the current tab's fragment so an open filter panel
 * can close. The title-bar search icon opens the search screen.
 */
package com.selsatra.biz_specialist_consultation_apply.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.selsatra.biz_specialist_consultation_apply.R;
import com.selsatra.biz_specialist_consultation_apply.enumerate.StateItem;
import com.selsatra.biz_specialist_consultation_apply.ui.fragment.SpecialistConsultationApplyListFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class SpecialistConsultationApplyMainActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    CommonTabLayout mTabLayout;
    /**
     * Holds fragments in tab order; the index here matches the tab index used in onBackPressed and
     * the count badges.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>(3);
    /**
     * values() returns ALL, PENDING_CONSULTATION and HAS_CONSULTATION in declaration order, so
     * there are three tabs.
     */
    final StateItem[] mTitles = StateItem.values();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    SpecialistConsultationApplyListFragment listFragment;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_specialist_consultation_applay_main;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initCtrl();
    }

    @Override
    public void onTitleRightClick(View view) {
        readyGo(SpecialistConsultationApplySearchActivity.class);
    }

    @Override
    public void onBackPressed() {
        // 先判断筛选面板是否显示，如果是关闭状态，执行正常返回。
        SpecialistConsultationApplyListFragment listFragment = (SpecialistConsultationApplyListFragment) mFragments.get(mTabLayout.getCurrentTab());
        if (listFragment != null) {
            // 若返回 true 则表示已处理，否则说明未显示面板，需执行上级处理
            if (listFragment.hideFilterFragment()) return;
        }
        super.onBackPressed();
    }

    private void initCtrl() {
        // 搜索框
        initTitleRightImg(R.drawable.ic_toolbar_search);

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
            SpecialistConsultationQueryEntity hospitalQueryEntity = new SpecialistConsultationQueryEntity();
            SpecialistConsultationQueryEntity.TaskRemoteFilter filterData = hospitalQueryEntity.getFilter();
            hospitalQueryEntity.setPageSize(mTitles[i].getState());

            // The default type is set before getDefaultRange on every pass, so each tab's filter
            // starts with the same start and end times.
            FilterDatePickHelper.setDefaultType(2);
            Pair<Long, Long> date = FilterDatePickHelper.getDefaultRange();
            filterData.setStartTime(date.first);
            filterData.setEndTime(date.second);

            SpecialistConsultationApplyListFragment listFragment = SpecialistConsultationApplyListFragment.newInstance(hospitalQueryEntity);
            // The loop index is copied to a final local so that each callback badges its own tab.
            final int tabIndex = i;
            listFragment.setCallBack(new SpecialistConsultationApplyListFragment.CallBack() {
                @Override
                public void onTotalCountChanged(int totalCount) {
                    // 显示总数
                    if (mTabLayout != null) {
                        mTabLayout.showMsg(tabIndex, totalCount);
                        mTabLayout.setMsgMargin(tabIndex, 8, 8);
                    }
                }
            });
            mFragments.add(listFragment);

        }
        // The fragment list must be complete before setTabData, which attaches it to the content
        // container.
        mTabLayout.setTabData(mTabEntities, this, R.id.content_container, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // 默认选中
        mTabLayout.setCurrentTab(1);

    }

}
