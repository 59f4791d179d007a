package mpat.ui.page.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;

import java.util.ArrayList;

import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

import mpat.R;
import mpat.ui.page.home.ward.PatWardItemPager;
import mpat.ui.view.TabTextView;

/**
 * 病区
 */
public class PatWardPager extends MBaseViewPage {

    private MBasePageAdapter pageAdapter;

    private ViewPager viewPager;

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_ward);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.view_pager_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pageAdapter = new MBasePageAdapter(createPages());
        viewPager.setAdapter(pageAdapter);
        // Must run before setupTabs so that getTabAt(i) returns the tabs built from the adapter's
        // pages.
        tabLayout.setupWithViewPager(viewPager);
        setupTabs(tabLayout);
    }

    private ArrayList<MBaseViewPage> createPages() {
        ArrayList<MBaseViewPage> tabPages = new ArrayList<>();
        // Three pages are built, so the tab layout gets three tabs.
        tabPages.add(new PatWardItemPager(context));
        tabPages.add(new PatWardItemPager(context));
        tabPages.add(new PatWardItemPager(context));
        return tabPages;
    }


    private void setupTabs(TabLayout tabLayout) {

        // The loop is bounded by the two titles, so only the first two tabs get a custom view. Any
        // further tab keeps its default look.
        for (int i = 0; i < getTitles().size(); i++) {
            tabLayout.newTab();
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TabTextView textView = new TabTextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText(getTitles().get(i));
            textView.setTextColor(context.getResources().getColorStateList(R.color.mpat_tab));
            tab.setCustomView(textView);
        }
    }

    private ArrayList<String> getTitles() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add("我的病人");
        titles.add("肿瘤外科");
        return titles;
    }

    @Override
    public void onOption(int which) {
        // Always forwards 0 to the first child page. The value of which is not passed on.
        pageAdapter.pagers.get(0).onOption(0);
    }

    protected PatWardPager() {
        super(null);
    }
}
