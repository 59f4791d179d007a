/*
 * Shows a list of center experts fetched with a query taken from the fragment arguments, lets the
 * user open one expert's detail screen, and reports the experts currently marked as selected to a
 * registered callback. The query is parceled in newInstance, read back in initBundle into mQuery,
 * and read again by the load-more helper's fetchPage each time a fetch starts. fetchPage ignores
 * page and pageSize, so every refresh loads the whole list again and scrolling loads nothing more.
 * pullLoad(param) swaps the query and refreshes, which is how a host changes the filter.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ExpertInfoActivity;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ExpertChooseListAdapter;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.CenterExpertListReq;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.CenterExpertListResp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Observable;

public class ExpertChooseListFragment extends BaseLoadMore2Fragment<CenterExpertListResp> {

    private static final String ARG_QUERY = "ARG_QUERY";

    ConsultationManager mManager;

    CenterExpertListReq mQuery;

    BaseLoadMoreHelper<CenterExpertListResp> mLoadMoreHelper;

    /**
     * A null param puts nothing in the bundle, so initBundle leaves mQuery null and the first
     * request is made with a null query.
     */
    public static ExpertChooseListFragment newInstance(CenterExpertListReq param) {
        ExpertChooseListFragment fragment = new ExpertChooseListFragment();
        Bundle args = new Bundle();
        if (param != null) {
            args.putParcelable(ARG_QUERY, param);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        mQuery = bundle.getParcelable(ARG_QUERY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        super.initViewsAndEvents(view, savedInstanceState);
        mManager = new ConsultationManager();
        // fetchPage returns the same request for every page number and reads mQuery when it runs.
        // Refresh is started right away so the list loads as soon as the views exist.
        mLoadMoreHelper = new BaseLoadMoreHelper<CenterExpertListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<CenterExpertListResp>> fetchPage(int page, int pageSize) {
                return mManager.listCenterExperts(mQuery);
            }
        };
        mLoadMoreHelper.refresh();
    }

    /**
     * Left empty, so reaching the end of the list starts no request; each refresh already brings
     * the full list.
     */
    @Override
    protected void scrollLoadMore() {

    }

    @Override
    protected void pullLoad() {
        // The helper is null until initViewsAndEvents has run, so an early pull does nothing.
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    @Override
    protected BaseAdapter2<CenterExpertListResp> createAdapter() {
        ExpertChooseListAdapter adapter = new ExpertChooseListAdapter(mActivity);
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mActivity, ExpertInfoActivity.class);
                intent.putExtra(ExpertInfoActivity.ARG_PARAM, mAdapter.getItem(position));
                startActivity(intent);
            }
        });
        adapter.setSelectListener(new ExpertChooseListAdapter.onSelectListener() {
            @Override
            public void onSelect() {
                // The selection is rebuilt from scratch on every toggle by scanning all items for
                // isSelect. With three items and only the second marked, the callback gets a
                // one-item list. With no callback set or an empty adapter the callback is not
                // called at all.
                if(mCallBak != null && CollectionVerify.isNotEmpty(mAdapter.getData())){
                    ArrayList<CenterExpertListResp> experts = new ArrayList<>();
                    for(CenterExpertListResp expert : mAdapter.getData()){
                        if(expert.isSelect()){
                            experts.add(expert);
                        }
                    }
                    mCallBak.onExpertsSelected(experts);
                }
            }
        });
        return adapter;
    }

    @Override
    public void showData(List<CenterExpertListResp> data, boolean isMore) {
        // Null or empty data leaves the previous items on screen. The isMore flag is not used,
        // since each load replaces the whole data set.
        if(data != null && data.size() > 0){
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
            mRecyclerView.loadMoreFinish(false, false);
        }
    }

    /**
     * Sets the new query before refreshing, so the fetch that the refresh starts uses it.
     */
    public void pullLoad(CenterExpertListReq param) {
        this.mQuery = param;
        pullLoad();
    }

    private OnCallBak mCallBak;

    public void setCallBak(OnCallBak callBak) {
        this.mCallBak = callBak;
    }

    /**
     * Receives the list of experts marked as selected after each selection change in the adapter.
     */
    public interface OnCallBak{
        void onExpertsSelected(List<CenterExpertListResp> experts);
    }

}
