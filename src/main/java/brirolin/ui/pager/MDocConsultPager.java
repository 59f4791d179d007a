/*
 * Shows one of four consult lists, chosen by pageType, in a pull-to-refresh RecyclerView and pages
 * through it with a ConsultsManager. onViewCreated builds the views and adapter, creates the
 * manager with this page as its callback, selects the query in doRequestType and sends the first
 * request. Responses return to onBack, which fills the adapter. Pull-to-refresh and adapter
 * reloads reset the page first, while load-more does not. onData lets the host screen push string
 * commands that either edit rows in place or reset and reload.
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
import brirolin.ui.adapter.MDocConsultAdapter;

import modulebase.net.res.user.Doc;
import modulebase.ui.pages.MBaseViewPage;

public class MDocConsultPager extends MBaseViewPage implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Created in onViewCreated and null before that; it holds the paging state that isFirstPage
     * and hasNextPage report.
     */
    private ConsultsManager consultsManager;
    //页面数据类型
    private int                 pageType ;
    private MDocConsultAdapter  consultAdapter ;

    private SwipeRefreshLayout          mSwipeRefresh;
    private RecyclerView                mRv  ;

    public MDocConsultPager(Context context, int pageType) {
        super(context, true);
        this.pageType = pageType                                   ;
    }

    @Override
    protected void onViewCreated() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.page_consult, null));
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        consultAdapter = new MDocConsultAdapter(context, pageType);
        mRv.setAdapter(consultAdapter);
        consultAdapter.setRecyclerView(mRv);
        consultAdapter.setOnItemClickListener(true);
        consultAdapter.setOpenRefresh();
        consultAdapter.setOnLoadingListener(new LoadingListener());
        mSwipeRefresh.setColorSchemeColors(context.getResources().getColor(
                R.color.mbaseHomophony1));
        mSwipeRefresh.setOnRefreshListener(this);
        // Passing this page makes the manager deliver its results to onBack.
        consultsManager = new ConsultsManager(this);
        doRequestType();
    }

    /*设置请求类型*/
    private void doRequestType(){
        // A pageType other than 0 to 3 selects no list, yet doRequest below still runs.
        switch (pageType){
            case 0:/*图文单项咨询*/
                consultsManager.listOneToOne();
                break;
            case 1:/*图文平台咨询*/
                // The platform list and the choice list are both scoped to the deptId of the Doc
                // held by the application.
                Doc doc = application.getDoc();
                consultsManager.listPlatformPic(doc.deptId);
                break;
            case 2: /*图文进行中*/
                consultsManager.listOngoing();
                break;
            case 3: /*图文精选*/
                Doc choiceDoc = application.getDoc();
                consultsManager.listChoice(choiceDoc.deptId);
                break;
        }
        doRequest();
    }

    @Override
    public void doRequest() {
        consultsManager.doRequest();
    }

    /**
     * Resetting first makes isFirstPage true when the response arrives, so onBack replaces the
     * list instead of appending to it.
     */
    public void doRequestRest(){
        consultsManager.resetPage();
        doRequest();
    }

    class LoadingListener implements OnLoadingListener {

        @Override
        public void onLoadingChanged(boolean isReLoading) {
            // A reload starts again from the first page, while a plain load-more keeps the current
            // page so that onBack appends the next one.
            if (isReLoading) {
                consultsManager.resetPage();
            }
            doRequest();
        }
    }

    @Override
    public void onBack(int what, Object object, String error, String tag) {
        // The spinner is stopped for every result code, not only on success.
        if (mSwipeRefresh.isRefreshing() ){
            mSwipeRefresh.setRefreshing(false);
        }
        switch (what) {
            case 500:
                List list = (List) object;
                // The first page replaces the adapter data and later pages are appended. This
                // relies on resetPage() having run before each reload.
                if (consultsManager.isFirstPage()) {
                    consultAdapter.setData(list);
                } else {
                    consultAdapter.addData(list);
                }
                consultAdapter.setLoadMore(consultsManager.hasNextPage());
                // Counts rows after the merge, so the empty message appears only when no consults
                // are shown at all.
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

    /**
     * 主界面处理信息
     */
    @Override
    public void onData(String... args) {
        // args[0] carries the action number. The row-editing cases also read args[1] and higher,
        // as many as their call uses.
        int action = NumberUtile.stringToInt(args[0]);
        // Commands that arrive before onViewCreated has built the adapter are dropped.
        if (consultAdapter==null){
            return;
        }
        switch (action){
            case 1:
                consultAdapter.updateIllName(args[1],args[2]);
                break;
            case 2:
                // Only pageType 3 reloads on action 2; the other lists ignore it.
                if (consultsManager==null){
                    break;
                }
                if (pageType == 3){
                    doRequestRest();
                }
                break;
            case 3:
                // Actions 3, 4, 5 and 7 all end in a page reset and a fresh first-page request.
                doRequestRest();
                break;
            case 4:
                doRequestRest();
                break;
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
            // Actions 10 and 11 share the same mark-as-read update keyed by args[1].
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
