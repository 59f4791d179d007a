/*
 * Runs a search screen with two panels: a search-options panel (SearchContentFragment) in
 * search_container and a result list (SearchContentListFragment) in content_container. It opens
 * with the options panel showing. When the base class accepts the title-right search action, the
 * keyword is written into the shared query and pullLoad hides the options, shows the list and asks
 * the list to load. Pressing back while the list is visible hides the list and brings back the
 * options panel; otherwise it exits. mQuery is one object shared by all of this: the list gets it
 * when created and again on each load, and field selection writes into it.
 */
package com.selsatra.biz_image_diagnosis_apply.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selsatra.biz_image_diagnosis_apply.R;
import com.selsatra.biz_image_diagnosis_apply.enumerate.FieldItem;
import com.selsatra.biz_image_diagnosis_apply.ui.fragment.SearchContentFragment;
import com.selsatra.biz_image_diagnosis_apply.ui.fragment.SearchContentListFragment;
import com.selsatra.common.ui.activity.BaseSearchActivity;
import com.selsatra.model_remote_collaboration.entity.ImageDiagnosisQueryEntity;

public class ImageDiagnosisApplySearchActivity extends BaseSearchActivity {

    /**
     * Both fragments are cached here. Before a new one is created, the fragment manager is
     * searched by tag, so an instance it already holds is reused.
     */
    SearchContentListFragment mListFragment;
    SearchContentFragment     mSearchContentFragment;

    /**
     * This is created in initViewsAndEvents before setupSearchContentFragment, because the
     * field-selection callback writes into it.
     */
    private ImageDiagnosisQueryEntity mQuery;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_diagnosis_apply_search;
    }

    @Override
    protected void initViewsAndEvents(Bundle bundle) {

        initSearchHint("请输入患者姓名、患者编号、检查号、病历号查询");

        mQuery = new ImageDiagnosisQueryEntity();

        setupSearchContentFragment(true);// 搜索设置
    }

    @Override
    public boolean onTitleRightClick(View view, String keyword) {
        // The query is changed and loaded only when the base class accepts the click, and the base
        // class's result is returned unchanged.
        boolean result = super.onTitleRightClick(view, keyword);
        if (result) {
            mQuery.setSortField(keyword);
            pullLoad();
        }
        return result;
    }

    @Override
    public void onTitleLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Fragment listFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // When the list is on screen, back goes from the results to the search options instead of
        // closing the activity.
        if (listFragment != null && listFragment.isVisible()) {
            hideListFragment();
            setupSearchContentFragment(true);// 搜索设置
            return;
        }
        super.onBackPressed();
    }

    private void hideListFragment() {
        Fragment listFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (listFragment != null && listFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.hide(listFragment);
            transaction.commit();
        }
    }

    private void setupListFragment() {
        Fragment listFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Any other fragment in content_container is removed before the list is placed there.
        if (listFragment != null && !(listFragment instanceof SearchContentListFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(listFragment);
            transaction.commit();
        }
        if (mListFragment == null) {
            mListFragment = (SearchContentListFragment) getSupportFragmentManager().findFragmentByTag("diagnosisList");
            if (mListFragment == null) {
                mListFragment = SearchContentListFragment.newInstance(mQuery);
            }
        }
        // The list is put in with replace under the tag "diagnosisList", so a later
        // findFragmentByTag finds the same instance.
        if (!mListFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.replace(R.id.content_container, mListFragment, "diagnosisList");
            transaction.show(mListFragment);
            transaction.commit();
        }
    }

    private void hideSearchContentFragment() {
        Fragment searchFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (searchFragment != null && searchFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.hide(searchFragment);
            transaction.commit();
        }
    }

    private void setupSearchContentFragment(boolean isForce) {
        Fragment searchFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        boolean isSearchVisible = searchFragment != null && searchFragment.isVisible();
        // shown when requested or when the search panel is already visible
        boolean shouldShow = isForce || isSearchVisible;

        // Any other fragment in search_container is removed before the options panel is placed
        // there.
        if (searchFragment != null && !(searchFragment instanceof SearchContentFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(searchFragment);
            transaction.commit();
        }

        if (mSearchContentFragment == null) {
            mSearchContentFragment = (SearchContentFragment) getSupportFragmentManager().findFragmentByTag("searchContent");
            if (mSearchContentFragment == null) {
                mSearchContentFragment = new SearchContentFragment();
            }
        }
        // Nothing changes if the panel is already visible or if showing was neither forced nor
        // already the case. If a search fragment was visible it fades; otherwise the panel pushes
        // in.
        if (!mSearchContentFragment.isVisible() && shouldShow) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (isSearchVisible) {
                transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            transaction.replace(R.id.search_container, mSearchContentFragment, "searchContent");
            transaction.show(mSearchContentFragment);
            transaction.commit();
        }

        // The callback is set again on every call and replaces the earlier one. On each selection
        // the field is written into mQuery and the hint is set to the field's name.
        mSearchContentFragment.setCallBack(new SearchContentFragment.CallBack() {
            @Override
            public void onFieldSelected(FieldItem fieldItem) {
                mQuery.setPageSize(fieldItem.getField());
                initSearchHint("请输入" + fieldItem.getPopName());
            }
        });
    }

    private void pullLoad() {
        // setupListFragment always leaves mListFragment non-null, so the load below has an
        // instance to call even on the first search.
        if (mListFragment == null || !mListFragment.isVisible()) {
            hideSearchContentFragment();
            setupListFragment();
        }
        mListFragment.pullLoad(mQuery);
    }

}
