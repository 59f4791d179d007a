/*
 * Shows a paged list of consultation records matching a query, loaded through a load-more helper.
 * The query comes from the fragment arguments, or defaults to a date range ending now. Every
 * resume reloads from the first page, and a caller can swap in a new query through the public
 * pullLoad overload. Tapping a row opens the details screen for that record's service id.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selsatra.biz_ultrasonic_consultation.R;
import com.selsatra.biz_ultrasonic_consultation.ui.activity.UltrasonicConsultationDetailsActivity;
import com.selsatra.biz_ultrasonic_consultation.ui.adapter.UltrasonicConsultationListAdapter;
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
    /**
     * Arguments key for the query; it is read when views are set up and rewritten when a new query
     * is supplied.
     */
    private static final String ARG_QUERY = "ARG_QUERY";

    ConsultationManager mManager;
    CompositeSubscription mCompositeSub;
    BaseLoadMoreHelper<ConsultationListResp> mLoadMoreHelper;
    SpecialistConsultationQueryEntity mQuery;

    /**
     * With a null query the bundle stays without the key, so initQuery later builds the default
     * date range.
     */
    public static SearchContentListFragment newInstance(SpecialistConsultationQueryEntity queryEntity) {
        SearchContentListFragment fragment = new SearchContentListFragment();
        Bundle bundle = new Bundle();
        if (queryEntity != null) {
            bundle.putParcelable(ARG_QUERY, queryEntity);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_content_list;
    }

    @Override
    protected void initViewsAndEvents(View root, Bundle savedInstanceState) {
        super.initViewsAndEvents(root, savedInstanceState);

        mCompositeSub = new CompositeSubscription();

        // The manager and query must exist before the helper is created, because its fetchPage
        // uses both.
        inject();
        initQuery();

        // fetchPage reads mQuery each time it runs, so a query replaced by pullLoad(query) takes
        // effect on the next refresh.
        mLoadMoreHelper = new BaseLoadMoreHelper<ConsultationListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<ConsultationListResp>> fetchPage(int pageOffset, int pageSize) {
                // Sort order is forced on every fetch, overriding whatever order the stored query
                // held.
                mQuery.setSortOrder("US");
                return mManager.queryConsultationList(mQuery, pageOffset, pageSize)
                        .compose(new ApiPageListErrorTrans("获取专科会诊列表失败"));
            }
        };
    }

    private void initQuery() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(ARG_QUERY)) {
            mQuery = bundle.getParcelable(ARG_QUERY);
        } else {
            // Default range: the last seven days up to now
            mQuery = new SpecialistConsultationQueryEntity();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            mQuery.getFilter().setEndTime(calendar.getTimeInMillis());
            // Going back six days counts today as the seventh; for example, if now is the 10th at
            // 14:00, the start time is the 4th at 14:00.
            calendar.add(Calendar.DAY_OF_MONTH, -6);
            mQuery.getFilter().setStartTime(calendar.getTimeInMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume means returning from the details screen shows fresh data from
        // the first page.
        start();
    }

    private void inject() {
        mManager = new ConsultationManager();
    }

    @Override
    protected BaseAdapter2<ConsultationListResp> createAdapter() {
        return new UltrasonicConsultationListAdapter(mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // Skips loading when the fragment is detached; the null check also covers a call before
        // initViewsAndEvents has built the helper.
        if (!isAdded()) {
            return;
        }
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    /**
     * A null query resets to an empty query entity without the default date range that initQuery
     * applies. A non-null query is also written into the arguments, so initQuery reuses it if the
     * view is created again.
     */
    public void pullLoad(SpecialistConsultationQueryEntity queryEntity) {
        if (queryEntity != null) {
            mQuery = queryEntity;
            Bundle bundle = getArguments();
            if (bundle != null) {
                bundle.putParcelable(ARG_QUERY, queryEntity);
            }
        } else {
            mQuery = new SpecialistConsultationQueryEntity();
        }
        if (mRecyclerView != null) {
            // Jumping to the top keeps the list aligned with the first page that the refresh
            // reloads.
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        pullLoad();
    }

    private void start() {
        pullLoad();
    }

    @Override
    public void showEmpty(short emptyViewType) {
        // Type 1 shows this module's own empty layout; other types use the base class handling.
        if (emptyViewType == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(emptyViewType);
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
            public void onItemClick(View itemView, int position) {
                // The row's record is taken from the adapter at the tapped position, and its
                // service id is passed to the details activity under the extra name "service_id".
                ConsultationListResp item = mAdapter.getItem(position);
                Intent intent = new Intent(mActivity, UltrasonicConsultationDetailsActivity.class);
                intent.putExtra("service_id", item.getService_id());
                startActivity(intent);
            }
        };
    }
}
