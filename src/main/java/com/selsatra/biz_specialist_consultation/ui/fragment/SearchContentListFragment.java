/*
 * Shows a paged, pull-to-refresh list of specialist consultations that match a
 * SpecialistConsultationQueryEntity, and opens the details screen for a tapped row. newInstance
 * stores an optional query in the arguments. initViewsAndEvents reads that query or builds a
 * default recent-date query, then creates a BaseLoadMoreHelper whose fetchPage asks
 * ConsultationManager for one page. Every onResume refreshes from the first page, scrolling
 * triggers loadMore, and pullLoad(query) swaps in a new query before refreshing.
 */
package com.selsatra.biz_specialist_consultation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selsatra.biz_specialist_consultation.R;
import com.selsatra.biz_specialist_consultation.ui.activity.SpecialistConsultationDetailsActivity;
import com.selsatra.biz_specialist_consultation.ui.adpter.SpecialistConsultationListAdapter;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultationListResp;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;

import java.util.Calendar;
import java.util.Collection;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class SearchContentListFragment extends BaseLoadMore2Fragment<ConsultationListResp> {

    private static final String ARG_QUERY = "ARG_QUERY";

    /**
     * A null query leaves the arguments empty, so initQuery falls back to its default date range.
     */
    public static SearchContentListFragment newInstance(SpecialistConsultationQueryEntity query) {
        SearchContentListFragment fragment = new SearchContentListFragment();

        Bundle args = new Bundle();
        if (query != null) {
            args.putParcelable(ARG_QUERY, query);
        }
        fragment.setArguments(args);

        return fragment;
    }

    CompositeSubscription mCompositeSub;

    // Manager
    ConsultationManager mManager;

    // 条件
    SpecialistConsultationQueryEntity mQuery;

    BaseLoadMoreHelper<ConsultationListResp> mLoadMoreHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_content_list;
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        super.initViewsAndEvents(rootView, savedInstanceState);

        // inject and initQuery must run before the helper is created, since fetchPage reads
        // mManager and mQuery on each call and so also picks up any later change to mQuery.
        mCompositeSub = new CompositeSubscription();
        inject();
        initQuery();

        mLoadMoreHelper = new BaseLoadMoreHelper<ConsultationListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<ConsultationListResp>> fetchPage(int page, int pageSize) {
                return mManager.queryConsultationList(mQuery, page, pageSize)
                        .compose(new ApiPageListErrorTrans("获取专科会诊列表失败"));
            }
        };
    }

    private void initQuery() {
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_QUERY)) {
            mQuery = args.getParcelable(ARG_QUERY);
        } else {
            mQuery = new SpecialistConsultationQueryEntity();
            // Default window: the end is now and the start is the same time of day six calendar
            // days earlier, so ending on the 10th gives a start on the 4th, seven days counting
            // today.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            mQuery.getFilter().setEndTime(calendar.getTimeInMillis());
            calendar.add(Calendar.DATE, -6);
            mQuery.getFilter().setStartTime(calendar.getTimeInMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume reloads page one whenever the fragment returns to the
        // foreground.
        start();
    }

    private void inject() {
        mManager = new ConsultationManager();
    }

    @Override
    protected BaseAdapter2<ConsultationListResp> createAdapter() {
        return new SpecialistConsultationListAdapter(mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        // Requires initViewsAndEvents to have run first, since mLoadMoreHelper is used here
        // without a check.
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // Skips the refresh while the fragment is not attached to an activity; the null check
        // below covers calls made before initViewsAndEvents has built the helper.
        if (isAdded() == false) {
            return;
        }

        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    public void pullLoad(SpecialistConsultationQueryEntity query) {
        if (query != null) {
            mQuery = query;

            // Writing the query back into the arguments lets initQuery pick it up again if the
            // view is rebuilt, instead of the query from newInstance or the default range.
            Bundle args = getArguments();
            if (args != null) {
                args.putParcelable(ARG_QUERY, mQuery);
            }
        } else {
            // A null query resets to a fresh entity; unlike initQuery, this branch sets no start
            // or end time on it.
            mQuery = new SpecialistConsultationQueryEntity();
        }

        // Scrolls to the top first so the refreshed first page is shown from its beginning.
        if (mRecyclerView != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        pullLoad();
    }

    private void start() {
        pullLoad();
    }

    @Override
    public void showEmpty(short emptyType) {
        // Only emptyType 1 gets this fragment's own empty layout; every other value uses the base
        // behaviour.
        if (emptyType == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(emptyType);
        }
    }

    @Override
    public void onDestroyView() {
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
                // Passes only the row's service id to the details activity, under the extra key
                // service_id.
                ConsultationListResp item = mAdapter.getItem(position);
                Intent intent = new Intent(mActivity, SpecialistConsultationDetailsActivity.class);
                intent.putExtra("service_id", item.getService_id());
                startActivity(intent);
            }
        };
    }
}
