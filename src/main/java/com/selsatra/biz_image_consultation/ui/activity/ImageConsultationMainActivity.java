/*
 * Hosts one tabbed consultation list per StateItem. Each list gets its own query entity with a
 * default date range, and its tab badge shows the total count that the list reports through its
 * callback. Tab selection restarts the chosen list. The back key first lets the current list close
 * its filter panel. The search action in the title bar opens the search screen.
 */
package com.selsatra.biz_image_consultation.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.selsatra.biz_image_consultation.R;
import com.selsatra.biz_image_consultation.enumerate.StateItem;
import com.selsatra.biz_image_consultation.ui.fragment.ImageConsultationListFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class ImageConsultationMainActivity extends BaseActivity {
    @BindView(2131427939)
    CommonTabLayout mTabLayout;

    /**
     * The fragment index matches the tab index and the StateItem order. Both onBackPressed and
     * onTabSelect rely on this.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>(3);
    final StateItem[] mTitles = StateItem.values();

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_consultation_main;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initCtrl();
    }

    @Override
    public void onTitleRightClick(View v) {
        //跳到搜索展示界面
        readyGo(ImageConsultationSearchActivity.class);
    }

    @Override
    public void onBackPressed() {
        //在剔除隐藏筛选这个交互：如果筛选框开启，屏蔽点击返回按钮
        ImageConsultationListFragment item = (ImageConsultationListFragment) mFragments.get(mTabLayout.getCurrentTab());
        if (item != null && item.hideFilterFragment()) {
            return;
        }
        super.onBackPressed();
    }

    private void initCtrl() {
        initTitleRightImg(R.drawable.ic_toolbar_search);

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
            SpecialistConsultationQueryEntity entity = new SpecialistConsultationQueryEntity();
            SpecialistConsultationQueryEntity.TaskRemoteFilter filter = entity.getFilter();
            entity.setPageSize(mTitles[i].getState());
            entity.setSortOrder("PACS");
            // The default type is set before the range is read, so every tab gets the range for
            // that type.
            FilterDatePickHelper.setDefaultType(2);
            Pair<Long, Long> range = FilterDatePickHelper.getDefaultRange();
            filter.setStartTime(range.first);
            filter.setEndTime(range.second);
            // The loop index is copied so that each callback updates the badge on its own tab.
            final int tabIndex = i;
            ImageConsultationListFragment fragment = ImageConsultationListFragment.newInstance(entity);
            fragment.setCallBack(new ImageConsultationListFragment.CallBack() {
                @Override
                public void onTotalCount(int count) {
                    if (mTabLayout != null) {
                        mTabLayout.showMsg(tabIndex, count);
                        mTabLayout.setMsgMargin(tabIndex, 8.0F, 8.0F);
                    }
                }
            });
            mFragments.add(fragment);
        }


        // Tabs are installed only after all fragments exist, because the entity and fragment lists
        // must have the same length.
        mTabLayout.setTabData(mTabEntities, this, R.id.content_container, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ((ImageConsultationListFragment) mFragments.get(position)).start();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // With StateItem order ALL, PENDING_CONSULTATION, HAS_CONSULTATION, index 1 opens the
        // pending tab.
        mTabLayout.setCurrentTab(1);
    }
}
