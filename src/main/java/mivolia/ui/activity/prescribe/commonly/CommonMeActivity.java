/*
 * Shows the user's common prescriptions as two CommonUsersPager pages, type 1 and type 2, tied to
 * a TabLayout whose tabs get custom TabTextView labels from title. onCreate builds the views, then
 * calls the inherited doRequest(); the bar action opens DrugTypeActivity.
 */
package mivolia.ui.activity.prescribe.commonly;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.Gravity;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import mivolia.R;
import mivolia.ui.activity.prescribe.drug.DrugTypeActivity;
import mivolia.ui.activity.prescribe.drug.DrugUsageDBActivity;
import mivolia.ui.pager.commonly.CommonUsersPager;

import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

import mpat.ui.view.TabTextView;

/**
 * describe：常用方
 */
public class CommonMeActivity extends DrugUsageDBActivity {
    private String[] title = {"常用中药方", "常用西药方"};
    private TabLayout tabLayoutView;
    /**
     * Sized from title, so one label is kept per title.
     */
    private TabTextView[] tabTextViews = new TabTextView[title.length];
    private ViewPagerNotSlide viewPager;
    private MBasePageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_common_me);
        setBarBack();
        setBarColor();
        setBarTvText(1, "我的常用方");
        setBarTvText(2, -16215041, "新加常用方");
        initViews();
        doRequest();
    }

    private void initViews() {
        tabLayoutView = (TabLayout) findViewById(R.id.tab_layout_view);
        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_page);
        adapter = new MBasePageAdapter(getPages());
        viewPager.setAdapter(adapter);
        tabLayoutView.setupWithViewPager(viewPager);
        setTadIcon(tabLayoutView);

    }

    private ArrayList<MBaseViewPage> getPages() {
        ArrayList<MBaseViewPage> list = new ArrayList<>();
        // Page order must match title: index 0 gets type 1, index 1 gets type 2.
        list.add(new CommonUsersPager(this, 1));
        list.add(new CommonUsersPager(this, 2));
        return list;
    }

    private void setTadIcon(TabLayout tabLayout) {
        for (int i = 0; i < title.length; i++) {
            tabLayout.newTab();
            // setupWithViewPager has already made one tab per page, so this index works only while
            // title has no more entries than getPages returns pages; an extra title gives a null
            // tab.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TabTextView textView = new TabTextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setText(title[i]);
            textView.setTextColor(getResources().getColorStateList(mpat.R.color.mpat_tab));
            tab.setCustomView(textView);
            tabTextViews[i] = textView;
        }
    }

    @Override
    protected void option() {
        // Handles the bar's "新加常用方" action.
        ActivityUtile.startActivity(DrugTypeActivity.class);
    }
}
