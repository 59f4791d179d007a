/*
 * Pages one audit-status list of prescriptions into a refreshable RecyclerView. onViewCreated
 * builds the adapter and a PrescriptionsManger set to this page's type, and only type 0 requests
 * at once. The manager reports back through onBack. On code 302 it replaces or appends the list
 * depending on whether the first page was loaded, and any other code marks loading as failed.
 * onData reacts to string commands that may reset paging and reload, some of them gated by the
 * pendingRefresh flag.
 */
package mivolia.ui.pager.check;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.list.library.able.OnLoadingListener;

import java.util.List;

import mivolia.R;
import mivolia.net.manger.pre.PrescriptionsManger;
import mivolia.ui.adapter.check.PreCheckAdapter;

import modulebase.ui.pages.MBaseViewPage;

public class PreCheckPage extends MBaseViewPage {
    private RecyclerView recyclerView;
    private PreCheckAdapter adapter;
    private int type;
    private PrescriptionsManger manager;
    private boolean pendingRefresh;

    /**
     * type selects the audit status that is requested and decides whether loading starts as soon
     * as the view is created.
     */
    public PreCheckPage(Context context, int type) {
        super(context, true);
        this.type = type;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mbase_view_rc_swipe_layout);

        recyclerView = (RecyclerView) findViewById(R.id.view_rv);
        adapter = new PreCheckAdapter();
        adapter.setRecyclerView(recyclerView);
        adapter.setOpenRefresh();
        adapter.setOnLoadingListener(new OnLoading());
        adapter.setRecyclerViewType(context, 1);
        recyclerView.setAdapter(adapter);

        manager = new PrescriptionsManger(this);
        manager.setAuditStatus(type);
        // Pages of other types do not load here; they wait for a later doRequest, onOption or
        // onData call.
        if (type == 0) {
            doRequest();
        }

    }

    @Override
    public void doRequest() {
        // adapter is set only in onViewCreated, just before manager, so a request made before the
        // view exists is ignored.
        if (adapter == null) {
            return;
        }
        manager.doRequest();
    }

    @Override
    public void onOption(int id) {
        doRequest();
    }

    @Override
    public void onData(String... data) {
        // Only data[0] is read: an empty array throws, and values other than "0", "1" and "2" do
        // nothing.
        switch (data[0]) {
            // "2" restarts from the first page and reloads, but only when a refresh is pending.
            case "2":
                if (!pendingRefresh) {
                    break;
                }
                pendingRefresh = false;
                manager.resetPage();
                loadingRest();
                doRequest();
                break;
            // "0" reloads without resetting the page, again only when a refresh is pending.
            case "0":
                if (!pendingRefresh) {
                    break;
                }
                pendingRefresh = false;
                doRequest();
                break;
            // "1" always restarts from the first page and reloads, clearing any pending flag.
            case "1":
                pendingRefresh = false;
                manager.resetPage();
                loadingRest();
                doRequest();
                break;
        }
    }

    @Override
    public void onBack(int what, Object object, String msg, String tag) {
        switch (what) {
            case 302:
                List list = (List) object;
                // The manager's page state when the response arrives decides between replacing and
                // appending.
                if (manager.isFirstPage()) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
                adapter.setLoadMore(manager.hasNextPage());
                // Shows the empty state only when the first page came back null or empty.
                loadingSucceed((manager.isFirstPage() && (list == null || list.size() == 0)), true);
                break;
            default:
                loadingFailed();
                break;
        }

        // Runs on success and failure alike, so the refresh indicator always stops.
        adapter.onRenovationComplete();
        super.onBack(what, object, msg, tag);
    }

    /**
     * A true flag starts over from the first page; false continues from the current paging
     * position.
     */
    class OnLoading implements OnLoadingListener {
        @Override
        public void onLoadingChanged(boolean loading) {
            if (loading) {
                manager.resetPage();
            }
            doRequest();
        }
    }
}
