/*
 * Searches consultation applications using two fragment areas. search_container holds a
 * SearchContentFragment where a search field is chosen, and content_container holds the result
 * list. At start only the search content page is shown. Submitting text from the title bar stores
 * it in mQuery and runs pullLoad, which swaps the search content page for the list on first use
 * and asks the list to load. Back while something is visible in the list area hides it and brings
 * the search content page back; otherwise the activity closes normally.
 */
package com.selsatra.biz_image_consultation_apply.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selsatra.biz_image_consultation_apply.R;
import com.selsatra.biz_image_consultation_apply.enumerate.FieldItem;
import com.selsatra.biz_image_consultation_apply.ui.fragment.SearchContentFragment;
import com.selsatra.biz_image_consultation_apply.ui.fragment.SearchContentListFragment;
import com.selsatra.common.ui.activity.BaseSearchActivity;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;

public class ImageConsultationApplySearchActivity extends BaseSearchActivity {

    /**
     * Built once in initViewsAndEvents. The field callback and the title-bar submit both write to
     * it, and it is passed to the list fragment on creation and on each load.
     */
    private SpecialistConsultationQueryEntity mQuery;
    SearchContentListFragment mListFragment;
    SearchContentFragment mSearchContentFragment;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_consultation_apply_search;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initSearchHint("请输入患者姓名、身份证号查询");
        mQuery = new SpecialistConsultationQueryEntity();
        mQuery.setSortOrder("PACS");
        setupSearchContentFragment(true);
    }

    /**
     * 点击标题栏右侧按钮，通过时按输入内容查询
     */
    @Override
    public boolean onTitleRightClick(View view, String currentStr) {
        // The typed text is applied and a load started only when the base class returns true; that
        // same result goes back to the caller.
        boolean ret = super.onTitleRightClick(view, currentStr);
        if(ret){
            // The typed text is stored as the query's sort field.
            mQuery.setSortField(currentStr);
            pullLoad();
        }
        return ret;
    }

    /**
     * 点击返回
     */
    @Override
    public void onTitleLeftClick(View view) {
        onBackPressed();
    }

    /**
     * 返回：列表页可见时切回搜索内容页
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Any visible fragment in the list area counts here, not just the list fragment.
        if(fragment != null && fragment.isVisible()){
            hideListFragment();
            setupSearchContentFragment(true);
        }else{
            super.onBackPressed();
        }
    }


    /**
     * 隐藏搜索列表页
     */
    private void hideListFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Nothing is committed when the area is empty or already hidden.
        if(fragment != null && fragment.isVisible()){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            ft.hide(fragment);
            ft.commit();
        }
    }
    /**
     * 建立列表页
     */
    private void setupListFragment(){
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if(fragment != null){

            // A fragment of another type in the list area is removed; an existing list fragment is
            // left in place for the replace below.
            if(!(fragment instanceof SearchContentListFragment)) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                ft.remove(fragment);
                ft.commit();
            }
        }
        if(mListFragment == null){
            // A fragment already in the manager under the same tag is reused before a new one is
            // created.
            mListFragment = (SearchContentListFragment) getSupportFragmentManager().findFragmentByTag("SpecialistConsultationList");
            if(mListFragment == null){
                mListFragment = SearchContentListFragment.newInstance(mQuery);
            }
        }
        // Replace is used with the same tag and followed by show, so a previously hidden list
        // comes back visible.
        if(!mListFragment.isVisible()){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            ft.replace(R.id.content_container, mListFragment, "SpecialistConsultationList");
            ft.show(mListFragment);
            ft.commit();
        }
    }


    /**
     * 隐藏搜索内容页面
     */
    private void hideSearchContentFragment(){
        Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if(contentFragment != null && contentFragment.isVisible()){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            ft.hide(contentFragment);
            ft.commit();
        }
    }


    /**
     * 建立搜索内容页面
     */
    private void setupSearchContentFragment(boolean isShow) {
        boolean contentFragmentVisible = false;
        boolean shouldShow = false;
        Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        // contentFragmentVisible is true only when a fragment is already on screen in the search
        // area, and it picks the animation below.
        if(contentFragment != null && contentFragment.isVisible()) {
            shouldShow = true;
            contentFragmentVisible = true;
        }

        // isShow forces the transaction below even when nothing was visible in the picker
        // area.
        if(isShow){
            shouldShow = true;
        }
        if(contentFragment != null){
            if(!(contentFragment instanceof SearchContentFragment)) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                ft.remove(contentFragment);
                ft.commit();
            }
        }
        if(mSearchContentFragment == null){
            mSearchContentFragment = (SearchContentFragment) getSupportFragmentManager().findFragmentByTag("searchContent");
            if(mSearchContentFragment == null){
                mSearchContentFragment = new SearchContentFragment();
            }
        }
        if(!mSearchContentFragment.isVisible() && shouldShow){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // When a page was already visible the swap fades; when the area was empty or hidden,
            // it slides in with the push-down animation.
            if(contentFragmentVisible){
                ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            }else{
                ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            ft.replace(R.id.search_container, mSearchContentFragment, "searchContent");
            ft.show(mSearchContentFragment);
            ft.commit();
        }
        // The callback is set on every call, even when no transaction ran. Picking a field stores
        // its value in the query and changes the hint to the field's display name.
        mSearchContentFragment.setCallBack(new SearchContentFragment.CallBack(){
            @Override
            public void onFieldSelected(FieldItem field) {
                mQuery.setField(field.getField());
                initSearchHint("请输入"+field.getPopName());
            }
        });
    }

    private void pullLoad(){
        // The search content page is hidden and the list set up only when the list is absent or
        // not visible; later searches just reload it.
        if(mListFragment == null || !mListFragment.isVisible()) {
            hideSearchContentFragment();
            setupListFragment();
        }
        // Loads with the current query every time, whether the list was just set up or was already
        // shown.
        mListFragment.pullLoad(mQuery);
    }
}
