/*
 * Runs a keyword search over consultations by switching between two fragments: a picker in
 * search_container that chooses which field the keyword applies to, and a result list in
 * content_container. All of them share one query, mQuery. The picker's callback writes the field,
 * the search button writes the keyword, and pullLoad hands the query to the list. The picker is
 * shown on start and again whenever back hides the list. Submitting a keyword hides the picker and
 * creates the list, or shows it again.
 */
package com.selsatra.biz_specialist_consultation.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selsatra.biz_specialist_consultation.R;
import com.selsatra.biz_specialist_consultation.enumerate.FieldItem;
import com.selsatra.biz_specialist_consultation.ui.fragment.SearchContentFragment;
import com.selsatra.biz_specialist_consultation.ui.fragment.SearchContentListFragment;
import com.selsatra.common.ui.activity.BaseSearchActivity;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;

public class SpecialistConsultationSearchActivity extends BaseSearchActivity {

    /**
     * Built once in initViewsAndEvents and handed to the list's newInstance and to every pullLoad,
     * so field and keyword choices carry over between searches.
     */
    private SpecialistConsultationQueryEntity mQuery;

    /**
     * Cached after the first lookup or creation; the tag lookup reuses an instance already in the
     * fragment manager.
     */
    SearchContentFragment mSearchContentFragment;
    SearchContentListFragment mListFragment;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_specialist_consultation_search;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        initSearchHint("请输入患者姓名、身份证号、申请医生查询");

        mQuery = new SpecialistConsultationQueryEntity();

        setupSearchContentFragment(true);
    }

    @Override
    public boolean onTitleRightClick(View view, String keyword) {
        // The keyword is stored and a load started only when the base class accepts it; its result
        // is returned unchanged.
        boolean accepted = super.onTitleRightClick(view, keyword);
        if (accepted) {
            mQuery.setKeyword(keyword);
            pullLoad();
        }
        return accepted;
    }

    @Override
    public void onTitleLeftClick(View v) {
        // The left title button takes the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // A visible fragment in content_container consumes back: it is hidden and the picker is
        // forced back into view. Only when none is visible does the activity close.
        if (fragment != null && fragment.isVisible()) {
            hideListFragment();
            setupSearchContentFragment(true);
            return;
        }
        super.onBackPressed();
    }

    private void hideListFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (fragment == null || !fragment.isVisible()) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Push-down animations are used for hiding here, while fragment swaps use the alpha fade.
        transaction.setCustomAnimations(R.anim.push_down_in,
                R.anim.push_down_out,
                R.anim.push_down_in,
                R.anim.push_down_out);
        transaction.hide(fragment);
        transaction.commit();
    }

    private void setupListFragment() {
        Fragment oldFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Any other fragment in the container is removed first, so the list does not sit on top of
        // it.
        if (oldFragment != null && !(oldFragment instanceof SearchContentListFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in,
                    R.anim.comui_alpha_out,
                    R.anim.comui_alpha_in,
                    R.anim.comui_alpha_out);
            transaction.remove(oldFragment);
            transaction.commit();
        }

        if (mListFragment == null) {
            // The tag matches the one used in replace below, so a list added earlier is reused
            // instead of creating a second one.
            mListFragment = (SearchContentListFragment) getSupportFragmentManager().findFragmentByTag("SpecialistConsultationList");
            if (mListFragment == null) {
                mListFragment = SearchContentListFragment.newInstance(mQuery);
            }
        }
        // Acts only when the list is not visible: replace puts it into content_container under its
        // tag, and show undoes an earlier hide.
        if (!mListFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in,
                    R.anim.comui_alpha_out,
                    R.anim.comui_alpha_in,
                    R.anim.comui_alpha_out);
            transaction.replace(R.id.content_container, mListFragment, "SpecialistConsultationList");
            transaction.show(mListFragment);
            transaction.commit();
        }

    }

    private void hideSearchContentFragment() {
        // Same pattern as hideListFragment, but for the picker's container.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (fragment == null || !fragment.isVisible()) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in,
                R.anim.push_down_out,
                R.anim.push_down_in,
                R.anim.push_down_out);
        transaction.hide(fragment);
        transaction.commit();
    }

    private void setupSearchContentFragment(boolean isForce) {
        Fragment oldFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        // oldVisibleState picks the animation, and newVisibleState decides whether to show at all.
        // With isForce false, the picker shows only if the container already had a visible fragment.
        boolean oldVisibleState = oldFragment != null && oldFragment.isVisible();
        // Example: on start oldFragment is null, so oldVisibleState is false and newVisibleState
        // is true, and the picker enters with push-down; after back from the list the picker is
        // hidden, giving the same values.
        boolean newVisibleState = isForce || (oldFragment != null && oldFragment.isVisible());

        if (oldFragment != null && !(oldFragment instanceof SearchContentFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in,
                    R.anim.comui_alpha_out,
                    R.anim.comui_alpha_in,
                    R.anim.comui_alpha_out);
            transaction.remove(oldFragment);
            transaction.commit();
        }

        if (mSearchContentFragment == null) {
            // The tag matches the one used in replace below, so an existing picker is found
            // instead of duplicated.
            mSearchContentFragment = (SearchContentFragment) getSupportFragmentManager().findFragmentByTag("searchContent");
            if (mSearchContentFragment == null) {
                mSearchContentFragment = new SearchContentFragment();
            }
        }
        if (!mSearchContentFragment.isVisible() && newVisibleState) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (oldVisibleState){
                transaction.setCustomAnimations(R.anim.comui_alpha_in,
                        R.anim.comui_alpha_out,
                        R.anim.comui_alpha_in,
                        R.anim.comui_alpha_out);
            }else {
                transaction.setCustomAnimations(R.anim.push_down_in,
                        R.anim.push_down_out,
                        R.anim.push_down_in,
                        R.anim.push_down_out);
            }
            transaction.replace(R.id.search_container, mSearchContentFragment, "searchContent");
            transaction.show(mSearchContentFragment);
            transaction.commit();
        }
        // Set again on every call, replacing the previous callback; choosing a field writes it
        // into mQuery and rebuilds the hint from the field's display name, so the next search uses
        // that field.
        mSearchContentFragment.setCallBack(new SearchContentFragment.CallBack() {
            @Override
            public void onFieldItemSelected(FieldItem field) {
                mQuery.setField(field.getField());
                initSearchHint("请输入" + field.getPopName());
            }
        });
    }

    private void pullLoad() {
        // On the first search, or after back hid the list, the picker is swapped for the list; if
        // the list is already visible, it is only reloaded.
        if (mListFragment == null || !mListFragment.isVisible()) {
            hideSearchContentFragment();
            setupListFragment();
        }
        // Runs in both cases, with whatever keyword and field mQuery holds at that moment.
        mListFragment.pullLoad(mQuery);
    }
}
