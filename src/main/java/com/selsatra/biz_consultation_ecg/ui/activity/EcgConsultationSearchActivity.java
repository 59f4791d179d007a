/*
 * Searches ECG consultations using two containers. search_container holds a field picker, and
 * content_container holds the result list. Both fragments share one query object, which the picker
 * updates with the chosen field code and the search button updates with the keyword. The first
 * search hides the picker and shows the list, and later searches refresh the list in place. Back
 * from a visible list hides it and brings the picker back, and only a further back leaves the
 * screen.
 */
package com.selsatra.biz_consultation_ecg.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selsatra.biz_consultation_ecg.R;
import com.selsatra.biz_consultation_ecg.enumerate.FieldItem;
import com.selsatra.biz_consultation_ecg.ui.fragment.SearchContentFragment;
import com.selsatra.biz_consultation_ecg.ui.fragment.SearchContentListFragment;
import com.selsatra.common.ui.activity.BaseSearchActivity;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;

/**
 * 心电会诊列表查询
 */
public class EcgConsultationSearchActivity extends BaseSearchActivity {

    /**
     * This one query is built in initViewsAndEvents and changed in place. The list fragment is
     * created with it and is passed it again on every load.
     */
    private SpecialistConsultationQueryEntity mQuery;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ecg_consultation_search;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initSearchHint("请输入患者姓名、身份证号、申请医生查询");
        mQuery = new SpecialistConsultationQueryEntity();
        mQuery.setSortOrder("PACS");
        setupSearchContentFragment(true);
    }

    @Override
    public boolean onTitleRightClick(View v, String keyword) {
        // The keyword goes to the query only when the base class accepts the click. Otherwise
        // nothing loads and false is passed up.
        if (super.onTitleRightClick(v, keyword)) {
            mQuery.setSortField(keyword);
            pullLoad();
            return true;
        }
        return false;
    }

    @Override
    public void onTitleLeftClick(View v) {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // A visible list means back returns to the picker rather than closing the screen.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (fragment != null && fragment.isVisible()) {
            hideListFragment();
            setupSearchContentFragment(true);
            return;
        }
        super.onBackPressed();
    }


    /**
     * This is cached across searches. It is also looked up by its tag before a new one is made, so
     * a fragment the manager still holds is reused.
     */
    SearchContentListFragment mListFragment;

    private void hideListFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            ft.hide(fragment);
            ft.commit();
        }
    }

    private void setupListFragment() {
        Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Any other fragment type in content_container is removed first, so the list never stacks
        // on a stranger.
        if (contentFragment != null && !(contentFragment instanceof SearchContentListFragment)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            ft.remove(contentFragment);
            ft.commit();
        }

        if (mListFragment == null) {
            mListFragment = (SearchContentListFragment) getSupportFragmentManager().findFragmentByTag("SpecialistConsultationList");
            if (mListFragment == null) {
                mListFragment = SearchContentListFragment.newInstance(mQuery);
            }
        }

        // A list hidden by hideListFragment reports not visible, so this branch runs again and
        // re-adds and shows it with a fade.
        if (!mListFragment.isVisible()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            ft.replace(R.id.content_container, mListFragment, "SpecialistConsultationList");
            ft.show(mListFragment);
            ft.commit();
        }
    }

    SearchContentFragment mSearchContentFragment;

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
     * isShow is forced true when the container already shows a fragment. isFragmentVisible picks
     * the animation: a fade when swapping out a visible fragment, and a push-down when the picker
     * appears from hidden or empty.
     */
    private void setupSearchContentFragment(boolean isShow) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        final boolean isFragmentVisible = fragment != null && fragment.isVisible();
        isShow = isShow || (fragment != null && fragment.isVisible());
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

        if (!mSearchContentFragment.isVisible() && isShow) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (isFragmentVisible) {
                ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            ft.replace(R.id.search_container, mSearchContentFragment, "searchContent");
            ft.show(mSearchContentFragment);
            ft.commit();
        }
        // The callback is set again on every call and replaces the old one. Picking
        // PATIENT_ID_CARD, for example, sets field 2 and the hint becomes "请输入患者身份证号".
        mSearchContentFragment.setCallBack(new SearchContentFragment.CallBack() {
            @Override
            public void onFieldItemSelected(FieldItem fieldItem) {
                mQuery.setField(fieldItem.getField());
                initSearchHint("请输入" + fieldItem.getPopName());
            }
        });
    }

    private void pullLoad() {
        // The containers are only swapped when no list is showing. Once the list is visible, a
        // search just reloads it with the updated query.
        if (mListFragment == null || !mListFragment.isVisible()) {
            hideSearchContentFragment();
            setupListFragment();
        }
        mListFragment.pullLoad(mQuery);
    }

}
