/*
 * Runs a two-pane search. A SearchContentFragment in search_container lets the user pick which
 * field to search, and a SearchContentListFragment in content_container shows the results. Both
 * panes work on mQuery: the picker's callback writes the chosen field into it and updates the
 * hint, and submitting text writes the text into it and calls pullLoad. pullLoad swaps the picker
 * out for the result list, and back reverses that swap while the list is visible, so the activity
 * alternates between the two panes. Each fragment is reused through its field or its tag, so
 * repeated swaps do not create new instances.
 */
package cn.selsatra.biz_diagnosis_ecg_apply.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.selsatra.biz_diagnosis_ecg_apply.R;
import cn.selsatra.biz_diagnosis_ecg_apply.enumerate.FieldItem;
import cn.selsatra.biz_diagnosis_ecg_apply.ui.fragment.SearchContentFragment;
import cn.selsatra.biz_diagnosis_ecg_apply.ui.fragment.SearchContentListFragment;

import com.selsatra.common.ui.activity.BaseSearchActivity;
import com.selsatra.model_remote_collaboration.entity.EcgDiagnosisQueryEntity;

public class EcgDiagnosisApplySearchActivity extends BaseSearchActivity {
    /**
     * Cached panes; they are null until first set up, and the setup methods reuse them after that.
     */
    SearchContentListFragment mListFragment;
    SearchContentFragment mSearchContentFragment;
    private EcgDiagnosisQueryEntity mQuery;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ecg_diagnosis_apply_search;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Default hint shown before any field is chosen; the picker callback replaces it with a
        // hint naming the chosen field.
        initSearchHint("请输入患者姓名、患者编号、检查号、病历号查询");
        // Created once here. Every pullLoad passes this same object, so the chosen field and the
        // search text build up on it.
        mQuery = new EcgDiagnosisQueryEntity();
        // Forced so the field picker appears on entry, even though no fragment exists yet.
        setupSearchContentFragment(true);
    }

    @Override
    public boolean onTitleRightClick(View v, String searchContent) {
        // The base class decides whether the input counts as content. Only then is the text stored
        // on mQuery through setSortField and a load started.
        boolean hasContent = super.onTitleRightClick(v, searchContent);
        if (hasContent) {
            mQuery.setSortField(searchContent);
            pullLoad();
        }

        return hasContent;
    }

    @Override
    public void onTitleLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Only the result list is ever placed in content_container here. While it is visible, back
        // returns to the picker; once it is hidden, the next back leaves the activity.
        if (fragment != null && fragment.isVisible()) {
            hideListFragment();
            setupSearchContentFragment(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hides the list with the push-down animation. isVisible then returns false, which sends the
     * next pullLoad back through setupListFragment.
     */
    private void hideListFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                    R.anim.push_down_in, R.anim.push_down_out);
            transaction.hide(fragment);
            transaction.commit();
        }
    }

    private void setupListFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Clears any other fragment from content_container before the list is placed there.
        if (fragment != null && !(fragment instanceof SearchContentListFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out,
                    R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(fragment);
            transaction.commit();
        }

        if (mListFragment == null) {
            // Looks up the tag used by the replace below, so a list the fragment manager already
            // holds is reused before a new one is built from mQuery.
            mListFragment = (SearchContentListFragment) getSupportFragmentManager().findFragmentByTag("diagnosisList");
            if (mListFragment == null) {
                mListFragment = SearchContentListFragment.newInstance(mQuery);
            }
        }

        // Only an absent or hidden list is placed again; a visible one is left alone.
        if (!mListFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out,
                    R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.replace(R.id.content_container, mListFragment, "diagnosisList");
            transaction.show(mListFragment);
            transaction.commit();
        }
    }

    private void hideSearchContentFragment() {
        // Hides the picker with the push-down animation, and only when it is visible.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                    R.anim.push_down_in, R.anim.push_down_out);
            transaction.hide(fragment);
            transaction.commit();
        }
    }

    /**
     * When isForce is true, the picker always shows. When false, it shows only if a
     * visible fragment already sits in search_container. A visible predecessor gets the fade
     * animation; otherwise the push-down one is used.
     */
    private void setupSearchContentFragment(boolean isForce) {
        Fragment originFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        boolean isAnim = originFragment != null && originFragment.isVisible();
        boolean isShow = isForce ? true : (originFragment != null && originFragment.isVisible());

        // Any fragment other than the picker in search_container is removed first.
        if (originFragment != null && !(originFragment instanceof SearchContentFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out,
                    R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(originFragment);
            transaction.commit();
        }

        if (mSearchContentFragment == null) {
            // Same reuse order as the list: the field, then the searchContent tag, then a new
            // instance.
            mSearchContentFragment = (SearchContentFragment) getSupportFragmentManager().findFragmentByTag("searchContent");
            if (mSearchContentFragment == null) {
                mSearchContentFragment = new SearchContentFragment();
            }
        }

        // Example: from onBackPressed with the picker hidden, isForce is true and isAnim is false,
        // so the picker comes back with the push-down animation.
        if (!mSearchContentFragment.isVisible() && isShow) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (isAnim) {
                transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out,
                        R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                        R.anim.push_down_in, R.anim.push_down_out);
            }
            transaction.replace(R.id.search_container, mSearchContentFragment, "searchContent");
            transaction.show(mSearchContentFragment);
            transaction.commit();
        }

        // The callback is set on every call and replaces the previous one, so a picker recovered
        // by tag also reports back here.
        mSearchContentFragment.setCallBack(new SearchContentFragment.CallBack() {
            @Override
            public void onFieldSelected(FieldItem fieldItem) {
                // The chosen field goes into mQuery through setPageSize and is sent with the next
                // load.
                mQuery.setPageSize(fieldItem.getField());

                String tip = "请输入" + fieldItem.getPopName();
                initSearchHint(tip);
            }
        });
    }

    private void pullLoad() {
        // The panes are swapped only when the list is missing or hidden. After this, mListFragment
        // is non-null because setupListFragment assigns it.
        if (mListFragment == null || !mListFragment.isVisible()) {
            hideSearchContentFragment();
            setupListFragment();
        }
        // Every submit reloads with the current mQuery, whether or not the panes were swapped.
        mListFragment.pullLoad(mQuery);
    }
}
