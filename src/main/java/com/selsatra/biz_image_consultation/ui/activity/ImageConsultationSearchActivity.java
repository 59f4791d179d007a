/*
 * Runs a two-stage consultation search: a field-picker panel in the search container and, once a
 * keyword is submitted, a result list in the content container. One query object is filled by the
 * panel's field callback and by the submitted keyword, then passed to the list fragment on each
 * load. Submitting swaps the panel for the list. Back removes the list and restores the panel, and
 * leaves only when no list is visible.
 */
package com.selsatra.biz_image_consultation.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selsatra.biz_image_consultation.R;
import com.selsatra.biz_image_consultation.enumerate.FieldItem;
import com.selsatra.biz_image_consultation.ui.fragment.SearchContentFragment;
import com.selsatra.biz_image_consultation.ui.fragment.SearchContentListFragment;
import com.selsatra.common.ui.activity.BaseSearchActivity;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;

public class ImageConsultationSearchActivity extends BaseSearchActivity {

    /**
     * Mutated in place by the field callback and by every search; passed to the list fragment when
     * it is created and on every load.
     */
    private SpecialistConsultationQueryEntity mQuery;

    /**
     * Null until the first search; after that the same list is reused, so later keywords only
     * reload it.
     */
    SearchContentListFragment mListFragment;

    SearchContentFragment mSearchContentFragment;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_consultation_search;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initSearchHint("请输入患者姓名、身份证号、申请医生查询");
        // Created before the panel is set up, because the panel's callback writes into it.
        mQuery = new SpecialistConsultationQueryEntity();
        mQuery.setSortOrder("PACS");

        setupSearchContentFragment(true);
    }

    @Override
    public boolean onTitleRightClick(View view, String keyword) {
        // The base class decides whether the keyword counts as a search. Only then is the keyword
        // stored and a load started, and its verdict is returned unchanged.
        boolean isSearch = super.onTitleRightClick(view, keyword);
        if (isSearch) {
            mQuery.setSortField(keyword);
            pullLoad();
        }
        return isSearch;
    }

    @Override
    public void onTitleLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A visible fragment in the content container means results are showing, so Back returns
        // to the panel instead of leaving.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (fragment != null && fragment.isVisible()) {
            hideListFragment();
            // Passing true brings the panel back, since it was removed when the search started.
            setupSearchContentFragment(true);
        } else {
            super.onBackPressed();
        }
    }

    private void hideListFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    private void setupListFragment() {
        //显示列表
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Any other fragment in the content container is hidden rather than removed.
        if (fragment != null && !(fragment instanceof SearchContentListFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.hide(fragment);
            transaction.commit();
        }

        // The list is looked up first in the field, then in the fragment manager by tag, and only
        // then built new from the current query.
        if (mListFragment == null) {
            mListFragment = (SearchContentListFragment) getSupportFragmentManager().findFragmentByTag("SpecialistConsultationList");
            if (mListFragment == null) {
                mListFragment = SearchContentListFragment.newInstance(mQuery);
            }
        }
        if (!mListFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            // Replace clears the container and adds the list under the same tag that the lookup
            // above searches for.
            transaction.replace(R.id.content_container, mListFragment, "SpecialistConsultationList");
            transaction.show(mListFragment);
            transaction.commit();
        }
    }

    private void hideSearchContentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    private void setupSearchContentFragment(boolean isShow) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        boolean fVisible = (fragment != null && fragment.isVisible());
        // an already visible search panel counts as requested
        isShow = isShow || (fragment != null && fragment.isVisible());
        if (fragment != null && !(fragment instanceof SearchContentFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.hide(fragment);

            transaction.commit();
        }

        if (mSearchContentFragment == null) {
            mSearchContentFragment = (SearchContentFragment) getSupportFragmentManager().findFragmentByTag("searchContent");
            if (mSearchContentFragment == null) {
                mSearchContentFragment = new SearchContentFragment();
            }
        }
        // Example: called with false while no panel is shown, isShow stays false and no
        // transaction is made, but the fragment is still created and receives a callback.
        if (!mSearchContentFragment.isVisible() && isShow) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Uses a fade when a panel was already visible before this call, and a slide-down when
            // the panel appears from nothing.
            if (fVisible) {
                transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            transaction.replace(R.id.search_container, mSearchContentFragment, "searchContent");
            transaction.show(mSearchContentFragment);
            transaction.commit();
        }

        // Set on every call and replaces the previous callback, so a panel restored by Back still
        // writes into the shared query.
        mSearchContentFragment.setCallBack(new SearchContentFragment.CallBack() {
            @Override
            public void onFieldSelected(FieldItem fieldItem) {
                // The field chosen in the panel becomes the keyword's search field.
                mQuery.setField(fieldItem.getField());
                initSearchHint("请输入" + fieldItem.getPopName());
            }
        });
    }

    private void pullLoad() {
        // The condition holds when the list is missing or hidden. Only the switch from panel to
        // results hides the panel and installs the list; a search made while the list is showing
        // just reloads it.
        if (mListFragment == null || (mListFragment != null && !mListFragment.isVisible())) {
            // 隐藏搜索框
            hideSearchContentFragment();
            // 显示列表
            setupListFragment();
        }
        // setupListFragment always assigns mListFragment, so it is non-null here; the query,
        // including the keyword just set, goes with each load.
        mListFragment.pullLoad(mQuery);
    }
}
