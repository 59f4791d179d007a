/*
 * Shows the detail of one physical examination report. The caller passes the list item as extra
 * "bean" and the hospital id as "arg0", and the manager is queried with that id and the item's
 * checkcode. The result arrives in onBack, which builds a three-tab pager from it. Tapping the
 * interpretation view then opens MedicalDocsActivity with the report date and the check results.
 */
package mpat.ui.activity.report.medical;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

import mpat.R;
import mpat.net.manage.report.medical.MedicalsDetailsManager;
import mpat.net.res.report.medical.MedicalAllRes;
import mpat.net.res.report.medical.MedicalRes;
import mpat.ui.page.medical.MedicalDetailsAbnormalPager;
import mpat.ui.page.medical.MedicalDetailsAllPager;

public class MedicalDetailsActivity extends MBaseNormalBar {

    /**
     * Hospital id from extra "arg0". It is reused by the third tab page.
     */
    private String hosId;//医院id
    private MedicalsDetailsManager manager;
    /**
     * Filled in getAdapter from the response and later sent to MedicalDocsActivity. The click
     * listener is only attached in init, after this is set, so a click never sees it unset.
     */
    private String checkResults;
    /**
     * List item passed in as "bean". Its checkcode keys the query, and its doctor names and dates
     * are copied onto the response.
     */
    private MedicalRes medicalRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_medical_details, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "体检报告详情");
        // The caller must supply a MedicalRes under "bean", because its checkcode is read a few
        // lines below.
        medicalRes = (MedicalRes) getObjectExtra("bean");
        manager = new MedicalsDetailsManager(this);
        hosId = getStringExtra("arg0");
        manager.setQueryParams(hosId, medicalRes.checkcode);
        doRequest();
    }

    @Override
    public void doRequest() {
        manager.doRequest();
    }

    private void init(MedicalAllRes resInfo) {
        findViewById(R.id.medical_unscramble_tv).setOnClickListener(this);
        TabLayout tablayout = (TabLayout) findViewById(R.id.view_pager_indicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(getAdapter(resInfo));
        tablayout.setupWithViewPager(viewPager);
    }

    private MBasePageStringAdapter getAdapter(MedicalAllRes resInfo) {
        // Copies the doctor and date fields from the list item onto the response, so both
        // abnormal-result pages can read them from one object.
        resInfo.auditdocname = medicalRes.auditdocname;
        resInfo.checkdocname = medicalRes.checkdocname;
        resInfo.checkdate = medicalRes.checkdate;
        resInfo.auditdate = medicalRes.auditdate;
        checkResults = resInfo.checkresults;
        ArrayList<MBaseViewPage> pages = new ArrayList<>();
        // Both pages share resInfo and differ only by 0 or 1. Index 0 pairs with the first tab
        // title, index 1 with the second.
        pages.add(new MedicalDetailsAbnormalPager(this, 0, resInfo));
        pages.add(new MedicalDetailsAbnormalPager(this, 1, resInfo));
        // The project page gets only hosId and checkcode, not the response.
        pages.add(new MedicalDetailsAllPager(this, hosId, medicalRes.checkcode));
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("体检结果");
        tabs.add("总检建议");
        tabs.add("检查项目");
        MBasePageStringAdapter adapter = new MBasePageStringAdapter();
        adapter.setPages(pages, tabs);
        return adapter;
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.medical_unscramble_tv) {
            // Passed as arg0..arg2. The trailing "0" makes MedicalDocsActivity choose the
            // PHYSICAL_EXAMINATION module and the interpretation title.
            ActivityUtile.startActivity(MedicalDocsActivity.class, new String[]{medicalRes.reportdate, checkResults, "0"});
        }
    }

    @Override
    public void onBack(int what, Object obj, String msg, String other) {
        // Only a what of 300 counts as success. Any other code shows the failure state and builds
        // no pages.
        if (what != 300) {
            loadingFailed();
        } else {
            MedicalAllRes resInfo = (MedicalAllRes) obj;
            // A successful response with no body does not build the pager.
            if (resInfo == null) {
                loadingSucceed(true, true);
            } else {
                init(resInfo);
                loadingSucceed();
            }
        }
        // The base handler runs after every branch.
        super.onBack(what, obj, msg, other);
    }
}
