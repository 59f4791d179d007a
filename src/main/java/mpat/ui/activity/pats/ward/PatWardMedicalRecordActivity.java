/*
 * Shows three tabbed pages of a patient's ward records inside a ViewPagerNotSlide, with a
 * TabLayout whose tabs get custom text views. initViews builds the pages, attaches the adapter,
 * links the tabs to the pager and then restyles the tabs. This order is needed because the tabs
 * exist only after setupWithViewPager has run.
 */
package mpat.ui.activity.pats.ward;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.Gravity;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

import mpat.R;
import mpat.ui.page.pat.PatWardMedicalRecordPage;
import mpat.ui.view.TabTextView;

public class PatWardMedicalRecordActivity extends MBaseNormalBar {

    private TabLayout viewPagerIndicator;
    private ViewPagerNotSlide viewPager;
    private MBasePageAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_ward_medical_record);
        initViews();
        setBarColor();
        setBarTvText(1,"患者");
    }


    private void initViews() {
        viewPagerIndicator = (TabLayout) findViewById(R.id.view_pager_indicator);
        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_pager);
        adapter = new MBasePageAdapter(getViews());
        viewPager.setAdapter(adapter);
        viewPagerIndicator.setupWithViewPager(viewPager);
        setTadIcon(viewPagerIndicator);

    }

    /**
     * Each of the three pages is a separate PatWardMedicalRecordPage instance. Their count must
     * match getTitles, because setTadIcon looks up tabs by title position.
     */
    private ArrayList<MBaseViewPage> getViews() {
        ArrayList<MBaseViewPage> pagingPats = new ArrayList<>();
        pagingPats.add(new PatWardMedicalRecordPage(this));
        pagingPats.add(new PatWardMedicalRecordPage(this));
        pagingPats.add(new PatWardMedicalRecordPage(this));
        return pagingPats;
    }

    private void setTadIcon(TabLayout tabLayout) {
        // Loops over the three titles. getTabAt(i) returns a tab created by setupWithViewPager, so
        // a title list longer than the page list would give a null tab here and setCustomView
        // would then fail.
        for (int i=0;i<getTitles().size();i++){
            tabLayout.newTab();
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TabTextView tabTextView=new TabTextView(this);
            tabTextView.setGravity(Gravity.CENTER);
            tabTextView.setText(getTitles().get(i));
            tabTextView.setTextColor(getResources().getColorStateList(R.color.mpat_tab));
            tab.setCustomView(tabTextView);
        }
    }

    private ArrayList<String> getTitles(){
        ArrayList<String> titles = new ArrayList<>();
        titles.add("住院病历");
        titles.add("门诊病历");
        titles.add("检验报告");
        return titles;
    }

}
