/*
 * Shows ward patient lists as three PatWardItemPager pages under a TabLayout. onViewCreated binds
 * the adapter to the ViewPager, links the TabLayout to it, then gives tabs custom TabTextViews
 * titled from getTitles. onOption passes a fixed option to the first page only.
 */
package mpat.ui.page.home.doc;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;

import java.util.ArrayList;

import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

import mpat.R;
import mpat.ui.page.home.doc.ward.PatWardItemPager;
import mpat.ui.view.TabTextView;

public class PatWardPager extends MBaseViewPage {
    private ViewPager viewPager;
    private MBasePageAdapter pageAdapter;


    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_ward);
        TabLayout indicator = (TabLayout) findViewById(R.id.view_pager_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pageAdapter = new MBasePageAdapter(createPagers());
        viewPager.setAdapter(pageAdapter);
        // setupWithViewPager builds tabs from the adapter, so initTabs has to run afterwards to
        // find tabs to restyle.
        indicator.setupWithViewPager(viewPager);
        initTabs(indicator);
    }


    private ArrayList<MBaseViewPage> createPagers() {
        ArrayList<MBaseViewPage> pags = new ArrayList<>();
        // context here is the inherited field, not a local variable.
        PatWardItemPager pat=new PatWardItemPager(context);
        pags.add(pat);
        pags.add(new PatWardItemPager(context));
        pags.add(new PatWardItemPager(context));
        return pags;
    }


    private void initTabs(TabLayout indicator) {
        // The loop runs once per title, and getTitles builds a new two-item list on each call, so
        // tabs 0 and 1 get custom views.
        for (int i = 0; i < getTitles().size(); i++) {
            indicator.newTab();
            TabLayout.Tab tab = indicator.getTabAt(i);
            TabTextView view = new TabTextView(context);
            view.setGravity(Gravity.CENTER);
            view.setText(getTitles().get(i));
            // A color state list lets the tab text color follow the tab's selected state.
            view.setTextColor(context.getResources().getColorStateList(R.color.mpat_tab));
            tab.setCustomView(view);
        }
    }

    private ArrayList<String> getTitles() {
        ArrayList<String> list = new ArrayList<>();
        list.add("我的病人");
        list.add("肿瘤外科");
        return list;
    }

    @Override
    public void onOption(int action) {
        // The action argument is ignored: the first page always receives 0.
        pageAdapter.pagers.get(0).onOption(0);
    }

    protected PatWardPager() {
        super(null);
    }
}
