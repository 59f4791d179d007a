/*
 * Shows consultation applications in tabs, one per StateItem value, each backed by its own list
 * fragment. Each fragment gets a query for its state and a default date range. initViewsAndEvents
 * runs initCtrl, which builds the tab entries and fragments in matching order, hands both lists to
 * the tab layout and selects index 1. Each fragment reports a total count through a callback, and
 * that count becomes the badge on its own tab. The floating button opens the apply screen, the
 * toolbar's right image opens the search screen, and back first lets the current tab's fragment
 * close its filter panel.
 */
package com.selsatra.biz_image_consultation_apply.ui.activity;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_image_consultation_apply.R;
import com.selsatra.biz_image_consultation_apply.R2;
import com.selsatra.biz_image_consultation_apply.enumerate.StateItem;
import com.selsatra.biz_image_consultation_apply.ui.fragment.ImageConsultationApplyListFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ImageConsultationApplyActivity;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class ImageConsultationApplyMainActivity extends BaseActivity {

    @BindView(R2.id.tablayout)
    CommonTabLayout mTabLayout;
    @BindView(R2.id.add_apply_fb)
    FloatingActionButton mAddApplyFb;
    ImageConsultationApplyListFragment listFragment;

    private ArrayList<Fragment> mFragments = new ArrayList<>(3);/*fragment集合*/
    /**
     * One tab and one fragment are built per value, in enum order, so tab position i maps to
     * mTitles[i] and mFragments.get(i).
     */
    final StateItem[] mTitles = StateItem.values();/*设置标题*/
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();/*设置tab值*/

    ///////////////////////////////////////////////////////////////////////////
    // Main Logic
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_consultation_applay_main;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedState) {
        initCtrl();
        mAddApplyFb.show();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Event
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R2.id.add_apply_fb)
    void onClickAddApplyFb(View v) {
        readyGo(ImageConsultationApplyActivity.class);
    }

    /**
     * 点击搜索
     */
    @Override
    public void onTitleRightClick(View view) {
        readyGo(ImageConsultationApplySearchActivity.class);
    }



    @Override
    public void onBackPressed() {
        // The tab index can index mFragments because initCtrl adds tabs and fragments in the same
        // loop; the cast holds because only list fragments are added.
        ImageConsultationApplyListFragment fragment = (ImageConsultationApplyListFragment) mFragments.get(mTabLayout.getCurrentTab());
        // Back reaches the activity only when the fragment's hideFilterFragment returns false.
        if(fragment != null && fragment.hideFilterFragment()){
            return;
        }else{
            super.onBackPressed();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Business Logic
    ///////////////////////////////////////////////////////////////////////////

    private void initCtrl() {
        initTitleRightImg(R.drawable.ic_toolbar_search);
        for (int i = 0; i < mTitles.length; i++) {
            // The tab label comes from the state's display name; the same drawable is passed for
            // both icon arguments.
            mTabEntities.add(new TabEntity(mTitles[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
            SpecialistConsultationQueryEntity query = new SpecialistConsultationQueryEntity();
            SpecialistConsultationQueryEntity.TaskRemoteFilter filter = query.getFilter();
            query.setState(mTitles[i].getState());
            query.setSortOrder("PACS");
            // Set before getDefaultRange on every pass, so each tab's start and end times come
            // from the same default type.
            FilterDatePickHelper.setDefaultType(2);
            Pair<Long, Long> defaultRange = FilterDatePickHelper.getDefaultRange();
            filter.setStartTime(defaultRange.first);
            filter.setEndTime(defaultRange.second);
            // Copied into a final local so each callback badges the tab it was created for, not
            // the last loop value.
            final int tabIndex = i;
            ImageConsultationApplyListFragment listFragment = ImageConsultationApplyListFragment.newInstance(query);
            listFragment.setCallBack(new ImageConsultationApplyListFragment.CallBack() {
                @Override
                public void onTotalCount(int count) {
                    // The count may arrive after the view binding has been cleared and mTabLayout
                    // is null; the badge update is then skipped.
                    if (mTabLayout != null) {
                        mTabLayout.showMsg(tabIndex, count);
                        mTabLayout.setMsgMargin(tabIndex, 8f, 8f);
                    }
                }
            });
            mFragments.add(listFragment);
        }


        // Tab entities and fragments are passed as parallel lists, and the layout puts the
        // fragments into content_container.
        mTabLayout.setTabData(mTabEntities, this, R.id.content_container, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ImageConsultationApplyListFragment fragment = (ImageConsultationApplyListFragment) mFragments.get(position);
                // Selecting a tab calls start on that tab's fragment; reselecting the current tab
                // does nothing.
                fragment.start();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Opens on the second tab, index 1, not the first.
        mTabLayout.setCurrentTab(1);

    }


}
