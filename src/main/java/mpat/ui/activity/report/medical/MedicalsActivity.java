/*
 * Shows a patient's physical examination reports in two tabs, one for the past year and one for
 * the past three years. Four string extras (id card, hospital id, hospital name, id card type) go
 * unchanged to both MedicalsPager instances. The pages differ only in their last argument, 0 or 1,
 * which follows the tab title order.
 */
package mpat.ui.activity.report.medical;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.pages.MBaseViewPage;

import mpat.R;
import mpat.ui.page.medical.MedicalsPager;

public class MedicalsActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_medicals);
        setBarColor();
        setBarBack();
        setBarTvText(1, "体检报告");
        TabLayout tablayout = (TabLayout) findViewById(R.id.view_pager_indicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(getAdapter());
        tablayout.setupWithViewPager(viewPager);
    }

    private MBasePageStringAdapter getAdapter() {
        // Extras arg0..arg3 are read in this fixed order. Each one is handed to both pages as-is.
        String idCard = getStringExtra("arg0");
        String hosId = getStringExtra("arg1");
        String hosName = getStringExtra("arg2");
        String idCardType = getStringExtra("arg3");
        ArrayList<MBaseViewPage> pages = new ArrayList<>();
        // The final 0 or 1 picks the period, and the list order must stay aligned with the tab
        // titles below.
        pages.add(new MedicalsPager(this, idCard, hosId, hosName, idCardType, 0));//一年内
        pages.add(new MedicalsPager(this, idCard, hosId, hosName, idCardType, 1));//三年内
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("一年内");
        tabs.add("三年内");
        MBasePageStringAdapter adapter = new MBasePageStringAdapter();
        adapter.setPages(pages, tabs);
        return adapter;
    }
}
