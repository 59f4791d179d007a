/*
 * Shows one consultation list fragment per StateItem value as switchable tabs. initCtrl builds
 * each tab's query with its state, the "ECG" sort order and a default date range, then hands it to
 * a new EcgConsultationApplyListFragment. Each fragment reports its total back through a callback,
 * and that total becomes a badge on its own tab. Selecting a tab calls start() on its fragment.
 * Back is first offered to the current tab's filter panel. The title's right button opens the
 * search screen.
 */
package cn.selsatra.biz_consultation_ecg_apply.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import cn.selsatra.biz_consultation_ecg_apply.R;
import cn.selsatra.biz_consultation_ecg_apply.R2;
import cn.selsatra.biz_consultation_ecg_apply.enumerate.StateItem;
import cn.selsatra.biz_consultation_ecg_apply.ui.fragment.EcgConsultationApplyListFragment;

import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class EcgConsultationApplyMainActivity extends BaseActivity {

    /**
     * Filled in the same loop as mTabEntities, so a tab index is also the index of its fragment; 3
     * is only the starting capacity.
     */
    private           ArrayList<Fragment>          mFragments = new ArrayList<>(3);
    @BindView(R2.id.tablayout)
    CommonTabLayout                                     mTabLayout;
    /**
     * One tab per enum constant, in declaration order.
     */
    final             StateItem[]                  mTitles    = StateItem.values();
    private           ArrayList<CustomTabEntity>   mTabEntities    = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ecg_consultation_applay_main;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initCtrl();
    }

    @Override
    public void onTitleRightClick(View view) {
        readyGo(EcgConsultationApplySearchActivity.class);
    }

    @Override
    public void onBackPressed() {
        // The cast holds because initCtrl only adds EcgConsultationApplyListFragment instances;
        // the current tab index picks the matching fragment.
        EcgConsultationApplyListFragment listFragment = (EcgConsultationApplyListFragment) mFragments.get(mTabLayout.getCurrentTab());
        // A true result means the fragment closed its filter panel, so this back press is consumed
        // and the activity stays open.
        if (listFragment != null && listFragment.hideFilterFragment()) {
            return;
        }
        super.onBackPressed();
    }

    EcgConsultationApplyListFragment listFragment;

    private void initCtrl() {
        initTitleRightImg(R.drawable.ic_toolbar_search);

        for (int i = 0; i < mTitles.length; i++) {
            // A final per-iteration copy so each callback badges the tab it was created for, not
            // the loop's last index.
            final int tabIndex = i;
            mTabEntities.add(new TabEntity(mTitles[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));

            SpecialistConsultationQueryEntity entity = new SpecialistConsultationQueryEntity();

            // The filter is fetched from the entity and changed in place, so the start and end
            // times set below travel with the entity.
            SpecialistConsultationQueryEntity.TaskRemoteFilter filter = entity.getFilter();
            entity.setState(mTitles[i].getState());
            entity.setSortOrder("ECG");
            // The default type is set before getDefaultRange is read, so the range returned
            // reflects that type for every tab.
            FilterDatePickHelper.setDefaultType(2);
            Pair<Long, Long> pair = FilterDatePickHelper.getDefaultRange();
            filter.setStartTime(pair.first);
            filter.setEndTime(pair.second);
            EcgConsultationApplyListFragment fragment = EcgConsultationApplyListFragment.newInstance(entity);
            fragment.setCallBack(new EcgConsultationApplyListFragment.CallBack() {
                @Override
                public void onTotalCount(int total) {
                    // Guards against a count arriving after the bound view has been cleared.
                    if (mTabLayout != null) {
                        mTabLayout.showMsg(tabIndex, total);
                        mTabLayout.setMsgMargin(tabIndex, 8, 8);
                    }
                }
            });
            mFragments.add(fragment);
        }

        // Both lists must be complete here; the tab layout places the fragment for the selected
        // tab in content_container.
        mTabLayout.setTabData(mTabEntities, this, R.id.content_container, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ((EcgConsultationApplyListFragment) mFragments.get(position)).start();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Opens on the second tab (index 1) rather than the first.
        mTabLayout.setCurrentTab(1);
    }

}
