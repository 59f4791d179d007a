/*
 * Runs a two-stage search: a SearchContentFragment in R.id.search_container lets the user pick a
 * field, and a SearchContentListFragment in R.id.content_container shows the results. The picker
 * and the toolbar both write into the one shared mQuery: a picked field is stored via setPageSize,
 * and confirmed search text via setSortField. After that, pullLoad swaps the picker for the result
 * list and hands it the query. Pressing back on the result list hides it and brings the picker
 * back; back leaves the activity only when no result list is visible.
 */
package com.selsatra.biz_image_diagnosis.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selsatra.biz_image_diagnosis.R;
import com.selsatra.biz_image_diagnosis.enumerate.FieldItem;
import com.selsatra.biz_image_diagnosis.ui.fragment.SearchContentFragment;
import com.selsatra.biz_image_diagnosis.ui.fragment.SearchContentListFragment;
import com.selsatra.common.ui.activity.BaseSearchActivity;
import com.selsatra.model_remote_collaboration.entity.ImageDiagnosisQueryEntity;

public class ImageDiagnosisSearchActivity extends BaseSearchActivity {

    SearchContentFragment mSearchContentFragment;
    SearchContentListFragment mListFragment;

    /**
     * Created once and shared: the list fragment is built with this object and each pullLoad
     * passes it again, so edits made here reach the next load.
     */
    private ImageDiagnosisQueryEntity mQuery;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_diagnosis_search;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        initSearchHint("请输入患者姓名、患者编号、检查号、病历号查询");
        mQuery = new ImageDiagnosisQueryEntity();
        setupSearchContentFragment(true);
    }

    @Override
    public boolean onTitleRightClick(View view, String searchText) {
        // The base class decides whether the text counts as a search; the query is updated and
        // reloaded only when it returns true.
        boolean isSearch = super.onTitleRightClick(view, searchText);

        if(isSearch){
            mQuery.setSortField(searchText);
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
        // A visible fragment in content_container means results are showing, so back returns to
        // the field picker instead of closing the screen.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (fragment != null && fragment.isVisible()) {
            hideListFragment();
            setupSearchContentFragment(true);
            return;
        }

        super.onBackPressed();
    }

    private void hideListFragment() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            ft.hide(fragment);
            ft.commit();
        }
    }

    private void setupListFragment() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Any other kind of fragment already in the container is removed so the result list can
        // take its place.
        if (fragment != null && !(fragment instanceof SearchContentListFragment)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            ft.remove(fragment);
            ft.commit();
        }

        // Looks for a list fragment the fragment manager kept under the "diagnosisList" tag before
        // building a new one, so no second instance gets created.
        if (mListFragment == null) {
            mListFragment = (SearchContentListFragment) getSupportFragmentManager().findFragmentByTag("diagnosisList");
            if (mListFragment == null) {
                mListFragment = SearchContentListFragment.newInstance(mQuery);
            }
        }

        if (!mListFragment.isVisible()) {
            FragmentTransaction f = getSupportFragmentManager().beginTransaction();
            f.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            f.replace(R.id.content_container, mListFragment, "diagnosisList");
            f.show(mListFragment);
            f.commit();
        }
    }

    private void hideSearchContentFragment() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            ft.hide(fragment);
            ft.commit();
        }
    }

    private void setupSearchContentFragment(boolean isVisible) {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        // Records whether a picker was already on screen; this picks the animation below and,
        // through the next line, keeps the picker shown: false with a visible fragment still gives
        // true, while false with none gives false.
        final boolean oldVisible = (fragment != null && fragment.isVisible());

        // stays visible if requested or if the current fragment is already shown
        isVisible = !isVisible && (fragment == null || !fragment.isVisible()) ? false : true;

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

        if (!mSearchContentFragment.isVisible() && isVisible) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Fades when a picker was already showing, and slides down when the picker appears
            // fresh.
            if(oldVisible) {
                ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            ft.replace(R.id.search_container, mSearchContentFragment, "searchContent");
            ft.show(mSearchContentFragment);
            ft.commit();
        }

        // The callback is set on every call, not only on creation, so a picker recovered by tag
        // also writes field choices into mQuery.
        mSearchContentFragment.setCallBack(new SearchContentFragment.CallBack() {
            @Override
            public void onFieldSelected(FieldItem fieldItem) {
                mQuery.setPageSize(fieldItem.getField());
                initSearchHint("请输入"+ fieldItem.getPopName());
            }
        });
    }

    private void pullLoad(){
        // Installs the list only when it is not already showing; after setupListFragment
        // mListFragment is non-null, so the load call below always has a target.
        if(mListFragment == null || !mListFragment.isVisible()) {
            hideSearchContentFragment();
            setupListFragment();
        }
        mListFragment.pullLoad(mQuery);
    }
}
