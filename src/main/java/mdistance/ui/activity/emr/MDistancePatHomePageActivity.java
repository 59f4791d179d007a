/*
 * Builds a patient's archive page from three tab titles, each with an underline, over a pager
 * holding one hospital-note page and two case pages. Tab clicks go through onClick to onTabChange,
 * which updates the highlight and moves the pager. The bar's option action opens the basic-info
 * screen. titles, lines and listPager share indexes 0 to 2, so the arrays and the pages must stay
 * in the same order.
 */
package mdistance.ui.activity.emr;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import mdistance.R;
import mdistance.net.res.examine.emr.BookEmrPatient;
import mdistance.ui.pager.emr.MDistanceCasePage;
import mdistance.ui.pager.emr.MDistanceHosNotePage;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

/**
 * 病人个人主页档案
 */

public class MDistancePatHomePageActivity extends MBaseNormalBar {

    private ArrayList<MBaseViewPage> listPager;
    private MBasePageAdapter adapter;

    private ViewPagerNotSlide viewPager;// 页面区间

    private TextView[] titles = new TextView[3];
    private View[] lines = new View[3];
    /**
     * Index of the selected tab. -1 means no tab has been chosen yet, and onTabChange uses this to
     * skip moving the pager on its first call.
     */
    private int indexPager = -1;

    private String patid,patName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdistance_pat_home_page);
        setBarColor();
        setBarBack();

        patName=getStringExtra("arg0");
        patid=getStringExtra("arg1");

        setBarTvText(1, "李四");
        setBarTvText(2, "基本信息");

        titles[0] = (TextView) findViewById(R.id.tab_title_0_tv);
        titles[1] = (TextView) findViewById(R.id.tab_title_1_tv);
        titles[2] = (TextView) findViewById(R.id.tab_title_2_tv);

        lines[0] = findViewById(R.id.tab_line_0_vw);
        lines[1] = findViewById(R.id.tab_line_1_vw);
        lines[2] = findViewById(R.id.tab_line_2_vw);

        for (int i = 0; i < titles.length; i++) {
            titles[i].setOnClickListener(this);
        }

        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_pager);

        // The adapter is set before onTabChange(0), so the pager already holds its three pages
        // when tab 0 is highlighted.
        adapter = new MBasePageAdapter(getViews());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new OnPagerChange());

        onTabChange(0);
    }

    @Override
    protected void option() {
        // The bar's option action opens the basic-info screen and passes it a newly built
        // BookEmrPatient.
        ActivityUtile.startActivity(MDistanceEmrPatInfoActivity.class,new BookEmrPatient());
    }

    /**
     * 三个分区页面
     */
    private ArrayList<MBaseViewPage> getViews() {
        listPager = new ArrayList<>();
        listPager.add(new MDistanceHosNotePage(this));
        // The second argument separates the two case pages: 1 belongs to the second tab and 2 to
        // the third.
        listPager.add(new MDistanceCasePage(this,1));
        listPager.add(new MDistanceCasePage(this,2));
        return listPager;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tab_title_0_tv) {
            onTabChange(0);
        } else if (id == R.id.tab_title_1_tv) {
            onTabChange(1);
        } else if (id == R.id.tab_title_2_tv) {
            onTabChange(2);
        }
    }

    /**
     * A click on the tab already selected returns at once. Otherwise each tab is marked selected
     * or not, and only the chosen tab's line stays visible. On the first call (indexPager -1) the
     * pager is not moved, because it already starts at item 0; onTabChange(0) from onCreate
     * therefore only highlights. A later change, for example from 0 to 2, calls onSelectPager(2)
     * and then stores 2.
     */
    protected void onTabChange(int position) {
        if (this.indexPager == position) return;

        for (int i = 0; i < titles.length; i++) {
            boolean isSelect = (i == position);
            titles[i].setSelected(isSelect);
            lines[i].setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        }

        // 判断是否首次点击加载
        if (this.indexPager == -1) {
            this.indexPager = position;
            return;
        }

        onSelectPager(position);
        this.indexPager = position;
    }

    /**
     * 选择分区页面
     */
    protected void onSelectPager(int index) {
        // Smooth-scrolls to the page whose index equals the tab index.
        viewPager.setCurrentItem(index, true);
    }

    /**
     * 分区被选择时监听
     */
    class OnPagerChange implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
