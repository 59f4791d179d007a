package mpat.ui.page.report.check;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

import mpat.R;
import mpat.net.manage.report.check.CheckExamineManager;
import mpat.net.manage.report.check.CheckVerifyManager;
import mpat.net.res.report.check.CheckReportResult;
import mpat.net.res.report.check.TestReportResult;
import mpat.ui.activity.report.check.CheckExamineDetailActivity;
import mpat.ui.activity.report.check.CheckVerifyDetailActivity;
import mpat.ui.adapter.report.check.HosCheckExamineAdapter;
import mpat.ui.adapter.report.check.HosCheckVerifyAdapter;

/**
 * 检查报告列表
 */
public class HosChecksPager extends MBaseViewPage implements AdapterView.OnItemClickListener {

    private ListView listView;
    private CheckExamineManager examineManager;
    private CheckVerifyManager verifyManager;
    private HosCheckExamineAdapter examineAdapter;
    private HosCheckVerifyAdapter verifyAdapter;
    private String checkType;
    private String patientId;
    private String visitId;

    private String admissionNo;
    private String endDate;
    private String startDate;
    private String keyword;
    private int queryType;

    /**
     * The query values are kept as given and passed to the managers on each request.
     */
    public HosChecksPager(Context context, String checkType, int queryType, String patientId, String visitId, String admissionNo, String keyword, String startDate, String endDate) {
        super(context, true);
        this.checkType = checkType;
        this.patientId = patientId;
        this.visitId = visitId;
        this.queryType = queryType;
        this.admissionNo = admissionNo;
        this.keyword = keyword;
        this.startDate = startDate;
        this.endDate = endDate;
    }


    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mbase_view_list);
        listView = (ListView) findViewById(R.id.lv);
        listView.setBackgroundColor(0xfff1f1f1);
        listView.setOnItemClickListener(this);
        // "1-1"、"1-2" 为检查报告，"2" 为检验报告
        if("1-1".equals(checkType) || "1-2".equals(checkType)) {
            examineAdapter = new HosCheckExamineAdapter();
            listView.setAdapter(examineAdapter);
            examineManager = new CheckExamineManager(this,checkType);
        }

        if("2".equals(checkType)) {
            verifyAdapter = new HosCheckVerifyAdapter();
            listView.setAdapter(verifyAdapter);
            verifyManager = new CheckVerifyManager(this);
        }
        // Requests as soon as the view exists. A checkType other than "1-1", "1-2" or "2" leaves
        // both managers null, and no request is sent.
        doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if("1-1".equals(checkType) || "1-2".equals(checkType)) {
            TestReportResult result = examineAdapter.getItem(position);
            // The query dates are attached to the item before it is passed to the detail screen.
            // The argument order is endDate, then startDate.
            result.setDate(endDate,startDate);
            ActivityUtile.startActivity(CheckExamineDetailActivity.class,result);
        }else if("2".equals(checkType)) {
            CheckReportResult result = verifyAdapter.getItem(position);
            // The verify detail screen also receives admissionNo.
            ActivityUtile.startActivity(CheckVerifyDetailActivity.class,result,admissionNo);
        }
    }

    @Override
    public void doRequest() {
        requestData();
    }


    public void requestData() {
        if("1-1".equals(checkType) || "1-2".equals(checkType)){
            // Only the examine query sends startDate; the verify query does not.
            examineManager.setQueryParams(patientId,visitId,admissionNo,queryType,startDate);
            examineManager.doRequest();
        }
        if("2".equals(checkType)) {
            verifyManager.setQueryParams(patientId,visitId,admissionNo,queryType);
            verifyManager.doRequest();
        }
    }


    /**
     * Holds the emptiness of the most recent result only.
     */
    boolean isEmpty;
    @Override
    public void onBack(int what, Object data, String msg, String tag) {
        switch (what){
            // 706 carries the examine list and 300 the verify list. Every other code, including
            // 301 and 708, ends in loadingFailed.
            case 706:
                List<TestReportResult> results = (List) data;
                // keyword is passed to the adapter together with the results. The list goes to the
                // adapter before it is checked for null.
                examineAdapter.setData(results,keyword);
                // A null or empty list shows the "no reports found" message instead of the list.
                isEmpty = results == null || results.size() == 0 ;
                loadingSucceed(isEmpty,"没有查询到您的报告单",true);
                break;
            case 300:
                List<CheckReportResult> checkRows = (List) data;
                verifyAdapter.setData(checkRows,keyword);
                isEmpty = checkRows == null || checkRows.size() == 0;
                loadingSucceed(isEmpty,"没有查询到您的报告单",true);
                break;
            case 301:
                loadingFailed();
                break;
            case 708:
                loadingFailed();
                break;
            default:
                loadingFailed();
                break;
        }
        // Runs for every code, after this page has updated its own loading state.
        super.onBack(what, data, msg, tag);
    }
}
