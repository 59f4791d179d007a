/*
 * Shows a paged list of consultation applications matching one query entity and opens the details
 * screen for a tapped row. The query comes from the arguments or, failing that, from a default
 * range that ends now and starts six days earlier. BaseLoadMoreHelper pages through
 * ConsultationManager results and reads mQuery at each fetch. Every resume and every
 * pullLoad(query) triggers a refresh, and loads need the view to be built first because the helper
 * is created in initViewsAndEvents.
 */
package com.selsatra.biz_specialist_consultation_apply.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selsatra.biz_specialist_consultation_apply.R;
import com.selsatra.biz_specialist_consultation_apply.ui.activity.SpecialistConsultationApplyDetailsActivity;
import com.selsatra.biz_specialist_consultation_apply.ui.adpter.SpecialistConsultationApplyListAdapter;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultationApplyListResp;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;

import java.util.Calendar;
import java.util.Collection;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class SearchContentListFragment extends BaseLoadMore2Fragment<ConsultationApplyListResp> {

    BaseLoadMoreHelper<ConsultationApplyListResp> mLoadMoreHelper;
    /**
     * Bundle key shared by newInstance, initQuery and pullLoad(query).
     */
    private static final String ARG_QUERY = "ARG_QUERY";
    CompositeSubscription mCompositeSub;
    /**
     * fetchPage reads this for every page, so replacing it changes all later pages.
     */
    SpecialistConsultationQueryEntity mQuery;
    ConsultationManager mManager;

    public SearchContentListFragment() {
    }

    public static SearchContentListFragment newInstance(SpecialistConsultationQueryEntity query) {
        SearchContentListFragment fragment = new SearchContentListFragment();
        Bundle bundle = new Bundle();
        if (query != null) {
            bundle.putParcelable(ARG_QUERY, query);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_content_list;
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        super.initViewsAndEvents(rootView, savedInstanceState);

        mCompositeSub = new CompositeSubscription();
        inject();
        // inject and initQuery run before the helper is created because fetchPage uses both
        // mManager and mQuery.
        initQuery();

        mLoadMoreHelper = new BaseLoadMoreHelper<ConsultationApplyListResp>(SearchContentListFragment.this, this) {
            @Override
            protected Observable<? extends Collection<ConsultationApplyListResp>> fetchPage(int pageIndex, int pageSize) {
                // Failures are mapped by ApiPageListErrorTrans with a fixed message.
                return mManager.queryConsultationApplyList(mQuery, pageIndex, pageSize).compose(new ApiPageListErrorTrans("获取专科会诊列表失败"));

            }
        };
    }

    private void initQuery() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(ARG_QUERY)) {
            mQuery = bundle.getParcelable(ARG_QUERY);
        } else {
            // With no stored query, the range ends now and starts six days earlier at the same
            // time of day. For example, an end on the 15th at 10:00 gives a start on the 9th at
            // 10:00.
            mQuery = new SpecialistConsultationQueryEntity();

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            mQuery.getFilter().setEndTime(calendar.getTimeInMillis());
            calendar.add(Calendar.DAY_OF_MONTH, -6);
            mQuery.getFilter().setStartTime(calendar.getTimeInMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume triggers a refresh through pullLoad, including a return from the details
        // screen.
        start();
    }

    private void inject() {
        mManager =new ConsultationManager() ;
    }

    @Override
    protected BaseAdapter2<ConsultationApplyListResp> createAdapter() {
        return new SpecialistConsultationApplyListAdapter(SearchContentListFragment.this.mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // Skipped while the fragment is not added; the null check covers a call before
        // initViewsAndEvents has built the helper.
        if (!isAdded()) return;

        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    /**
     * A non-null query replaces mQuery and is written into the arguments so a rebuilt view reloads
     * it. A null query gives a new entity without the default date range and leaves the arguments
     * unchanged.
     */
    public void pullLoad(SpecialistConsultationQueryEntity query) {
        if (query != null) {
            mQuery = query;
            Bundle bundle = getArguments();
            if (bundle != null) {
                bundle.putParcelable(ARG_QUERY, mQuery);
            }
        } else {
            mQuery = new SpecialistConsultationQueryEntity();
        }
        if (mRecyclerView != null) {
            // Jumps to the top before refreshing so the new results start in view.
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        pullLoad();
    }

    private void start() {
        pullLoad();
    }

    @Override
    public void showEmpty(short reason) {
        // Reason 1 shows the custom empty layout; any other reason falls back to the base class.
        if (reason == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(reason);
        }
    }

    @Override
    public void onDestroyView() {
        if (mCompositeSub != null) {
            // unsubscribe leaves this composite unusable, but initViewsAndEvents creates a new one
            // for the next view.
            mCompositeSub.unsubscribe();
        }

        super.onDestroyView();
    }

    @Override
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The details screen receives the tapped row's service id under the service_id
                // extra.
                ConsultationApplyListResp data = mAdapter.getItem(position);

                Intent intent = new Intent(mActivity, SpecialistConsultationApplyDetailsActivity.class);
                intent.putExtra("service_id", data.getService_id());
                startActivity(intent);
            }
        };
    }
}
