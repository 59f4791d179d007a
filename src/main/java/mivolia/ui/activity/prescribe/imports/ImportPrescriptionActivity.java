/*
 * Shows two tabs for importing a prescription, a common-prescription page and a history page,
 * built from the string extras "arg0" to "arg3". The extras are read before the pages are built,
 * because both pagers take them in their constructors. The bar's right-hand text opens
 * CommonMeActivity through option(). Tab labels depend on type: "1" gives the Chinese-medicine
 * label, any other value gives the western one.
 */
package mivolia.ui.activity.prescribe.imports;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import mivolia.R;
import mivolia.ui.activity.prescribe.commonly.CommonMeActivity;
import mivolia.ui.pager.imports.ImpCommPresPager;
import mivolia.ui.pager.imports.ImpHisPresPager;
import mivolia.ui.view.tab.TabPres;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

import mpat.ui.view.TabTextView;

/**
 * 描述：导入处方
 */

public class ImportPrescriptionActivity extends MBaseNormalBar {

    private String[] title;
    private TabPres indicator;
    private ViewPager viewPager;
    private MBasePageAdapter adapter;
    private String patId, compatId,isAdd,type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_import_presc);
        setBarBack();
        setBarColor();
        setBarTvText(1, "导入处方");
        setBarTvText(2, Color.rgb(8, 147, 255), "管理常用方");
        // initData must run first: getViews passes patId, compatId, isAdd and type to the pager
        // constructors, which would otherwise get nulls.
        initData();
        initViews();
    }

    @Override
    protected void option() {
        ActivityUtile.startActivity(CommonMeActivity.class);
    }

    private void initData() {
        patId = getStringExtra("arg0");
        compatId = getStringExtra("arg1");
        isAdd = getStringExtra("arg2");
        type = getStringExtra("arg3");
    }

    private void initViews() {
        indicator = (TabPres) findViewById(mpat.R.id.view_pager_indicator);
        viewPager = (ViewPagerNotSlide) findViewById(mpat.R.id.view_pager);
        adapter = new MBasePageAdapter(getViews());
        viewPager.setAdapter(adapter);
        indicator.setupWithViewPager(viewPager);
        // TextUtils.equals accepts null, so a missing type falls through to the western label
        // instead of throwing.
        if(TextUtils.equals("1",type))
            title = new String[]{"常用中药方", "历史处方",};
        else
            title = new String[]{"常用西药方", "历史处方",};
        // Titles are applied after setupWithViewPager has created the tabs, replacing each tab's
        // view with a custom TextView.
        setTadIcon(indicator);
    }

    private ArrayList<MBaseViewPage> getViews() {
        ArrayList<MBaseViewPage> pages = new ArrayList<>();
        // Page order matches the title array: index 0 is the common-prescription page, index 1 the
        // history page.
        pages.add(new ImpCommPresPager(this,isAdd,type));
        pages.add(new ImpHisPresPager(this, patId, compatId,isAdd,type));
        return pages;
    }

    private void setTadIcon(TabLayout tabLayout) {
        for (int i = 0; i < title.length; i++) {
            tabLayout.newTab();
            // If the pager yields fewer tabs than titles, getTabAt returns null and that label is
            // skipped.
            final TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            TabTextView icon = new TabTextView(this);
            icon.setGravity(Gravity.CENTER);
            icon.setText(title[i]);
            icon.setTextColor(getResources().getColorStateList(R.color.mpat_tab));
            if (tabAt != null)
                tabAt.setCustomView(icon);
        }
    }
}
