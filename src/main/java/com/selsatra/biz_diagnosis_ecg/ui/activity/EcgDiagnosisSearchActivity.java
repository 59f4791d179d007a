/*
 * A search screen built from two fragments. The search-content fragment sits in search_container
 * and the result list sits in content_container. The one shared piece of state is mQuery: the
 * field callback updates it, onTitleRightClick puts the clicked string into its sort field, and
 * pullLoad passes it to the list fragment. pullLoad hides the search fragment and shows the list
 * the first time it runs. After that it only reloads. Back reverses this: it hides a visible list
 * and brings the search fragment back, and otherwise leaves the activity.
 */
package com.selsatra.biz_diagnosis_ecg.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selsatra.biz_diagnosis_ecg.R;
import com.selsatra.biz_diagnosis_ecg.enumerate.FieldItem;
import com.selsatra.biz_diagnosis_ecg.ui.fragment.SearchContentFragment;
import com.selsatra.biz_diagnosis_ecg.ui.fragment.SearchContentListFragment;
import com.selsatra.common.ui.activity.BaseSearchActivity;
import com.selsatra.model_remote_collaboration.entity.EcgDiagnosisQueryEntity;

/**
 * 检索界面
 */
public class EcgDiagnosisSearchActivity extends BaseSearchActivity {

    /**
     * The query object shared with the list fragment and the field callback. It is created in
     * initViewsAndEvents, so that call must come before any title click or field selection touches
     * it.
     */
    private EcgDiagnosisQueryEntity mQuery;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ecg_diagnosis_search;
    }

    /**
     * Cached fragment references. When one is null, the fragment manager is asked for the tag
     * "diagnosisList" or "searchContent" first, so a fragment it already holds under that tag is
     * reused instead of a second instance being made.
     */
    SearchContentListFragment mListFragment;
    SearchContentFragment mSearchContentFragment;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initSearchHint("请输入患者姓名、患者编号、检查号、病历号查询");
        mQuery = new EcgDiagnosisQueryEntity();

        // true makes the search fragment get added at start-up, even though search_container has
        // nothing visible yet.
        setupSearchContentFragment(true);
    }

    @Override
    public boolean onTitleRightClick(View view, String str) {
        // The clicked string becomes the sort field, and the list reloads, only when the base
        // class reports the click as handled. Otherwise mQuery is left as it was.
        boolean handle = super.onTitleRightClick(view, str);
        if (handle) {
            mQuery.setSortField(str);
            pullLoad();
        }
        return handle;
    }

    @Override
    public void onTitleLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While the result list in content_container is showing, back returns to the search view
        // instead of closing the screen. A second back, with the list hidden, reaches
        // super.onBackPressed.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (fragment != null && fragment.isVisible()) {
            hideListFragment();
            // true forces the search fragment back in front, since pullLoad hid it when the list
            // was shown.
            setupSearchContentFragment(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 使列表 Fragment 不可见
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
     * 添加列表 Fragment
     */
    private void setupListFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Any fragment of another type in content_container is removed first, so the list becomes
        // the only fragment there.
        if (fragment != null && !(fragment instanceof SearchContentListFragment)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            ft.remove(fragment);
            ft.commit();
        }
        if (mListFragment == null) {
            mListFragment = (SearchContentListFragment) getSupportFragmentManager().findFragmentByTag("diagnosisList");
            if (mListFragment == null) {
                mListFragment = SearchContentListFragment.newInstance(mQuery);
            }
        }
        //列表 Fragment 不可见时添加并显示
        if (!mListFragment.isVisible()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            // Adding under the tag "diagnosisList" lets the lookup above find this instance later.
            ft.add(R.id.content_container, mListFragment, "diagnosisList");
            ft.show(mListFragment);
            ft.commit();
        }
    }

    /**
     * 使检索 Fragment 不可见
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
     * 添加检索 Fragment
     *
     * @param needShow 是否显示;  true   显示,   false  仅在已可见时显示
     */
    private void setupSearchContentFragment(boolean needShow) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        boolean isVisible = (fragment != null && fragment.isVisible());
        // The search fragment is brought to the front when needShow is true or when something is
        // already visible in search_container. For example, needShow false with an empty or hidden
        // container adds nothing, and only the callback below is set.
        boolean isFront = (needShow || (fragment != null && fragment.isVisible()));
        //如果容器中已有其他类型的 Fragment, 则先 remove 此 Fragment, 再 add 检索 Fragment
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
        if (!mSearchContentFragment.isVisible() && isFront) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // When another fragment was visible, the swap uses the alpha fade; otherwise the
            // search fragment slides in with the push_down animations.
            if (isVisible) {
                ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            ft.add(R.id.search_container, mSearchContentFragment, "searchContent");
            ft.show(mSearchContentFragment);
            ft.commit();
        }
        // The callback is set again on every call, whether or not the fragment was added in this
        // pass.
        mSearchContentFragment.setCallBack(new SearchContentFragment.CallBack() {
            @Override
            public void onFieldSelected(FieldItem fieldItem) {
                mQuery.setPageSize(fieldItem.getField());
                // The search hint follows the chosen field: "请输入" followed by that field's popup
                // name.
                initSearchHint("请输入" + fieldItem.getPopName());
            }
        });
    }

    // ==================== 请求数据 ====================

    private void pullLoad() {
        // The screen switches from the search view to the list only when the list is not already
        // showing; otherwise the same list reloads in place.
        if (mListFragment == null || !mListFragment.isVisible()) {
            hideSearchContentFragment();
            setupListFragment();
        }
        // mListFragment is non-null here, because setupListFragment assigns it whenever it is
        // null.
        mListFragment.pullLoad(mQuery);
    }


}
