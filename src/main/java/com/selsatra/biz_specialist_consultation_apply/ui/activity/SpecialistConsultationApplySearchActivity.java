/*
 * Runs a two-pane search screen. A field-picker pane sits in search_container and a result list
 * sits in content_container. Both share one query object, created in initViewsAndEvents. Choosing
 * a field in the picker sets the query's field, and a title-bar sort choice sets its sort field
 * and then calls pullLoad, which hides the picker, brings up the list and hands it the query. Back
 * first swaps the list out for the picker again, and only leaves the screen when no list is
 * visible.
 */
package com.selsatra.biz_specialist_consultation_apply.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selsatra.biz_specialist_consultation_apply.R;
import com.selsatra.biz_specialist_consultation_apply.enumerate.FieldItem;
import com.selsatra.biz_specialist_consultation_apply.ui.fragment.SearchContentFragment;
import com.selsatra.biz_specialist_consultation_apply.ui.fragment.SearchContentListFragment;
import com.selsatra.common.ui.activity.BaseSearchActivity;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;

public class SpecialistConsultationApplySearchActivity extends BaseSearchActivity {

    /**
     * Built once in initViewsAndEvents; field and sort changes made here are what the list
     * fragment receives on creation and on each pullLoad.
     */
    private SpecialistConsultationQueryEntity mQuery;

    /**
     * Both cached panes are looked up by tag before a new instance is made, so a fragment the
     * manager already holds is reused rather than duplicated.
     */
    SearchContentFragment mSearchContentFragment;
    SearchContentListFragment mListFragment;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_specialist_consultation_apply_search;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // This default hint is replaced by the chosen field's name once the picker callback fires.
        initSearchHint("请输入患者姓名、身份证号查询");

        mQuery = new SpecialistConsultationQueryEntity();
        // The query must exist before this call, because the picker callback registered inside it
        // writes into mQuery.
        setupSearchContentFragment(true);
    }

    @Override
    public boolean onTitleRightClick(View view, String text) {
        // The sort field is applied and the list reloaded only when the base class reports the
        // click as handled; that result is returned unchanged.
        boolean result = super.onTitleRightClick(view, text);
        if (result) {
            mQuery.setSortField(text);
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
        // A visible fragment in the list container means results are on screen, so back returns to
        // the picker instead of closing the activity.
        Fragment listFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (listFragment != null && listFragment.isVisible()) {
            hideListFragment();
            setupSearchContentFragment(true);
            return;
        }

        super.onBackPressed();
    }

    private void hideListFragment() {
        Fragment listFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Does nothing when the list container is empty or its fragment is already hidden.
        if (listFragment == null || !listFragment.isVisible())
            return;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(listFragment);
        transaction.commit();
    }

    private void setupListFragment() {
        Fragment listFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Any fragment other than the list that occupies the container is removed first, with a
        // fade.
        if (listFragment != null && !(listFragment instanceof SearchContentListFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(listFragment);
            transaction.commit();
        }
        if (mListFragment == null) {
            // The lookup uses the same tag as the replace below, so an instance the manager kept
            // is reused; only a fresh instance is built from the current query.
            mListFragment = (SearchContentListFragment) getSupportFragmentManager().findFragmentByTag("SpecialistConsultationList");
            if (null == mListFragment)
                mListFragment = SearchContentListFragment.newInstance(mQuery);
        }
        // The show is included so that a list previously hidden by hideListFragment comes back
        // visible after the replace.
        if (!mListFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.replace(R.id.content_container, mListFragment, "SpecialistConsultationList");
            transaction.show(mListFragment);
            transaction.commit();
        }
    }

    private void hideSearchContentFragment() {
        Fragment searchContentFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (searchContentFragment == null || !searchContentFragment.isVisible())
            return;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(searchContentFragment);
        transaction.commit();
    }

    private void setupSearchContentFragment(boolean isShow) {
        Fragment searchContentFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        // animThis is 1 when the picker is already on screen, which selects a fade; 0 selects the
        // push-down slide for a pane that is newly appearing.
        int animThis = 0;
        if (searchContentFragment != null && searchContentFragment.isVisible())
            animThis = 1;

        // With isShow false, the pane is still shown when one is currently visible, so
        // false only stops a hidden pane from appearing.
        if (!isShow) {
            if (searchContentFragment != null && searchContentFragment.isVisible())
                isShow = true;
        }

        if (searchContentFragment != null && !(searchContentFragment instanceof SearchContentFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(searchContentFragment);
            transaction.commit();
        }

        if (mSearchContentFragment == null) {
            mSearchContentFragment = (SearchContentFragment) getSupportFragmentManager().findFragmentByTag("searchContent");
            if (null == mSearchContentFragment)
                mSearchContentFragment = new SearchContentFragment();
        }
        // Example: back from the list calls this with isShow true while the picker is hidden, so
        // animThis is 0 and the picker slides in with push-down.
        if (!mSearchContentFragment.isVisible() && isShow) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (animThis > 0)
                transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            else
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.replace(R.id.search_container, mSearchContentFragment, "searchContent");
            transaction.show(mSearchContentFragment);
            transaction.commit();
        }

        //设置回调
        mSearchContentFragment.setCallBack(new SearchContentFragment.CallBack() {
            @Override
            public void onFieldItemSelected(FieldItem fieldItem) {
                // The callback is set on every call, even when the pane is not shown, and replaces
                // the previous one. A chosen field updates the query and the hint but starts no
                // load by itself.
                mQuery.setField(fieldItem.getField());
                initSearchHint("请输入" + fieldItem.getPopName());
            }
        });
    }

    private void pullLoad() {
        // If the list is null or hidden, setupListFragment assigns mListFragment, so the final
        // call always has an instance. Example: the first sort click finds no list, hides the
        // picker, builds the list from mQuery and asks it to load.
        if (null == mListFragment || !mListFragment.isVisible()) {
            hideSearchContentFragment();
            setupListFragment();
        }
        mListFragment.pullLoad(mQuery);
    }

}
