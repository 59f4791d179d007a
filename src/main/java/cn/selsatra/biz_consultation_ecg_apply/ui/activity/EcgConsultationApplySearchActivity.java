/*
 * Search screen with two containers. search_container holds SearchContentFragment, where a search
 * field is chosen. content_container holds SearchContentListFragment, which shows results. The
 * screen starts with the field chooser, and picking a field writes it into the shared query and
 * updates the hint. Submitting text stores it on the query, swaps the chooser for the list and
 * reloads the list. Back while the list is visible hides the list and brings the chooser back;
 * otherwise back leaves the screen.
 */
package cn.selsatra.biz_consultation_ecg_apply.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.selsatra.biz_consultation_ecg_apply.R;
import cn.selsatra.biz_consultation_ecg_apply.enumerate.FieldItem;
import cn.selsatra.biz_consultation_ecg_apply.ui.fragment.SearchContentFragment;
import cn.selsatra.biz_consultation_ecg_apply.ui.fragment.SearchContentListFragment;

import com.selsatra.common.ui.activity.BaseSearchActivity;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;

public class EcgConsultationApplySearchActivity extends BaseSearchActivity {

    /**
     * One query object, built once and changed in place. The list fragment receives it through
     * newInstance and again on each pullLoad.
     */
    private SpecialistConsultationQueryEntity mQuery;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ecg_consultation_apply_search;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initSearchHint("请输入患者姓名、身份证号查询");
        mQuery = new SpecialistConsultationQueryEntity();
        mQuery.setSortOrder("ECG");
        setupSearchContentFragment(true);
    }

    @Override
    public boolean onTitleRightClick(View view, String query) {
        // The base class decides whether the submission counts as a search; the query is stored
        // and loaded only when it does.
        boolean isSearch = super.onTitleRightClick(view, query);
        if (isSearch) {
            // The typed text goes into sortField, next to the field chosen in
            // SearchContentFragment.
            mQuery.setSortField(query);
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

        // A visible fragment in content_container means results are on screen, so back returns to
        // the chooser instead of closing.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if(fragment != null && fragment.isVisible()){
            hideListFragment();
            setupSearchContentFragment(true);
            return;
        }
        super.onBackPressed();
    }

    /**
     * 隐藏列表的fragment
     */
    private void hideListFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.hide(fragment);
            transaction.commit();
        }
    }

    /**
     * 显示列表的fragment
     */
    private void setupListFragment() {
        Fragment OldListFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);

        // Any other fragment type in content_container is removed so only the results list remains
        // there.
        if (OldListFragment != null && !(OldListFragment instanceof SearchContentListFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(OldListFragment);
            transaction.commit();
        }

        // Lookup order: the cached field, then the fragment manager by tag (covers recreation),
        // then a new instance built from mQuery.
        if (mListFragment == null) {
            mListFragment = (SearchContentListFragment) getSupportFragmentManager().findFragmentByTag("ecgConsultationList");
            if (mListFragment == null) {
                mListFragment = SearchContentListFragment.newInstance(mQuery);
            }
        }

        // Adds the list only when it is not already visible, so repeated searches reuse the
        // visible list and just reload it.
        if (!mListFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            // The tag must match the findFragmentByTag lookup above for reuse to work.
            transaction.replace(R.id.content_container, mListFragment, "ecgConsultationList");
            transaction.show(mListFragment);
            transaction.commit();
        }
    }

    /**
     * 隐藏搜索内容的fragment
     */
    private void hideSearchContentFragment() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_container);

        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.hide(fragment);
            transaction.commit();
        }
    }

    /**
     * 显示搜索内容的Fragment
     */
    private void setupSearchContentFragment(boolean isShow) {
        Fragment OldSearchFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);

        // Captured before any change; it picks the animation below, alpha for a swap of a visible
        // fragment and push-down for a fresh appearance.
        boolean wasVisible = OldSearchFragment != null && OldSearchFragment.isVisible();
        // Effective rule: show when asked to, or when a fragment is already visible in the
        // container.
        isShow = isShow || (OldSearchFragment != null && OldSearchFragment.isVisible());

        // Any other fragment type in search_container is removed before the chooser is installed.
        if (OldSearchFragment != null && !(OldSearchFragment instanceof SearchContentFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(OldSearchFragment);
            transaction.commit();
        }

        if (mSearchContentFragment == null) {
            mSearchContentFragment = (SearchContentFragment) getSupportFragmentManager().findFragmentByTag("searchContent");
            if (mSearchContentFragment == null) {
                mSearchContentFragment = new SearchContentFragment();
            }
        }

        if (!mSearchContentFragment.isVisible() && isShow) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (wasVisible) {
                transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            transaction.replace(R.id.search_container, mSearchContentFragment, "searchContent");
            transaction.show(mSearchContentFragment);
            transaction.commit();
        }

        // Reset on every call, even when nothing was shown, so the chooser always writes into this
        // activity's mQuery and search hint.
        mSearchContentFragment.setCallBack(new SearchContentFragment.CallBack() {
            @Override
            public void onFieldSelected(FieldItem fieldItem) {
                mQuery.setField(fieldItem.getField());
                initSearchHint("请输入" + fieldItem.getPopName());
            }
        });
    }

    /**
     * 搜索
     */
    private void pullLoad() {
        // On the first search, or after back hid the list, the chooser is hidden and the list
        // installed; setupListFragment leaves mListFragment non-null for the next line.
        if (mListFragment == null || !mListFragment.isVisible()) {
            hideSearchContentFragment();
            setupListFragment();
        }
        // Reloads with the same mutated query each time.
        mListFragment.pullLoad(mQuery);
    }

    /**
     * Both fields are filled lazily by the setup methods and stay null until first use.
     */
    SearchContentListFragment mListFragment;
    SearchContentFragment     mSearchContentFragment;
}
