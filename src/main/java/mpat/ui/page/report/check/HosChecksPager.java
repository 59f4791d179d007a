/*
 * Lists a patient's hospital report results and opens the matching detail screen when an item is
 * tapped. checkType picks the path in onViewCreated: "1-1" or "1-2" uses the examine adapter and
 * CheckExamineManager, and "2" uses the verify adapter and CheckVerifyManager. Any other value
 * creates neither, so requests and taps then do nothing. Managers answer through onBack with a
 * code: 706 carries examine results and 300 carries verify results, and every other code marks
 * loading as failed.
 */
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
    /**
     * The constructor arguments stored from here on are kept for building queries and detail
     * screens.
     */
    private String checkType;
    private String idCard;
    private String idCardType;

    private String hosId;
    private String titleKind;
    private String inspectType;
    private String hosName;
    private int queryType;

    /**
     * Only the arguments are stored here; views and managers are created later in onViewCreated.
     */
    public HosChecksPager(Context context, String checkType, int queryType, String idCard, String idCardType, String hosId, String hosName, String inspectType, String titleKind) {
        super(context, true);
        this.checkType = checkType;
        this.idCard = idCard;
        this.idCardType = idCardType;
        this.queryType = queryType;
        this.hosId = hosId;
        this.hosName = hosName;
        this.inspectType = inspectType;
        this.titleKind = titleKind;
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
            // The manager receives this page for its onBack callbacks, along with checkType.
            examineManager = new CheckExamineManager(this,checkType);
        }

        if("2".equals(checkType)) {
            verifyAdapter = new HosCheckVerifyAdapter();
            listView.setAdapter(verifyAdapter);
            verifyManager = new CheckVerifyManager(this);
        }
        // The first query starts as soon as the view is built, without waiting for a refresh.
        doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if("1-1".equals(checkType) || "1-2".equals(checkType)) {
            // The list position is used directly as the adapter index.
            TestReportResult result = examineAdapter.getItem(position);
            // The title and inspection type are attached to the item before it goes to the detail screen.
            // The argument order is titleKind, then inspectType.
            result.setTitleKindAndType(titleKind,inspectType);
            ActivityUtile.startActivity(CheckExamineDetailActivity.class,result);
        }else if("2".equals(checkType)) {
            CheckReportResult result = verifyAdapter.getItem(position);
            // The verify detail screen also receives hosId.
            ActivityUtile.startActivity(CheckVerifyDetailActivity.class,result,hosId);
        }
    }

    @Override
    public void doRequest() {
        requestData();
    }


    public void requestData() {
        if("1-1".equals(checkType) || "1-2".equals(checkType)){
            // Only the examine query sends inspectType; the verify query does not.
            examineManager.setQueryParams(idCard,idCardType,hosId,queryType,inspectType);
            examineManager.doRequest();
        }
        if("2".equals(checkType)) {
            verifyManager.setQueryParams(idCard,idCardType,hosId,queryType);
            verifyManager.doRequest();
        }
    }


    /**
     * Holds whether the latest response was empty.
     */
    boolean isEmpty;
    @Override
    public void onBack(int what, Object data, String msg, String tag) {
        switch (what){
            case 706:
                // data arrives as Object and is cast without checking.
                List<TestReportResult> results = (List) data;
                // hosName is passed to the adapter together with the results. The list goes to the
                // adapter before it is checked for null.
                examineAdapter.setData(results,hosName);
                // A null list and an empty list both show the empty state with the fixed message.
                isEmpty = results == null || results.size() == 0 ;
                loadingSucceed(isEmpty,"没有查询到您的报告单",true);
                break;
            case 300:
                List<CheckReportResult> checkRows = (List) data;
                verifyAdapter.setData(checkRows,hosName);
                isEmpty = checkRows == null || checkRows.size() == 0;
                loadingSucceed(isEmpty,"没有查询到您的报告单",true);
                break;
            // Codes 301 and 708 behave the same as any unknown code.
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
        // The base onBack runs after every code, including the failure codes.
        super.onBack(what, data, msg, tag);
    }
}
