/*
 * Search screen with a field picker in search_container and a result list in content_container.
 * The picker shows on start, and choosing a field sets the query's field and the search hint. A
 * search accepted by the base class writes its data string into the shared query's sort field,
 * swaps the picker for the list and loads the list with that query. Back while the list is visible
 * hides the list and brings the picker back instead of leaving.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.enumerate.FieldItem;
import com.selsatra.biz_consult_schedule.ui.fragment.SearchContentFragment;
import com.selsatra.biz_consult_schedule.ui.fragment.SearchContentListFragment;
import com.selsatra.common.ui.activity.BaseSearchActivity;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;

public class ConsultationScheduleSearchActivity extends BaseSearchActivity
{


    SearchContentFragment mSearchContentFragment;
    SearchContentListFragment mListFragment;
    /**
     * One query object shared by the picker callback, the search action and the list fragment,
     * which is created with it and reloaded with it.
     */
    private SpecialistConsultationQueryEntity mQuery;

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.activity_consultation_schedule_search;
    }


    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState)
    {
        // Default hint, shown until a field is picked.
        this.initSearchHint("请输入患者姓名、身份证号查询");
        mQuery = new SpecialistConsultationQueryEntity();
        setupSearchContentFragment(true);
    }

    @Override
    public boolean onTitleRightClick(View v, String data)
    {
        // The query is changed and a load started only when the base class accepts the input, and
        // its decision is passed straight back.
        boolean accepted = super.onTitleRightClick(v, data);
        if (accepted) {
            mQuery.setSortField(data);
            pullLoad();
        }
        return accepted;
    }


    @Override
    public void onTitleLeftClick(View v)
    {
        onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        Fragment listFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // isVisible is false for a hidden fragment, so after hideListFragment a second back press
        // leaves the screen.
        if (listFragment != null && listFragment.isVisible()) {//列表可见
            hideListFragment();
            setupSearchContentFragment(true);
            return;
        }
        super.onBackPressed();
    }

    /*隐藏列表*/
    private void hideListFragment()
    {
        Fragment listFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (listFragment != null && listFragment.isVisible()) {//列表可见
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out
                    , R.anim.push_down_in, R.anim.push_down_out);
            // Hiding rather than removing keeps the list fragment in the manager for the next
            // search.
            transaction.hide(listFragment);
            transaction.commit();
        }
    }

    /*显示列表*/
    private void setupListFragment()
    {
        Fragment listFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Any fragment of another type in content_container is removed first.
        if (listFragment != null && !(listFragment instanceof SearchContentListFragment)) {//如果不是就去掉
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out
                    , R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(listFragment);
            transaction.commit();
        }
        if (mListFragment == null) {
            // The tag lookup reuses a fragment still held by the manager instead of creating a
            // second one.
            mListFragment = (SearchContentListFragment) getSupportFragmentManager().findFragmentByTag("SpecialistConsultationList");
            if (mListFragment == null) {
                mListFragment = SearchContentListFragment.newInstance(mQuery);
            }
        }
        if (!mListFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out
                    , R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.replace(R.id.content_container, mListFragment, "SpecialistConsultationList");
            // The same instance may have been hidden by hideListFragment, and show clears that
            // hidden state.
            transaction.show(mListFragment);
            transaction.commit();
        }
    }

    /*隐藏搜索下拉*/
    private void hideSearchContentFragment()
    {
        Fragment oldFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (oldFragment != null && oldFragment.isVisible()) {//搜索下拉可见
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out
                    , R.anim.push_down_in, R.anim.push_down_out);
            transaction.hide(oldFragment);
            transaction.commit();
        }
    }

    /*显示搜索下拉*/
    private void setupSearchContentFragment(boolean isForce)
    {
        Fragment oldFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        // isAbove records whether something was visible in the picker area. Together with isForce
        // it decides whether to show the picker, and it also picks the animation: a fade when
        // another fragment was showing, a push-down slide when the area was empty or hidden.
        boolean isAbove = oldFragment != null && oldFragment.isVisible();//true 之前可见
        boolean beShow = isForce || isAbove;
        if (oldFragment != null && !(oldFragment instanceof SearchContentFragment)) {//如果不是就去掉
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out
                    , R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(oldFragment);
            transaction.commit();
        }
        if (mSearchContentFragment == null) {
            // The tag lookup reuses a picker still held by the manager.
            mSearchContentFragment = (SearchContentFragment) getSupportFragmentManager().findFragmentByTag("searchContent");
            if (mSearchContentFragment == null) {
                mSearchContentFragment = new SearchContentFragment();
            }
        }
        if (!mSearchContentFragment.isVisible() && beShow) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (isAbove) {
                transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out
                        , R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out
                        , R.anim.push_down_in, R.anim.push_down_out);
            }
            transaction.replace(R.id.search_container, mSearchContentFragment, "searchContent");
            transaction.show(mSearchContentFragment);
            transaction.commit();

        }
        // The callback is set on every call, including when the picker was already showing and no
        // transaction ran.
        mSearchContentFragment.setCallBack(new SearchContentFragment.CallBack()
        {
            @Override
            public void onFieldSelected(FieldItem fieldItem)
            {
                // The chosen field becomes the keyword's search field, and the hint names it, e.g.
                // "请输入" plus the field's popup name.
                mQuery.setField(fieldItem.getField());
                initSearchHint("请输入" + fieldItem.getPopName());
            }
        });
    }


    /*搜索按钮触发搜索*/
    private void pullLoad()
    {
        // On the first search, or after the list was hidden, the picker is hidden and the list is
        // set up before loading; later searches only reload the visible list.
        if (mListFragment == null || !mListFragment.isVisible()) {
            hideSearchContentFragment();//先隐藏搜索下拉
            setupListFragment();//后展现列表
        }
        // setupListFragment assigns mListFragment whenever it was null, so it is set by this
        // point.
        mListFragment.pullLoad(mQuery);
    }


}
