/*
 * Lists consultation schedules page by page for a query and opens a schedule's details on tap. The
 * query comes from the arguments or, without one, defaults to a date range ending now. The
 * load-more helper fetches pages with that query, and each onResume refreshes from the first page.
 * pullLoad with an entity swaps the query, saves it to the arguments, scrolls to the top and
 * refreshes.
 */
package com.selsatra.biz_consult_schedule.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.ui.activity.ConsultationScheduleDetailsActivity;
import com.selsatra.biz_consult_schedule.ui.adpter.ConsultationScheduleListAdapter;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ScheduleListResp;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;

import java.util.Calendar;
import java.util.Collection;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class SearchContentListFragment extends BaseLoadMore2Fragment<ScheduleListResp> {

    private static final String ARG_QUERY = "ARG_QUERY";

    CompositeSubscription mCompositeSub;
    BaseLoadMoreHelper<ScheduleListResp> mLoadMoreHelper;
    ConsultationManager mManager;

    SpecialistConsultationQueryEntity mQuery;

    public static SearchContentListFragment newInstance(SpecialistConsultationQueryEntity query) {
        SearchContentListFragment fragment = new SearchContentListFragment();
        Bundle bundle = new Bundle();
        if (query != null){
            bundle.putParcelable(ARG_QUERY,query);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_content_list;
    }

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        super.initViewsAndEvents(view, savedInstanceState);
        mCompositeSub = new CompositeSubscription();

        // The manager must exist before the helper's fetchPage runs. No load starts here; the
        // first one comes from onResume.
        inject();

        initQuery();
        mLoadMoreHelper = new BaseLoadMoreHelper<ScheduleListResp>(this,this) {
            @Override
            protected Observable<? extends Collection<ScheduleListResp>> fetchPage(int pageNo, int pageSize) {
                // pageNo and pageSize reach the request, so loadMore gets later pages. Failures
                // pass through ApiPageListErrorTrans with a fixed message.
                return mManager.queryScheduleList(mQuery,pageNo,pageSize).compose(new ApiPageListErrorTrans("获取会诊调度列表失败"));
            }
        };
    }

    private void initQuery(){
        Bundle bundle = getArguments();
        // A query in the arguments wins, including one saved by
        // pullLoad(SpecialistConsultationQueryEntity), so a recreated fragment keeps the last
        // search.
        if (bundle != null && bundle.containsKey(ARG_QUERY)){
            mQuery = bundle.getParcelable(ARG_QUERY);
        } else {
            mQuery = new SpecialistConsultationQueryEntity();
            // default range: the last seven days up to now
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            mQuery.getFilter().setEndTime(calendar.getTimeInMillis());
            // Going back six days from now makes today the seventh day. For example, a time on day
            // 10 of a month gives a start at the same time on day 4. Calendar.add carries the
            // change across month boundaries.
            calendar.add(Calendar.DAY_OF_MONTH,-6);
            mQuery.getFilter().setStartTime(calendar.getTimeInMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so coming back from the details screen reloads the list from
        // the first page.
        start();
    }

    private void inject(){
        mManager = new ConsultationManager();
    }

    @Override
    protected BaseAdapter2<ScheduleListResp> createAdapter() {
        return new ConsultationScheduleListAdapter(mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        if (!isAdded()) {
            return;
        }
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    /**
     * A null entity resets the query to a blank entity, without initQuery's default date range,
     * and leaves the arguments unchanged.
     */
    public void pullLoad(SpecialistConsultationQueryEntity queryEntity){
        if (queryEntity != null){
            mQuery = queryEntity;
            Bundle bundle = getArguments();
            if (bundle != null){
                bundle.putParcelable(ARG_QUERY,queryEntity);
            }
        } else {
            mQuery = new SpecialistConsultationQueryEntity();
        }
        // Scrolling to the top first means the refreshed first page is shown from its start; the
        // null check covers a call made before the view exists.
        if (mRecyclerView != null){
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        pullLoad();
    }

    private void start() {
        pullLoad();
    }

    @Override
    public void showEmpty(short loadType) {
        // Load type 1 shows this screen's own empty layout; every other type uses the base
        // behavior.
        if (loadType == 1){
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(loadType);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the subscriptions before the base class tears the view down.
        if (mCompositeSub != null) {
            mCompositeSub.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's items, and only the item's service_id is
                // passed to the details activity.
                ScheduleListResp scheduleListResp = mAdapter.getItem(position);
                Intent intent = new Intent(mActivity,ConsultationScheduleDetailsActivity.class);
                intent.putExtra("service_id",scheduleListResp.getService_id());
                startActivity(intent);
            }
        };
    }
}
