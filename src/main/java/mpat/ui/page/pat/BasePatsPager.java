/*
 * Shows a flat list of patient sections taken from the database, using a BasePatsAdapter that the
 * subclass supplies through bindAdapter. bindAdapter uses patsLayout and loads data at once, so it
 * must follow onViewCreated. Pull and load events start the network request for groups with
 * patients. handleRefreshResult is then called with the outcome code to reload from the database
 * and stop the refresh animation.
 */
package mpat.ui.page.pat;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import modulebase.ui.pages.MBaseViewPage;

import mpat.R;
import mpat.db.PatDBManager;
import mpat.net.manage.pat.group.PatGroupListManager;
import mpat.net.res.pat.details.PatDetails;
import mpat.ui.adapter.pat.BasePatsAdapter;
import mpat.ui.view.PatsLayout;

public class BasePatsPager extends MBaseViewPage implements AdapterView.OnItemClickListener {

    protected PatsLayout patsLayout;
    protected BasePatsAdapter adapter;

    public BasePatsPager(Context mContext) {
        super(mContext, true);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_pats);
        patsLayout = (PatsLayout) findViewById(R.id.pats_layout);
        RefreshList listView = patsLayout.getListView();
        // Pull-to-refresh is turned on for the list.
        listView.setOpenRefresh();
        listView.setOnLoadingListener(new OnLoading());
        listView.setOnItemClickListener(this);

        // The same swipe layout is registered with both patsLayout and the base page.
        patsLayout.setSwipeRefreshLayout(listView.getSwipeLayout());
        setLayoutRefresh(listView.getSwipeLayout());

    }


    protected void bindAdapter(BasePatsAdapter adapter) {
        this.adapter = adapter;
        patsLayout.setAdapter(adapter);
        loadData();
    }


    class OnLoading implements OnLoadingListener {
        @Override
        public void onLoadingChanged(boolean isRefresh) {
            // isRefresh is ignored, so both pull-to-refresh and load-more run the same full
            // request.
            doRequest();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void doRequest() {
        PatGroupListManager.getInstance().withPatients().doRequest();
    }

    protected void loadData() {
        List<List<PatDetails>> sortedPatLists = PatDBManager.getSortedPatLists();
        adapter.setPats(sortedPatLists);
        // The page counts as empty when there are no sections at all.
        loadingSucceed(sortedPatLists.size() == 0, true);
    }

    /**
     * 处理刷新结果
     *
     * @param refreshCode 刷新代码
     */
    public void handleRefreshResult(int refreshCode) {
        switch (refreshCode) {
            // Code 0 means the request succeeded, so the list is rebuilt from the database. Code
            // -1 stops the animation and keeps any rows already shown, falling back to the
            // database only when the list is empty. Any other code changes nothing and leaves the
            // refresh running.
            case 0:
                loadData();
                patsLayout.getListView().onRenovationComplete();
                break;
            case -1:
                patsLayout.getListView().onRenovationComplete();
                if (adapter.getCount() != 0) {
                    loadingSucceed();
                } else {
                    this.loadData();
                }
                break;
        }
    }
}
