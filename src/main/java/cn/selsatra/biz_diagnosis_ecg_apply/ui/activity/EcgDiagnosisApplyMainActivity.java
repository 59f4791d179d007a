/*
 * Shows one tab per StateItem value, each backed by its own EcgDiagnosisApplyListFragment whose
 * query carries that state and a shared default date window. initCtrl builds the tab entities and
 * the fragments in the same loop, so index i in mTitles, mTabEntities and mFragments refers to the
 * same state. The tab layout then swaps those fragments inside content_container. Each fragment
 * reports its total count through a callback that puts a badge on its own tab, and selecting a tab
 * calls start() on that tab's fragment. The toolbar search icon opens
 * EcgDiagnosisApplySearchActivity, and back presses go to the current tab's fragment first.
 */
package cn.selsatra.biz_diagnosis_ecg_apply.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import cn.selsatra.biz_diagnosis_ecg_apply.R;
import cn.selsatra.biz_diagnosis_ecg_apply.R2;
import cn.selsatra.biz_diagnosis_ecg_apply.enumerate.StateItem;
import cn.selsatra.biz_diagnosis_ecg_apply.ui.fragment.EcgDiagnosisApplyListFragment;

import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.model_remote_collaboration.entity.EcgDiagnosisQueryEntity;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class EcgDiagnosisApplyMainActivity extends BaseActivity {
    @BindView(R2.id.tab_layout)
    CommonTabLayout mTabLayout;

    private ArrayList<Fragment> mFragments = new ArrayList<>(3);
    /**
     * One entry per enum constant; its order fixes the tab order and the index each badge callback
     * uses.
     */
    final StateItem[] mTitles = StateItem.values();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ecg_diagnosis_applay_main;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initCtrl();
    }

    @Override
    public void onTitleRightClick(View v) {
        readyGo(EcgDiagnosisApplySearchActivity.class);
    }

    @Override
    public void onBackPressed() {
        // The cast holds because initCtrl only adds EcgDiagnosisApplyListFragment instances. When
        // hideFilterFragment returns true the press ends here; otherwise normal back handling
        // runs.
        EcgDiagnosisApplyListFragment curFragment = (EcgDiagnosisApplyListFragment) mFragments.get(mTabLayout.getCurrentTab());
        if (curFragment == null || !curFragment.hideFilterFragment()) {
            super.onBackPressed();
        }
    }

    private void initCtrl() {
        initTitleRightImg(R.drawable.ic_toolbar_search);

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));

            EcgDiagnosisQueryEntity queryEntity = new EcgDiagnosisQueryEntity();
            EcgDiagnosisQueryEntity.TaskRemoteFilter taskRemoteFilter = queryEntity.getRemoteFilter();
            // Each query is tied to its tab through the state value passed to setPageIndex.
            queryEntity.setPageIndex(mTitles[i].getState());

            // The helper's default type is set before its range is read, so every tab's query
            // starts with the same start and end times.
            FilterDatePickHelper.setDefaultType(1);
            Pair<Long, Long> dateRange = FilterDatePickHelper.getDefaultRange();
            taskRemoteFilter.setStartTime(dateRange.first);
            taskRemoteFilter.setEndTime(dateRange.second);

            // Copied into a final local so each anonymous callback captures its own tab index
            // rather than the loop variable.
            final int tabIndex = i;
            EcgDiagnosisApplyListFragment listFragment = EcgDiagnosisApplyListFragment.newInstance(queryEntity);
            listFragment.setCallBack(new EcgDiagnosisApplyListFragment.CallBack() {
                @Override
                public void onTotalCountUpdated(int totalCount) {
                    // The binding's unbind sets mTabLayout to null, so a count that arrives after
                    // that is dropped instead of throwing.
                    if (mTabLayout == null) {
                        return;
                    }
                    mTabLayout.showMsg(tabIndex, totalCount);
                    mTabLayout.setMsgMargin(tabIndex, 8.0F, 8.0F);
                }
            });

            mFragments.add(listFragment);
        }

        // Runs after the loop because it needs the complete, index-aligned entity and fragment
        // lists.
        mTabLayout.setTabData(mTabEntities, this, R.id.content_container, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ((EcgDiagnosisApplyListFragment) mFragments.get(position)).start();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Opens on the third tab. onBackPressed indexes mFragments with the current tab, so this
        // index must exist in the list.
        mTabLayout.setCurrentTab(2);
    }
}
