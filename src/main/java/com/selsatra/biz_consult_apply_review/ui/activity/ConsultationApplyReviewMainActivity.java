/*
 * Hosts three review-list tabs, one per StateItem in declaration order, each backed by a list
 * fragment with its own query. Each fragment reports its total count, and that count appears as a
 * badge on its tab. Selecting a tab calls start on its fragment, and index 1, the pending-review
 * tab, is selected initially. Back first asks the current fragment to hide its filter, and the
 * title's search icon opens the search screen.
 */
package com.selsatra.biz_consult_apply_review.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.selsatra.biz_consult_apply_review.R;
import com.selsatra.biz_consult_apply_review.enumerate.StateItem;
import com.selsatra.biz_consult_apply_review.ui.fragment.ConsultationApplyReviewListFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 会诊申请审核-首页
 */
public class ConsultationApplyReviewMainActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    CommonTabLayout mTabLayout;
    /**
     * Indexed by tab position: entry i belongs to mTitles[i], so the back and tab-select handlers
     * cast the entry at the current or selected position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>(3);
    final StateItem[] mTitles = StateItem.values();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    ConsultationApplyReviewListFragment listFragment;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_consultation_applay_review_main;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initCtrl();
    }

    @Override
    public void onTitleRightClick(View view) {
        readyGo(ConsultationApplyReviewSearchActivity.class);
    }

    @Override
    public void onBackPressed() {
        ConsultationApplyReviewListFragment fragment = (ConsultationApplyReviewListFragment)mFragments.get(mTabLayout.getCurrentTab());
        // A true result means the fragment used the back press to close its filter, so the
        // activity stays open.
        if (fragment != null && fragment.hideFilterFragment()) {
            return;
        }
        super.onBackPressed();
    }

    private void initCtrl() {
        initTitleRightImg(R.drawable.ic_toolbar_search);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
            final SpecialistConsultationQueryEntity entity = new SpecialistConsultationQueryEntity();
            SpecialistConsultationQueryEntity.TaskRemoteFilter filter = entity.getFilter();
            // The state code goes into the query through setPageSize; for example, tab 1 (pending
            // review) gets 5.
            entity.setPageSize(mTitles[i].getState());
            // The default type 2 is set before each getDefaultRange call, so every tab's filter
            // starts with the same start and end pair.
            FilterDatePickHelper.setDefaultType(2);
            Pair<Long, Long> defaultRange = FilterDatePickHelper.getDefaultRange();
            filter.setStartTime(defaultRange.first);
            filter.setEndTime(defaultRange.second);
            ConsultationApplyReviewListFragment fragment = ConsultationApplyReviewListFragment.newInstance(entity);
            // Copy of i for the anonymous callback, which needs an effectively final index to
            // badge the right tab.
            final int tabIndex = i;
            fragment.setCallBack(new ConsultationApplyReviewListFragment.CallBack() {
                @Override
                public void onTotalCountChanged(int count) {
                    // Skips badge updates once the tab layout is unbound.
                    if(mTabLayout != null) {
                        mTabLayout.showMsg(tabIndex, count);
                        mTabLayout.setMsgMargin(tabIndex, 8f, 8f);
                    }
                }
            });
            mFragments.add(fragment);
        }
        //每一项的标题、未被选中图片、被选中后的图片
        mTabLayout.setTabData(mTabEntities, this, R.id.content_container,mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ((ConsultationApplyReviewListFragment)mFragments.get(position)).start();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mTabLayout.setCurrentTab(1);
    }
}
