/*
 * Runs a consultation search screen around one shared query object: a search-content panel sits in
 * search_container and a result list in content_container. A handled title-right click stores the
 * sort field in the query and calls pullLoad, which hides the panel, swaps in the list fragment if
 * needed and asks it to load with the query. Back while the list is visible hides the list and
 * restores the panel instead of closing the screen. Field picks in the panel set the query's
 * search field and the input hint.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selsatra.biz_ultrasonic_consultation.R;
import com.selsatra.biz_ultrasonic_consultation.enumerate.FieldItem;
import com.selsatra.biz_ultrasonic_consultation.ui.fragment.SearchContentFragment;
import com.selsatra.biz_ultrasonic_consultation.ui.fragment.SearchContentListFragment;
import com.selsatra.common.ui.activity.BaseSearchActivity;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;

public class UltrasonicConsultationSearchActivity extends BaseSearchActivity {

    /**
     * Cached fragment references, filled lazily by the setup methods and reused on later calls so
     * each fragment is built at most once per activity instance.
     */
    SearchContentFragment mSearchContentFragment;
    SearchContentListFragment mListFragment;

    /**
     * Null until initViewsAndEvents runs, so the title click and the field callback depend on that
     * having happened first; the same object is handed to and reloaded by the list fragment.
     */
    private SpecialistConsultationQueryEntity mQuery;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.uc_activity_ultrasonic_consultation_search;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initSearchHint("请输入患者姓名、身份证号、申请医生查询");

        // Created before setupSearchContentFragment, because the callback registered there writes
        // into this query.
        mQuery = new SpecialistConsultationQueryEntity();

        mQuery.setSortOrder("US");
        setupSearchContentFragment(true);
    }

    @Override
    public boolean onTitleRightClick(View v, String str) {
        boolean result = super.onTitleRightClick(v, str);
        // Only when the base class reports the click as handled does the query take the new sort
        // field and reload; otherwise the query is left untouched.
        if(result){
            mQuery.setSortField(str);
            pullLoad();
        }
        return result;
    }

    @Override
    public void onTitleLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Any visible fragment in content_container counts as the open list; only when none is
        // visible does back close the activity.
        if(fragment != null && fragment.isVisible()) {
            hideListFragment();
            /* 关闭列表后重新显示搜索内容 */
            setupSearchContentFragment(true);
            return;
        }
        super.onBackPressed();
    }

    private void hideListFragment(){

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // The list is hidden, not removed, so mListFragment stays cached and pullLoad's visibility
        // check later brings it back through setupListFragment.
        if(fragment != null && fragment.isVisible()) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.hide(fragment);
            transaction.commit();
        }
    }

    private void setupListFragment() {

        Fragment fragment;

        fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Any other fragment occupying the container is removed first so the list does not stack
        // on it.
        if (fragment != null && !(fragment instanceof SearchContentListFragment)) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(fragment);
            transaction.commit();
        }

        // Lookup order is the cached field, then the tag (such as a fragment the manager
        // re-attached), then a new instance built with the current query.
        if (mListFragment == null) {
            mListFragment = (SearchContentListFragment) getSupportFragmentManager().findFragmentByTag("SpecialistConsultationList");
            if (mListFragment == null) {
                mListFragment = SearchContentListFragment.newInstance(mQuery);
            }
        }

        if (!mListFragment.isVisible()) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.replace(R.id.content_container, mListFragment, "SpecialistConsultationList");
            // show is added so a list that hideListFragment hid earlier becomes visible again, not
            // just re-placed.
            transaction.show(mListFragment);
            transaction.commit();
        }
    }

    private void hideSearchContentFragment() {

        Fragment tempSearchContentFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if(tempSearchContentFragment!=null && tempSearchContentFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.hide(tempSearchContentFragment);
            transaction.commit();
        }
    }

    private void setupSearchContentFragment(boolean isShow) {

        Fragment tempSearchContentFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        // wasVisible records whether a panel was already showing; a visible one also forces isShow
        // true, so a call with false never hides it. Example: false passed with a visible panel
        // gives isShow true.
        boolean wasVisible = false;
        if(tempSearchContentFragment!=null && tempSearchContentFragment.isVisible()) {
            wasVisible = true;
        }
        isShow = isShow || (tempSearchContentFragment!=null && tempSearchContentFragment.isVisible());

        // A foreign fragment in search_container is removed before the search panel is placed.
        if (tempSearchContentFragment != null && !(tempSearchContentFragment instanceof SearchContentFragment)) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(tempSearchContentFragment);
            transaction.commit();
        }

        if (mSearchContentFragment == null) {
            mSearchContentFragment = (SearchContentFragment) getSupportFragmentManager().findFragmentByTag("searchContent");
            if (mSearchContentFragment == null) {
                mSearchContentFragment = new SearchContentFragment();
            }
        }


        // If the cached panel is already visible no transaction runs; otherwise the fade animation
        // is used when something was visible before, and the push-down animation when the panel
        // appears fresh.
        if (!mSearchContentFragment.isVisible() && isShow) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if(wasVisible){
                transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            }else{
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            transaction.replace(R.id.search_container, mSearchContentFragment, "searchContent");
            transaction.show(mSearchContentFragment);
            transaction.commit();
        }

        // Set on every call, replacing the previous callback on the same fragment.
        mSearchContentFragment.setCallBack(new SearchContentFragment.CallBack() {
            @Override
            public void onFieldItemClick(FieldItem item) {
                // The chosen field becomes the keyword's search field and also changes the input hint.
                mQuery.setField(item.getField());
                initSearchHint("请输入"+item.getPopName());
            }
        });
    }

    /**
     * 刷新列表
     */
    private void pullLoad() {

        // The list is set up first only when missing or hidden, and the search panel is hidden at
        // the same time so one view replaces the other.
        if(mListFragment==null || !mListFragment.isVisible()){
            hideSearchContentFragment();
            setupListFragment();
        }

        // mListFragment is non-null here because setupListFragment always assigns it when it was
        // null.
        mListFragment.pullLoad(mQuery);
    }
}
