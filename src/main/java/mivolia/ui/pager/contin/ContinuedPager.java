/*
 * Shows one paged list of continued-prescription groups for a single reply status and keeps it
 * current through list callbacks and bus events. doRequest hands contType to the ContPresManager,
 * and onBack puts each returned page into the ContinuationsAdapter, replacing the rows for the
 * first page and appending them otherwise. Pull-to-refresh and load-more both come back through
 * OnLoading, which resets paging only on a refresh. From onViewCreated until onDestroy the pager
 * is registered on the default EventBus: refresh events reload the list from page one, and detail
 * events patch items in place.
 */
package mivolia.ui.pager.contin;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.list.library.able.OnLoadingListener;

import java.util.List;

import mivolia.R;
import mivolia.net.manger.contin.ContPresManager;
import mivolia.net.res.contin.ContinuationsRes;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.prescribe.contin.ContinuedPresPagerActivity;
import mivolia.ui.adapter.continuation.ContinuationsAdapter;
import mivolia.ui.event.exa.ConPresDetailsEvent;
import mivolia.ui.event.exa.RefuseEvent;

import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContinuedPager extends MBaseViewPage {

    private ContinuedPresPagerActivity activity;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private ContinuationsAdapter adapter;
    private ContPresManager presManager;

    /**
     * Reply status this pager lists; it is sent with every request and matched against refresh and
     * detail events.
     */
    private int contType = 0;

    /**
     * The context must be a ContinuedPresPagerActivity, or the cast throws ClassCastException.
     */
    public ContinuedPager(Context context, int contType) {
        super(context, true);
        this.activity = (ContinuedPresPagerActivity) context;
        this.contType = contType;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mivolia_pager_continuat);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.view_sl);

        recyclerView = (RecyclerView) findViewById(R.id.view_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new ContinuationsAdapter(activity);
        recyclerView.setAdapter(adapter);

        adapter.setRecyclerView(recyclerView);
        adapter.setOpenRefresh(swipeRefresh);
        adapter.setOnItemClickListener(true);
        adapter.setOnLoadingListener(new OnLoading());
        setLayoutRefresh(swipeRefresh);

        doRequest();

        // The isRegistered check avoids registering twice, which the default EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void doRequest() {
        // The manager is built lazily on the first request and then reused, so its paging state
        // carries over between refreshes and load-more calls.
        if (presManager == null)
            presManager = new ContPresManager(this);
        presManager.setReplyStatus(contType);
        presManager.doRequest();
    }

    @Override
    public void onBack(int what, Object data, String error, String tag) {
        // The refresh spinner is stopped for every result code, whether or not the request
        // succeeded.
        if (swipeRefresh != null && swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);

        switch (what) {
            case 125:
                loadingFailed();
                break;

            case 126:
                List<ContinuationsRes> continuationsReses = (List<ContinuationsRes>) data;
                // isFirstPage decides between replacing and appending: after resetPage the new
                // page replaces the old rows, and later pages are added below them.
                if (presManager.isFirstPage())
                    adapter.setData(continuationsReses);
                else
                    adapter.addData(continuationsReses);
                adapter.setLoadMore(presManager.hasNextPage());

                // The empty check runs after the merge, so an empty later page still leaves the
                // earlier rows on screen.
                loadingSucceed(adapter.getItemCount() == 0, "暂无处方信息", true);
                break;

        }
        // These two calls run for every result code, including codes the switch ignores.
        adapter.onRenovationComplete();
        dialogDismiss();

        super.onBack(what, data, error, tag);
    }



    class OnLoading implements OnLoadingListener {
        @Override
        public void onLoadingChanged(boolean isRefresh) {
            // Only a refresh resets paging; a load-more request keeps the manager's current page
            // position.
            if (isRefresh)
                presManager.resetPage();
            doRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefuseEvent event) {
        // Events tagged for another class are ignored.
        if (!event.toCompareTag(getClass()))
            return;

        // For type 0, each id in refuseIds equal to contType triggers a reload from page one, so a
        // list of [1, 1] reaching the contType 1 pager sends two requests.
        if (event.type==0){
            for (Integer id:event.refuseIds) {
                if (id == contType) {
                    presManager.resetPage();
                    doRequest();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConPresDetailsEvent event) {
        if (!event.toCompareTag(getClass()))
            return;

        // Only the contType 1 pager patches items in place; pagers with any other type ignore
        // detail events.
        if (contType == 1) {
            List<ContinuationsRes> continuationsReses = adapter.getData();
            if (event.type == 0) {
                // Type 0 swaps a single recipe order matched by id. The break leaves only the
                // inner loop, so every group is still scanned: with groups A [x, y] and B [z], an
                // event for y replaces A's index 1, refreshes the adapter, then goes on to check
                // z.
                for (ContinuationsRes contin : continuationsReses) {
                    for (int i = 0; i < contin.recipeOrders.size(); i++) {
                        RecipeOrderVO recipeOrder = contin.recipeOrders.get(i);
                        if (TextUtils.equals(event.recipeOrder.id, recipeOrder.id)) {
                            contin.recipeOrders.set(i, event.recipeOrder);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
            if (event.type == 1) {
                // Type 1 swaps a whole group matched by id and returns at the first match.
                for (int i = 0; i < continuationsReses.size(); i++) {
                    if (TextUtils.equals(continuationsReses.get(i).id,event.continuations.id)){
                        continuationsReses.set(i,event.continuations);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        // This undoes the registration made in onViewCreated so the bus stops delivering events to
        // a destroyed page.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
