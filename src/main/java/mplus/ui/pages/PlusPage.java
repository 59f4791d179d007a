/*
 * A page listing plus-number requests of one status, chosen by the type given at construction: 0
 * is APPLYING, 1 is AGREED and 2 is REFUSED. doRequest sets that status on PlussManager and starts
 * a request. onBack receives the result, fills PlusListAdapter, toggles the empty text and stops
 * the swipe refresh. Pull to refresh repeats the request, and updateList applies read or delete
 * changes by id. Tapping a row opens PlusDetailActivity with the id and a read flag.
 */
package mplus.ui.pages;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.list.library.able.OnItemClickListener;

import java.util.List;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

import mplus.R;
import mplus.net.manger.plus.PlussManager;
import mplus.net.res.plus.AppOutpatDTO;
import mplus.ui.activity.PlusDetailActivity;
import mplus.ui.adapter.plus.PlusListAdapter;

public class PlusPage extends MBaseViewPage implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout viewSl;
    RecyclerView viewRv;
    private TextView emptyTv;
    private PlussManager plusListManager;
    private PlusListAdapter adapter;
    private int type;

    public PlusPage(Context context,int type) {
        super(context,true);
        this.type=type;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mplus_page);
        viewSl = (SwipeRefreshLayout) findViewById(R.id.view_sl);
        viewRv = (RecyclerView) findViewById(R.id.view_rv);
        initView();
    }

    /**
     * The adapter is attached before the first request, so onBack always has a target for the
     * result. doRequest returns early while plusListManager is null, so the request must come
     * after the manager is created.
     */
    private void initView() {
        setLayoutRefresh(viewSl);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        viewSl.setColorSchemeColors(context.getResources().getColor(R.color.mbaseHomophony1));
        viewSl.setOnRefreshListener(this);
        plusListManager=new PlussManager(this);
        viewRv.setLayoutManager(new LinearLayoutManager(context));
        adapter =new PlusListAdapter(context);
        viewRv.setAdapter(adapter);
        plusListManager.setNumStatus(getListType(type));
        adapter.setOnItemClickListener(new onItemClick());
        plusListManager =new PlussManager(this);
        doRequest();
    }

    @Override
    public void onBack(int what, Object object, String error, String tag) {
        // Any code other than 45641 is treated as a failed load. Only that code casts the object
        // to the request list.
        if (what!= 45641){
            loadingFailed();
        }else{
            List<AppOutpatDTO> list= (List<AppOutpatDTO>) object;
            adapter.setData(list);
            // The empty text shows when the result is null or has zero items, and is hidden
            // otherwise.
            emptyTv.setVisibility(list==null||list.size()==0? View.VISIBLE:View.GONE);
            loadingSucceed();
        }
        // Clears the refresh spinner after both success and failure, so a pull to refresh never
        // stays spinning.
        if(viewSl.isRefreshing()){
            viewSl.setRefreshing(false);
        }
        super.onBack(what, object, error, tag);
    }
    @Override
    public void doRequest() {
        if(plusListManager==null){
            return;
        }
        // Sets the status again before every request, so each refresh asks for this page's status.
        // An unknown type sends an empty string.
        plusListManager.setNumStatus(getListType(type));
        plusListManager.doRequest();
    }
    @Override
    public void onRefresh() {
        doRequest();
    }

    /***
     * 根据返回的结果更新列表：4 标记为已读，5 删除该条
     * @param what
     * @param plusId
     */
    public void updateList(int what,String plusId) {
        switch (what){
            case 4:
                adapter.setRead(plusId);
                break;
            case 5:
                adapter.setDelete(plusId);
                break;
            default:
                break;
        }
    }
/**
 * 請求類型 APPLYING--申請中 AGREED--同意 REFUSED--拒絕
 * 标记请求的状态
 * */
    public String getListType(int type) {
        switch (type){
            case 0:return "APPLYING";
            case 1:return "AGREED";
            case 2:return "REFUSED";
            default:
                return "";
        }
    }
    class onItemClick implements OnItemClickListener {
        @Override
        public void onItemClickListener(View view, int position) {
            AppOutpatDTO item = adapter.getItem(position);
            String plusId = item.id;
            // The read state comes from docReadTime and is passed as the string "true" or "false"
            // after the id.
            boolean isRead=item.docReadTime!=null;
            ActivityUtile.startActivity(PlusDetailActivity.class,new String[]{plusId,String.valueOf(isRead)});
        }
    }
}
