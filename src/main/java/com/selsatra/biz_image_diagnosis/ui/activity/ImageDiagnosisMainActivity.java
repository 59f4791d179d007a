/*
 * Shows one tab for each StateItem value, and each tab is backed by an ImageDiagnosisListFragment.
 * Each fragment gets its own query, whose remote filter starts at FilterDatePickHelper's default
 * date range. The tab layout hosts the fragments in R.id.content_container, and mFragments stays
 * aligned with tab positions. Selecting a tab calls start() on that tab's fragment, and each
 * fragment's reported total appears as a badge on its tab.
 */
package com.selsatra.biz_image_diagnosis.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.selsatra.biz_image_diagnosis.R;
import com.selsatra.biz_image_diagnosis.R2;
import com.selsatra.biz_image_diagnosis.enumerate.StateItem;
import com.selsatra.biz_image_diagnosis.ui.fragment.ImageDiagnosisListFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.model_remote_collaboration.entity.ImageDiagnosisQueryEntity;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class ImageDiagnosisMainActivity extends BaseActivity {

    @BindView(R2.id.tab_layout)
    CommonTabLayout mTabLayout;

    /**
     * Holds the fragments in tab order, so a tab position is also an index here; 3 is only the
     * starting capacity, and the list grows to match the number of StateItem values.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>(3);

    final StateItem[] mTitles = StateItem.values();

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_diagnosis_main;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initCtrl();
    }

    @Override
    public void onTitleRightClick(View view) {
        readyGo(ImageDiagnosisSearchActivity.class);
    }

    @Override
    public void onBackPressed() {
        // The cast holds because initCtrl adds only ImageDiagnosisListFragment instances, in the
        // same order as the tabs.
        final ImageDiagnosisListFragment listFragment = (ImageDiagnosisListFragment)mFragments.get(mTabLayout.getCurrentTab());
        // A true result means the fragment closed its filter panel, which uses up the back press
        // instead of leaving the screen.
        if(listFragment != null && listFragment.hideFilterFragment()) {
            return;
        }
        super.onBackPressed();
    }

    private void initCtrl() {
        initTitleRightImg(R.drawable.ic_toolbar_search);

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));

            ImageDiagnosisQueryEntity query = new ImageDiagnosisQueryEntity();
            ImageDiagnosisQueryEntity.TaskRemoteFilter filter = query.getRemoteFilter();
            query.setPageIndex(mTitles[i].getState());
            // The default type is set before the range is read, so every tab's filter gets the
            // range for the same type.
            FilterDatePickHelper.setDefaultType(1);
            final Pair<Long, Long> pair = FilterDatePickHelper.getDefaultRange();
            filter.setStartTime(pair.first);
            filter.setEndTime(pair.second);

            final ImageDiagnosisListFragment fragment = ImageDiagnosisListFragment.newInstance(query);
            // Copies the loop index into a final local, so each anonymous callback keeps its own
            // tab position.
            final int tabIndex = i;
            fragment.setCallBack(new ImageDiagnosisListFragment.CallBack() {
                @Override
                public void onTotalCount(int count) {
                    // The binding sets mTabLayout to null on unbind, so a count that arrives
                    // afterwards is dropped instead of dereferencing null.
                    if (mTabLayout != null) {
                        mTabLayout.showMsg(tabIndex, count);
                        mTabLayout.setMsgMargin(tabIndex, 0.0F, 8.0F);
                    }
                }
            });
            mFragments.add(fragment);
        }

        mTabLayout.setTabData(mTabEntities, this, R.id.content_container, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ((ImageDiagnosisListFragment)mFragments.get(position)).start();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Opens on index 1, the second tab, so at least two StateItem values must exist.
        mTabLayout.setCurrentTab(1);
    }

}
