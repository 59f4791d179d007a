/*
 * Loads a full exam report for a hospital and check code and shows it as expandable sections.
 * onViewCreated sets up the adapter and manager and then sends the request. When onBack gets code
 * 300, it turns the MedicalAllRes into three levels: a Health for each check type, a HealthGroup
 * for each check and a HealthItem for each measured item. The hasAbnormal field is shared between
 * buildItems and buildGroups: buildItems resets and sets it, and buildGroups reads it right
 * afterwards, so that order must stay.
 */
package mpat.ui.page.medical;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.library.baseui.utile.other.NumberUtile;
import com.list.library.bean.TagBean;
import com.list.library.bean.TagItemBean;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.pages.MBaseViewPage;

import mpat.R;
import mpat.net.manage.report.medical.MedicalsDetailsManager;
import mpat.net.res.report.medical.MedicalAllRes;
import mpat.net.res.report.medical.MedicalDetailProjectRes;
import mpat.net.res.report.medical.MedicalDetailsRes;
import mpat.net.res.report.medical.MedicalTypeRes;
import mpat.ui.adapter.report.medical.MedicalDetailsAllAdapter;
import mpat.ui.bean.Health;
import mpat.ui.bean.HealthGroup;
import mpat.ui.bean.HealthItem;

/**
 * 全部体检报告界面
 */
public class MedicalDetailsAllPager extends MBaseViewPage {

    private RecyclerView recyclerView;
    private MedicalDetailsAllAdapter adapter;
    private MedicalsDetailsManager manager;
    /**
     * Holds whether the last buildItems call found an item whose trend is above 1.
     */
    private boolean hasAbnormal;
    private String hosId;
    private String checkCode;

    public MedicalDetailsAllPager(Context context, String hosId, String checkCode) {
        super(context, true);
        this.hosId = hosId;
        this.checkCode = checkCode;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.hos_page_medical_details_all);

        recyclerView = (RecyclerView) findViewById(R.id.rc_view);
        adapter = new MedicalDetailsAllAdapter(context, recyclerView);
        adapter.setRecyclerViewType(context, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        manager = new MedicalsDetailsManager(this);
        // Query parameters must be set before the first doRequest.
        manager.setQueryParams(hosId,checkCode);
        doRequest();
    }

    @Override
    public void doRequest() {
        manager.doRequest();
    }

    @Override
    public void onBack(int what, Object data, String msg, String other) {
        switch (what) {
            case 300:
                MedicalAllRes report = (MedicalAllRes) data;
                bindReport(report);
                // Any code other than 300 shows the failed state; the base onBack runs in both
                // cases.
                loadingSucceed();
                break;
            default:
                loadingFailed();
                break;
        }
        super.onBack(what, data, msg, other);
    }

    private void bindReport(MedicalAllRes report) {
        // report.list must be non-null here; an empty list leaves the adapter with no sections.
        List<MedicalTypeRes> list = report.list;
        List healths = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MedicalTypeRes res = list.get(i);
            Health health = new Health();
            // Each section starts out marked open.
            health.open = true;
            health.name = res.checktype;
            health.items = buildGroups(res.list);
            healths.add(health);
        }
        adapter.setData(healths);
    }

    private ArrayList<TagBean> buildGroups(List<MedicalDetailsRes> list) {
        ArrayList<TagBean> beans = new ArrayList<TagBean>();
        // A null or empty check list gives a section with no groups.
        if (list == null || list.size() == 0) return beans;
        MedicalDetailsRes detailsRes;
        for (int i = 0; i < list.size(); i++) {
            detailsRes = list.get(i);
            HealthGroup group = new HealthGroup();
            // The group's index becomes its level and is copied onto each of its items.
            group.level = i;
            group.title = detailsRes.checkName;
            group.items = buildItems(group.level, detailsRes.list);
            // buildItems 刚刚算出本组是否有异常项
            group.showTag = hasAbnormal;
            beans.add(group);
        }
        return beans;
    }

    private ArrayList<TagItemBean> buildItems(int level, List<MedicalDetailProjectRes> list) {
        ArrayList<TagItemBean> items = new ArrayList<>();
        // Reset before the empty-list return, so a group with no items reports no abnormal item.
        hasAbnormal = false;
        if (list == null || list.size() == 0) return items;
        MedicalDetailProjectRes projectRes;
        for (int i = 0; i < list.size(); i++) {
            projectRes = list.get(i);
            HealthItem item = new HealthItem();
            item.level = level;
            item.position = i;
            item.description = projectRes.itemDescription;
            item.projectName = projectRes.itemName;
            item.result = projectRes.itemResult;
            item.referenceValue = projectRes.itemRange;
            item.valueText = projectRes.itemUnit;
            // itemAbnormal is converted with NumberUtile.toInt, with 1 passed as the default.
            // Example: "2" gives trend 2 and sets hasAbnormal; a trend of 1 or 0 leaves it false.
            int trend = NumberUtile.toInt(projectRes.itemAbnormal, 1);
            // Once the flag is true it stays true for the rest of the list, so one abnormal item
            // flags the whole group.
            if (!hasAbnormal)
                hasAbnormal = trend <= 1 ? false : true;

            item.trend = trend;
            items.add(item);
        }
        return items;
    }

}
