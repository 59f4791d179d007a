/*
 * Shows the doctor's paged withdrawal history in a refreshable list under a colored hint header.
 * onCreate sets up the list and header, creates DocIncomeExtractManager and requests the first
 * page. LoadingListener moves the manager to the next page before each load-more. onBack either
 * replaces or extends the adapter's items, depending on whether the result is the first page.
 */
package dranodor.ui.activity.income;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;
import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;

import dranodor.R;
import dranodor.net.manager.income.DocIncomeExtractManager;
import dranodor.net.res.income.IncomeExtractRes;
import dranodor.ui.adapter.DocIncomeExtractAdapter;

/**
 * 提现记录
 *
 */
public class DocIncomExtractRecordActivity extends MBaseNormalBar {

    private RefreshList lv;
    private DocIncomeExtractAdapter adapter;
    private DocIncomeExtractManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_list_more, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "提现记录");

        lv = (RefreshList) findViewById(R.id.lv);

        lv.setBackgroundColor(0xfff5f5f5);
        adapter = new DocIncomeExtractAdapter();
        lv.setAdapter(adapter);
        lv.setOnLoadingListener(new LoadingListener());
        addHead();
        // The manager has to exist before doRequest runs, because doRequest calls it directly.
        manager = new DocIncomeExtractManager(this);
        doRequest();
    }

    private void addHead() {
        View view = LayoutInflater.from(this).inflate(R.layout.mdoc_income_extract_head, null);
        TextView tv = (TextView) view.findViewById(R.id.extract_hint_tv);
        // Four colors pair by index with four texts, alternating gray and blue; the <br/> in the
        // third text starts a new line.
        tv.setText(StringUtile.getColorHtml(new String[]{"#999999", "#0B93FF", "#999999", "#0B93FF"},
                new String[]{"该处显示的是扣除平台或医院管理费用后的税前收入；实际到账金额还要",
                        "个人所得税。", "<br/>由于银行系统延迟，实际到账时间可能", "略晚于提现时间"}));
        lv.addHeaderView(view);
    }

    @Override
    protected void doRequest() {
        manager.doRequest();
    }

    @Override
    public void onBack(int what, Object obj, String error, String tag) {
        switch (what) {
            case 300:
                List<IncomeExtractRes> list = (List<IncomeExtractRes>) obj;
                // The first page replaces the items and later pages append to them.
                if (manager.isFirstPage()) {
                    adapter.setItems(list);
                } else {
                    adapter.addItems(list);
                }
                // Load-more stays on only while another page exists.
                lv.setLoadMore(manager.hasNextPage());
                loadingSucceed();
                break;
            // Any code other than 300 counts as a failure.
            default:
                loadingFailed();
                break;
        }
        // Called for every code, so the list leaves its loading state on success and failure
        // alike.
        lv.onRenovationComplete();
        super.onBack(what, obj, error, tag);
    }

    class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoadingChanged(boolean startPull) {
            // The page advances only when startPull is true. Otherwise the request goes out with
            // the manager's current page.
            if (startPull) {
                manager.nextPage();
            }
            doRequest();
        }
    }

    private void test() {
        List<IncomeExtractRes> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            IncomeExtractRes item = new IncomeExtractRes();
            item.makeFee = "1000000";
            item.outTime = new Date();
            list.add(item);
        }
        adapter.setItems(list);
    }
}
