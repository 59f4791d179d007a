/*
 * Shows a paged list of a patient's consultation records and opens a detail screen when one is
 * tapped. initViews wires the list and adapter, then calls doRequest. doRequest creates the shared
 * ConsultRecordsManager on first use, sets the patient id from the arg0 extra and fetches a page.
 * Results come back through onBack: action 700 replaces or appends rows depending on whether the
 * manager is on its first page, and 701 marks loading as failed. Pull-to-refresh and load-more
 * both go through OnLoading, which resets paging only on refresh.
 */
package mpat.ui.activity.pats.record.consultaion;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;

import mpat.R;
import mpat.net.manage.records.consultaion.ConsultRecordsManager;
import mpat.net.res.record.ConsultInfo;
import mpat.net.res.record.ConsultRecordsRes;
import mpat.ui.adapter.record.ConsultationRecordAdapter;

public class ConsultationRecordActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {

    private SwipeRefreshLayout sr;
    private RefreshList lv;
    private ConsultationRecordAdapter consultRecordAdapter;
    private ConsultRecordsManager consultRecordsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_consultation_record, true);
        setBarTvText(1, "平台咨询记录");
        setBarBack();
        setBarColor();
        initViews();
    }

    private void initViews() {
        lv = (RefreshList) findViewById(R.id.lv);
        consultRecordAdapter = new ConsultationRecordAdapter();
        lv.setAdapter(consultRecordAdapter);
        lv.setOnItemClickListener(this);
        lv.setOpenRefresh();
        lv.setOnLoadingListener(new OnLoading());
        // Must run here so consultRecordsManager exists before OnLoading can fire, because
        // OnLoading uses it without a null check.
        doRequest();
    }

    class OnLoading implements OnLoadingListener {

        @Override
        public void onLoadingChanged(boolean isRefresh) {
            if (isRefresh) {
                // Resetting first makes isFirstPage true, so the 700 branch in onBack replaces the
                // list instead of appending to it.
                consultRecordsManager.resetPage();
            }
            doRequest();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ConsultRecordsRes records = consultRecordAdapter.getItem(position);
        ConsultInfo info = records.consultInfo;
        String consultId = info.id;
        // Video consultations open a different detail screen that also receives a second argument
        // "2". Every other type, including a null consultType, passes only the id.
        if ("VIDEO".equals(info.consultType)) {
            ActivityUtile.startActivity(activity.application.getActivityClass("MDocVideoConsultDetailsActivity"), new String[]{consultId, "2"});
        } else {
            ActivityUtile.startActivity(activity.application.getActivityClass("MDocConsultDetailsActivity"), new String[]{consultId});
        }
    }

    @Override
    protected void doRequest() {
        if (consultRecordsManager == null) {
            consultRecordsManager = new ConsultRecordsManager(this);
        }
        // The patient id is read again on each request, so refresh and load-more always query the
        // same patient.
        consultRecordsManager.setPatId(getStringExtra("arg0"));
        consultRecordsManager.doRequest();
    }

    @Override
    public void onBack(int action, Object data, String msg, String tag) {
        switch (action) {
            case 700:
                List<ConsultRecordsRes> consultRecordsResList = (List<ConsultRecordsRes>) data;
                if (consultRecordsManager.isFirstPage()) {
                    consultRecordAdapter.setItems(consultRecordsResList);
                } else {
                    consultRecordAdapter.addItems(consultRecordsResList);
                }
                // Load-more stays enabled only while the manager reports another page.
                lv.setLoadMore(consultRecordsManager.hasNextPage());
                break;

            case 701:
                loadingFailed();
                break;
        }
        loadingSucceed();
        super.onBack(action, data, msg, tag);
        // Runs for every action, so the refresh or load-more indicator ends even when loading
        // fails.
        lv.onRenovationComplete();
    }

}
