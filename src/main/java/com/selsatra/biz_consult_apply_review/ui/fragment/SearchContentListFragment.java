/*
 * Shows a paged, pull-to-refresh list of pending consultation reviews matching a
 * SpecialistConsultationQueryEntity. The query comes from the arguments or defaults to the last
 * seven days. BaseLoadMoreHelper asks fetchPage for each page, which calls ConsultationManager
 * with the current mQuery, so a query swapped in through pullLoad(query) governs every later page.
 * Each resume triggers a refresh, and tapping a row opens the details screen for that row's
 * service id.
 */
package com.selsatra.biz_consult_apply_review.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selsatra.biz_consult_apply_review.R;
import com.selsatra.biz_consult_apply_review.ui.activity.ConsultationApplyReviewDetailsActivity;
import com.selsatra.biz_consult_apply_review.ui.adpter.ConsultationApplyReviewListAdapter;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.PendingReviewListResp;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;

import java.util.Calendar;
import java.util.Collection;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class SearchContentListFragment extends BaseLoadMore2Fragment<PendingReviewListResp> {
    private static final String ARG_QUERY = "ARG_QUERY";
    /**
     * Created in initViewsAndEvents and null before it, which pullLoad checks.
     */
    BaseLoadMoreHelper<PendingReviewListResp> mLoadMoreHelper;
    CompositeSubscription mCompositeSub;
    SpecialistConsultationQueryEntity mQuery;
    ConsultationManager mManager;

    public SearchContentListFragment() {
        // Required empty public constructor
    }

    public static SearchContentListFragment newInstance(SpecialistConsultationQueryEntity query) {
        Bundle args = new Bundle();
        SearchContentListFragment fragment = new SearchContentListFragment();
        if (query != null) {
            args.putParcelable(ARG_QUERY, query);
        }
        fragment.setArguments(args);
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
        inject();
        initQuery();
        // fetchPage reads mQuery on every call, so a replaced query applies to the next refresh
        // and later pages; failures pass through ApiPageListErrorTrans with a message saying the
        // consultation review list failed to load.
        mLoadMoreHelper = new BaseLoadMoreHelper<PendingReviewListResp>(this, this) {

            @Override
            protected Observable<? extends Collection<PendingReviewListResp>> fetchPage(int page, int perPage) {
                return mManager.queryPendingReviewList(mQuery, page, perPage)
                        .compose(new ApiPageListErrorTrans<PendingReviewListResp>("获取会诊审核列表失败"));
            }
        };
    }

    private void initQuery() {
        Bundle arguments = getArguments();
        // A stored query is used as is; otherwise a new one gets a default date window.
        if (arguments != null && arguments.containsKey(ARG_QUERY)) {
            mQuery = arguments.getParcelable(ARG_QUERY);
        } else {
            mQuery = new SpecialistConsultationQueryEntity();

            // End is now and start is six days earlier at the same clock time, e.g. 15:00 today
            // back to 15:00 six days ago, covering seven calendar days counting today.
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(System.currentTimeMillis());
            mQuery.getFilter().setEndTime(instance.getTimeInMillis());
            instance.add(Calendar.DAY_OF_MONTH, -6);
            mQuery.getFilter().setStartTime(instance.getTimeInMillis());
        }
    }

    @Override
    public void onResume() {
        // Refreshes on every resume, so returning from the details screen reloads from the first
        // page.
        super.onResume();
        start();
    }

    private void inject() {
        mManager = new ConsultationManager();
    }

    @Override
    protected BaseAdapter2<PendingReviewListResp> createAdapter() {
        return new ConsultationApplyReviewListAdapter(mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // Skips when the fragment is detached, and when the helper does not exist yet.
        if (!isAdded()) return;
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    /**
     * A non-null query replaces mQuery and the stored argument. Null resets to a new entity
     * without the seven-day default and leaves the arguments unchanged, so a recreated view
     * rebuilds from the last stored query.
     */
    public void pullLoad(SpecialistConsultationQueryEntity query) {
        if (query != null) {
            mQuery = query;
            Bundle arguments = getArguments();
            if (arguments != null) {
                arguments.putParcelable(ARG_QUERY, query);
            }

        } else {
            mQuery = new SpecialistConsultationQueryEntity();
        }
        // Scrolls to the top before refreshing so the new first page is shown from its start.
        if (mRecyclerView != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        pullLoad();
    }

    private void start() {
        pullLoad();
    }

    @Override
    public void showEmpty(short errorCode) {
        // Code 1 shows this module's empty-content layout; every other code keeps the base
        // behaviour.
        if (errorCode == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(errorCode);
        }
    }

    @Override
    public void onDestroyView() {
        // An unsubscribed composite cannot be reused, which is why initViewsAndEvents creates a
        // new one.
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
                // The position indexes the adapter's current items, and that row's service id is
                // passed under the "service_id" extra.
                PendingReviewListResp pendingReviewListResp = mAdapter.getItem(position);
                Intent intent = new Intent(mActivity, ConsultationApplyReviewDetailsActivity.class);
                intent.putExtra("service_id", pendingReviewListResp.getService_id());
                SearchContentListFragment.this.startActivity(intent);
            }
        };
    }

}
