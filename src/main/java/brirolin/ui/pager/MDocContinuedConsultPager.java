/*
 * Lists records requested through listContinuation for one of four pageType tabs in a
 * pull-to-refresh RecyclerView, paging with a ConsultsManager. onViewCreated builds the views and
 * MDocContinuedAdapter, creates the manager with this page as its callback, sets the tab's status
 * filters and sends the first request. onBack turns each response into adapter rows. Refreshes
 * reset the page before requesting. onData applies string commands from the host screen either to
 * single rows or as full reloads.
 */
package brirolin.ui.pager;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.library.baseui.utile.other.NumberUtile;
import com.list.library.able.OnLoadingListener;

import java.util.List;

import brirolin.R;
import brirolin.net.manager.ConsultsManager;
import brirolin.ui.adapter.MDocContinuedAdapter;

import modulebase.ui.pages.MBaseViewPage;

public class MDocContinuedConsultPager extends MBaseViewPage implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Created in onViewCreated and null before that; it holds the filters and the paging state
     * used by every request.
     */
    private ConsultsManager         consultsManager;
    //页面数据类型
    private int                     pageType ;
    private MDocContinuedAdapter    consultAdapter ;

    private SwipeRefreshLayout      mSwipeRefresh;
    private RecyclerView            mRv  ;

    public MDocContinuedConsultPager(Context context, int pageType) {
        super(context, true);
        this.pageType = pageType                                   ;
    }

    @Override
    protected void onViewCreated() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.page_consult, null));
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        consultAdapter = new MDocContinuedAdapter(context, pageType);
        mRv.setAdapter(consultAdapter);
        consultAdapter.setRecyclerView(mRv);
        consultAdapter.setOnItemClickListener(true);
        consultAdapter.setOpenRefresh();
        consultAdapter.setOnLoadingListener(new LoadingListener());
        mSwipeRefresh.setColorSchemeColors(context.getResources().getColor(
                R.color.mbaseHomophony1));
        mSwipeRefresh.setOnRefreshListener(this);
        // The manager reports its results to onBack through this page.
        consultsManager = new ConsultsManager(this);
        // Each tab passes a different set of status strings to listContinuation. Tabs 1 and 2 also
        // set the recipe flag to false and true. Any other pageType sets no filter before the
        // request.
        switch (pageType){
            case 0:
                consultsManager.listContinuation("1","2");
                break;
            case 1:
                consultsManager.listContinuation("3");
                consultsManager.setOpenRecipeFlag(false);
                break;
            case 2:
                consultsManager.listContinuation("3","4","6");
                consultsManager.setOpenRecipeFlag(true);
                break;
            case 3:
                consultsManager.listContinuation("-1","-3");
                break;
        }
        doRequest();
    }

    @Override
    public void doRequest() {
        consultsManager.doRequest();
    }

    public void doRequestRest(){
        // Returns without requesting when onViewCreated has not yet created the manager.
        if (consultsManager==null){
            return;
        }
        consultsManager.resetPage();
        doRequest();
    }

    class LoadingListener implements OnLoadingListener {

        @Override
        public void onLoadingChanged(boolean isReLoading) {
            // A reload starts from the first page so onBack replaces rows, while load-more keeps
            // the page so onBack appends.
            if (isReLoading) {
                consultsManager.resetPage();
            }
            doRequest();
        }
    }

    @Override
    public void onBack(int what, Object object, String error, String tag) {
        // The spinner stops for every result code, success or failure.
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
                // hasNextPage decides whether the adapter offers another load-more.
                consultAdapter.setLoadMore(consultsManager.hasNextPage());
                // The empty message shows only when the adapter holds zero rows after the merge.
                loadingSucceed(consultAdapter.getChildCount() == 0, "您暂时没有新的复诊续方", true);
                break;
            case 501:
                loadingFailed();
                break;
        }
        consultAdapter.onRenovationComplete();
        super.onBack(what, object, error, tag);
    }

    /**
     * 主界面处理信息
     */
    @Override
    public void onData(String... args) {
        // args[0] carries the action number. Later cases read args[1] to args[3] as their calls
        // need.
        int action = NumberUtile.stringToInt(args[0]);
        // Commands that arrive before the adapter exists are ignored.
        if (consultAdapter==null){
            return;
        }
        switch (action){
            case 1:
                consultAdapter.updateIllName(args[1],args[2]);
                break;
            case 2:
                if (consultsManager==null){
                    break;
                }
                // Action 2 reloads only the pageType 3 tab.
                if (pageType == 3){
                    doRequestRest();
                }
                break;
            case 3:
                doRequestRest();
                break;
            case 4:
                doRequestRest();
                break;
            // Actions 3, 4, 5 and 7 each end in a page reset and a first-page request.
            case 5://刷新列表
                consultsManager.resetPage();
                doRequestRest();
                break;
            case 6: //更新列表数据
                consultAdapter.updateReadCount(args[1],args[2],args[3]);
                break;
            case 7:
                doRequestRest();
                break;
            case 8:  //更新 消息数量
                consultAdapter.updateReplyCountPush(args[1],args[2]);
                break;
            case 9://删除消息
                consultAdapter.deleteConsult(args[1]);
                break;
            case 10://更新为已读
            // Actions 10 and 11 share the mark-as-read update for the id in args[1].
            case 11:
                consultAdapter.updateIsRead(args[1]);
                break;
            case 12://修改已结束
                consultAdapter.updateConsultComplete(args[1]);
                break;
        }
    }

    @Override
    public void onRefresh() {
        doRequestRest();
    }
}
