/*
 * Paged, pull-to-refresh list of the user's own checks ("arg0" is "1") or lab tests (any other
 * value). ExaMeDataManager holds the paging state. onBack replaces the items when the result is
 * the first page, appends them otherwise, and enables load-more while hasNextPage is true.
 * OnLoading resets the page before a refresh; a load-more request just continues to the next page.
 * Tapping a row opens ExaminationDetailsActivity with the row's id and type.
 */
package mivolia.ui.activity.exa;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import mivolia.R;
import mivolia.net.manger.exa.ExaMeDataManager;
import mivolia.net.res.exa.ExamDataRes;
import mivolia.ui.adapter.exa.ExamMeAdapter;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

/**
 * describe：我的检查检验
 */

public class ExasMeActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener{
    private RefreshList lv;
    private ExamMeAdapter mAdapter;
    private SwipeRefreshLayout sr;

    private ExaMeDataManager exaMeDataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_exas_me);
        setBarColor();
        setBarBack();
        // TextUtils.equals accepts null, so a missing extra simply gives "我的检验".
        if (TextUtils.equals("1", getStringExtra("arg0"))){
            setBarTvText(1, "我的检查");
        }else {
            setBarTvText(1, "我的检验");
        }

        initViews();
        // Views and the adapter must exist before initData requests, because onBack writes into
        // mAdapter and lv.
        initData();
    }

    private void initData(){
        exaMeDataManager = new ExaMeDataManager(this);
        // Uses the same "1" test as the title so the bar text and the requested type agree.
        if (TextUtils.equals("1", getStringExtra("arg0"))){
            exaMeDataManager.setCheckType();
        }else {
            exaMeDataManager.setInspectType();
        }


        doRequest();
    }

    @Override
    protected void doRequest() {
        exaMeDataManager.doRequest();
    }

    private void initViews(){
        sr = (SwipeRefreshLayout) findViewById(R.id.sr);
        lv = (RefreshList) findViewById(R.id.lv);
        lv.setOpenRefresh();
        sr.setColorSchemeColors(getResources().getColor(R.color.mbaseHomophony1));
        lv.setOnLoadingListener(new OnLoading());
        mAdapter = new ExamMeAdapter(this);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(this);
    }

    @Override
    public void onBack(int requestCode, Object object, String msg, String tag) {
        switch (requestCode){
            case 500://有数据
                loadingSucceed();

                List<ExamDataRes> data = (List<ExamDataRes>)object;
                // After a refresh, resetPage makes this the first page, so old rows are replaced;
                // later pages are appended.
                if (exaMeDataManager.isFirstPage()){
                    mAdapter.setItems(data);
                }else {
                    mAdapter.addItems(data);
                }
                // Load-more stays enabled only while the manager reports another page.
                lv.setLoadMore(exaMeDataManager.hasNextPage());
                break;
            // On failure the rows already shown are kept; only the message and failed state are
            // shown.
            case 501: //没有
                loadingFailed();
                ToastUtile.showShortToast(msg);
                break;
        }
        // Runs for every code so the refresh or load-more indicator stops even after a failure.
        lv.onRenovationComplete();
        super.onBack(requestCode, object, msg, tag);
    }

    /**
     * Inner class so it can reach the activity's manager and doRequest.
     */
    class OnLoading implements OnLoadingListener {
        @Override
        public void onLoadingChanged(boolean isRefresh) {
            if (isRefresh){
                // Refresh starts over at the first page; without the reset it would fetch the
                // following page and append it.
                exaMeDataManager.resetPage();
            }
            doRequest();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExamDataRes res=mAdapter.getItem(position);
        // res.id and res.type arrive in the details screen as "arg0" and "arg1". There "CHECK" or
        // "INSPECT" choose its labels.
        ActivityUtile.startActivity(ExaminationDetailsActivity.class, new String[]{res.id, res.type});
    }
}
