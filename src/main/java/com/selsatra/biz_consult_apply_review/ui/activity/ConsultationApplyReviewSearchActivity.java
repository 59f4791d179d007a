/*
 * Runs a search screen with two stacked panels, both driven by one
 * SpecialistConsultationQueryEntity: a field picker in search_container and a result list in
 * content_container. Setup shows the picker. Picking a field writes it into the query and changes
 * the hint. Submitting text writes it as the sort field, hides the picker, swaps in the list and
 * asks the list to reload with the query. Back from a visible list hides it and brings the picker
 * back instead of leaving. Fragment instances are cached in fields and also looked up by tag, so
 * an instance kept by the fragment manager is reused rather than duplicated.
 */
package com.selsatra.biz_consult_apply_review.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selsatra.biz_consult_apply_review.R;
import com.selsatra.biz_consult_apply_review.enumerate.FieldItem;
import com.selsatra.biz_consult_apply_review.ui.fragment.SearchContentFragment;
import com.selsatra.biz_consult_apply_review.ui.fragment.SearchContentListFragment;
import com.selsatra.common.ui.activity.BaseSearchActivity;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;

public class ConsultationApplyReviewSearchActivity extends BaseSearchActivity {

    /**
     * Cached list panel; null until the first search, and kept after it is hidden so later
     * searches reuse the same instance.
     */
    SearchContentListFragment mListFragment;
    SearchContentFragment mSearchContentFragment;

    /**
     * The one query object for the whole screen: the picker callback sets its field, the typed
     * keyword sets its sort field, and the same instance goes to the list when it is created and
     * on each reload.
     */
    private SpecialistConsultationQueryEntity mQuery;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_consultation_apply_review_search;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initSearchHint("请输入患者姓名、身份证号查询");

        // Created before the picker is set up, because the picker callback and every later search
        // write into this instance.
        mQuery = new SpecialistConsultationQueryEntity();

        // 初始化搜索内容view
        setupSearchContentFragment(true);
    }

    @Override
    public boolean onTitleRightClick(View v, String keyword) {
        boolean accepted = super.onTitleRightClick(v, keyword);
        // The sort field is updated and the list reloaded only when the base class accepts the
        // search text, that is when it is not empty.
        if (accepted) {
            // The typed keyword is stored through setSortField, and the reload below reads it from
            // the shared query.
            mQuery.setSortField(keyword);
            // 刷新列表
            pullLoad();
        }
        return accepted;
    }

    @Override
    public void onTitleLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Only a visible list in the content container blocks leaving: after a search, the first
        // back hides the list and shows the picker, and the second back finds the list hidden and
        // exits.
        if (fragment != null && fragment.isVisible()) {
            // 隐藏列表
            hideListFragment();
            // 显示查询内容
            setupSearchContentFragment(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 隐藏列表Fragment
     */
    private void hideListFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            ft.hide(fragment);
            ft.commit();
        }
    }

    /**
     * 设置列表Fragment
     */
    private void setupListFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);

        // Anything other than the list that sits in the content container is removed before the
        // list is placed there.
        if (fragment != null && !(fragment instanceof SearchContentListFragment)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            ft.remove(fragment);
            ft.commit();
        }

        if (mListFragment == null) {
            // Uses the same tag as the replace below, so an instance the fragment manager kept
            // across recreation is picked up instead of a second one being built.
            mListFragment = (SearchContentListFragment) getSupportFragmentManager().findFragmentByTag("SpecialistConsultationList");
            if (mListFragment == null) {
                // The query is passed only when a new instance is built; later searches deliver it
                // through pullLoad.
                mListFragment = SearchContentListFragment.newInstance(mQuery);
            }

        }

        // A list hidden by back counts as not visible, so it is put back into the container and
        // shown again here.
        if (!mListFragment.isVisible()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            ft.replace(R.id.content_container, mListFragment, "SpecialistConsultationList");
            ft.show(mListFragment);
            ft.commit();
        }
    }

    /**
     * 隐藏查询Fragment
     */
    private void hideSearchContentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            ft.hide(fragment);
            ft.commit();
        }
    }

    /**
     * 设置查询Fragment
     */
    private void setupSearchContentFragment(boolean isShow) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        // Read before any removal, so the animation choice below reflects what was on screen when
        // the method was called.
        boolean isVisible = fragment != null && fragment.isVisible();
        // Both calls in this class pass true, so the panel is always requested; with false it
        // would only be placed if the container already showed something.
        boolean mShow = isShow || (fragment != null && fragment.isVisible());

        if (fragment != null && !(fragment instanceof SearchContentFragment)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            ft.remove(fragment);
            ft.commit();
        }

        if (mSearchContentFragment == null) {
            mSearchContentFragment = (SearchContentFragment) getSupportFragmentManager().findFragmentByTag("searchContent");
            if (mSearchContentFragment == null) {
                mSearchContentFragment = new SearchContentFragment();
            }
        }

        if (!mSearchContentFragment.isVisible() && mShow) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Cross-fades when a panel was already on screen, and slides down when the area was
            // empty or hidden.
            if (isVisible) {
                ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in,
                        R.anim.comui_alpha_out);
            } else {
                ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }

            ft.replace(R.id.search_container, mSearchContentFragment, "searchContent");
            ft.show(mSearchContentFragment);
            ft.commit();
        }

        // The callback is attached on every call, even when no transaction runs, so an instance
        // found by tag also gets it.
        mSearchContentFragment.setCallBack(new SearchContentFragment.CallBack() { //查询字段改变时回调

            @Override
            public void onFieldSelected(FieldItem field) { // 改变查询条件后更新提示消息
                mQuery.setField(field.getField());
                initSearchHint("请输入" + field.getPopName());
            }
        });
    }

    /**
     * 刷新列表数据
     */
    private void pullLoad() {
        // Puts the list on screen and hides the picker before reloading; setupListFragment always
        // leaves mListFragment non-null, so the call below has a target.
        if (mListFragment == null || !mListFragment.isVisible()) { // 若列表没有显示则隐藏查询条件显示列表
            hideSearchContentFragment();
            setupListFragment(); // 设置列表Fragment
        }
        // 刷新列表
        mListFragment.pullLoad(mQuery);
    }
}
