/*
 * Lists records requested through listMyVideo for one of three pageType tabs, in a pull-to-refresh
 * RecyclerView paged by a ConsultsManager. onViewCreated builds the list, sets the tab's values
 * and sends the first request. onBack fills the adapter, replacing rows on the first page and
 * appending them on later pages. Pull-to-refresh resets and reloads, then posts a PushConsultEvent
 * on the default EventBus so that other subscribers learn of the refresh.
 */
package brirolin.ui.pager;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.list.library.able.OnLoadingListener;

import java.util.List;

import brirolin.R;
import brirolin.net.manager.ConsultsManager;
import brirolin.ui.adapter.MDocVideoConsultAdapter;

import modulebase.ui.event.PushConsultEvent;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;

public class MDocVideoConsultPager extends MBaseViewPage implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Created in onViewCreated and null before that, which doRequestRest checks.
     */
    private ConsultsManager         consultsManager;
    //页面数据类型
    private int                     pageType ;
    private MDocVideoConsultAdapter consultAdapter ;

    private SwipeRefreshLayout      mSwipeRefresh;
    private RecyclerView            mRv  ;

    public MDocVideoConsultPager(Context context, int pageType) {
        super(context, true);
        this.pageType = pageType                                   ;
    }

    @Override
    protected void onViewCreated() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.page_consult, null));
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        consultAdapter = new MDocVideoConsultAdapter(context, pageType);
        mRv.setAdapter(consultAdapter);
        consultAdapter.setRecyclerView(mRv);
        consultAdapter.setOnItemClickListener(true);
        consultAdapter.setOpenRefresh();
        consultAdapter.setOnLoadingListener(new LoadingListener());
        mSwipeRefresh.setColorSchemeColors(context.getResources().getColor(
                R.color.mbaseHomophony1));
        mSwipeRefresh.setOnRefreshListener(this);
        consultsManager = new ConsultsManager(this);
        // Tabs 0 and 1 pass one value each, and tab 2 calls listMyVideo three times, once per
        // value. Any other pageType sets nothing before doRequest.
        switch (pageType){
            case 0:
                consultsManager.listMyVideo("2");
                break;
            case 1:
                consultsManager.listMyVideo("3");
                break;
            case 2:
                consultsManager.listMyVideo("-1");
                consultsManager.listMyVideo("4");
                consultsManager.listMyVideo("6");
                break;
        }
        doRequest();
    }

    @Override
    public void doRequest() {
        consultsManager.doRequest();
    }

    public void doRequestRest(){
        // Returns without requesting until onViewCreated has created the manager.
        if (consultsManager==null){
            return;
        }
        consultsManager.resetPage();
        doRequest();
    }

    class LoadingListener implements OnLoadingListener {

        @Override
        public void onLoadingChanged(boolean isReLoading) {
            // A reload resets to the first page, while a plain load-more keeps the page so results
            // are appended.
            if (isReLoading) {
                consultsManager.resetPage();
            }
            doRequest();
        }
    }

    @Override
    public void onBack(int what, Object object, String error, String tag) {
        // The spinner stops for every result code.
        if (mSwipeRefresh.isRefreshing() ){
            mSwipeRefresh.setRefreshing(false);
        }
        switch (what) {
            case 500:
                List list = (List) object;
                // The first page replaces the adapter data and later pages are appended. This
                // relies on resetPage() before each reload.
                if (consultsManager.isFirstPage()) {
                    consultAdapter.setData(list);
                } else {
                    consultAdapter.addData(list);
                }
                // hasNextPage decides whether another load-more is offered.
                consultAdapter.setLoadMore(consultsManager.hasNextPage());
                // The empty message appears only when the adapter holds zero rows after the merge.
                loadingSucceed(consultAdapter.getChildCount() == 0, "您暂时没有相关咨询", true);
                break;
            case 501:
                loadingFailed();
                break;
        }
        // Runs after both result codes and after any other value of what.
        consultAdapter.onRenovationComplete();
        super.onBack(what, object, error, tag);
    }


    @Override
    public void onRefresh() {
        doRequestRest();

        // Posted after the reload is requested; subscribers receive the class name string and the
        // type 3 set here.
        PushConsultEvent event = new PushConsultEvent();
        event.setClsName("MDocConsultVideoPagerActivity");
        event.type = 3;
        EventBus.getDefault().post(event);
    }
}
