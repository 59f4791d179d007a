/*
 * Builds a tabbed list screen with one tab and one ImageDiagnosisApplyListFragment for each
 * StateItem value, in declaration order. Each fragment gets its own query, which carries that
 * item's state and a default start and end time from FilterDatePickHelper. CommonTabLayout swaps
 * the fragments inside content_container and shows a count badge on each tab, using the totals the
 * fragments report through CallBack. The back key first gives the current fragment a chance to
 * close its filter, and the toolbar's right button opens the search screen.
 */
package com.selsatra.biz_image_diagnosis_apply.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.selsatra.biz_image_diagnosis_apply.R;
import com.selsatra.biz_image_diagnosis_apply.R2;
import com.selsatra.biz_image_diagnosis_apply.enumerate.StateItem;
import com.selsatra.biz_image_diagnosis_apply.ui.fragment.ImageDiagnosisApplyListFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.model_remote_collaboration.entity.ImageDiagnosisQueryEntity;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class ImageDiagnosisApplyMainActivity extends BaseActivity {

    @BindView(R2.id.tab_layout)
    CommonTabLayout   mTabLayout;

    /**
     * Entry i here matches mTitles[i] and mTabEntities[i]; onBackPressed and the tab listener look
     * fragments up by tab position, so the three lists must stay in the same order.
     */
    private ArrayList<Fragment>       mFragments  = new ArrayList<>(3);
    /**
     * The order of the enum constants sets the tab order and the badge indexes.
     */
    final         StateItem[] mTitles     = StateItem.values();
    private       ArrayList<CustomTabEntity>    mTabEntities = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_diagnosis_applay_main;
    }

    @Override
    protected void initViewsAndEvents(Bundle bundle) {
        initCtrl();
    }

    @Override
    public void onTitleRightClick(View view) {
        readyGo(ImageDiagnosisApplySearchActivity.class);
    }

    @Override
    public void onBackPressed() {
        // The cast holds because initCtrl adds only ImageDiagnosisApplyListFragment instances.
        ImageDiagnosisApplyListFragment fragment = (ImageDiagnosisApplyListFragment) mFragments.get(mTabLayout.getCurrentTab());
        // If the fragment reports true, the back press is used up and the activity stays open.
        if (fragment != null && fragment.hideFilterFragment()) {// 关闭过滤器
            return;
        }
        super.onBackPressed();
    }

    private void initCtrl() {

        initTitleRightImg(R.drawable.ic_toolbar_search);

        for (int i = 0; i < mTitles.length; i++) {
            // 初始化TAB层Fragment
            mTabEntities.add(new TabEntity(mTitles[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
            // The loop index is copied into a final local so each anonymous callback keeps its own
            // tab position and puts the badge on the tab that owns the fragment.
            final int index = i;
            {
                ImageDiagnosisQueryEntity query = new ImageDiagnosisQueryEntity();
                ImageDiagnosisQueryEntity.TaskRemoteFilter filter = query.getRemoteFilter();
                query.setPageIndex(mTitles[i].getState());
                // This runs before getDefaultRange on every pass, so each fragment's start and end
                // time are read with type 1 set on the helper.
                FilterDatePickHelper.setDefaultType(1);
                Pair<Long, Long> timePair = FilterDatePickHelper.getDefaultRange();
                filter.setStartTime(timePair.first);
                filter.setEndTime(timePair.second);
                ImageDiagnosisApplyListFragment fragment = ImageDiagnosisApplyListFragment.newInstance(query);
                fragment.setCallBack(new ImageDiagnosisApplyListFragment.CallBack() {
                    @Override
                    public void onTotalCount(int count) {
                        // The callback can arrive after the view binding is cleared, so the badge
                        // is updated only while the tab layout is still bound.
                        if (mTabLayout != null) {
                            mTabLayout.showMsg(index, count);
                            mTabLayout.setMsgMargin(index, 8.0F, 8.0F);
                        }
                    }
                });
                mFragments.add(fragment);
            }
        }

        // This must come after the loop because it takes the finished entity and fragment lists.
        mTabLayout.setTabData(mTabEntities, this, R.id.content_container, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ImageDiagnosisApplyListFragment fragment = (ImageDiagnosisApplyListFragment) mFragments.get(position);
                // Every selection calls start() on the chosen fragment, not only the first time it
                // is shown.
                fragment.start();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Opens on the second tab, so StateItem needs at least two values.
        mTabLayout.setCurrentTab(1);

    }

}
