/*
 * Shows a paged, refreshable list of consultation applications driven only by a query passed in or
 * replaced through pullLoad(query), with no tabs or filter panel. initViewsAndEvents builds the
 * query and a load-more helper whose fetchPage sets the sort order on the shared query before each
 * request. pullLoad refreshes and scrollLoadMore loads the next page through that helper. Tapping
 * a row opens the details screen for its service id.
 */
package com.selsatra.biz_image_consultation_apply.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selsatra.biz_image_consultation_apply.R;
import com.selsatra.biz_image_consultation_apply.ui.activity.ImageConsultationApplyDetailsActivity;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.MedicalConsultationApplyListAdapter;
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

    private static final String ARG_QUERY = "ARG_QUERY";

    CompositeSubscription mCompositeSub;
    BaseLoadMoreHelper<ConsultationApplyListResp> mLoadMoreHelper;
    ConsultationManager mManager;
    SpecialistConsultationQueryEntity mQuery;

    /**
     * A null query leaves ARG_QUERY out, so initQuery falls back to a seven-day window ending now.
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_content_list;
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        super.initViewsAndEvents(rootView, savedInstanceState);
        mCompositeSub = new CompositeSubscription();

        // The manager and query must exist before the helper, whose fetchPage reads both.
        inject();
        initQuery();
        mLoadMoreHelper = new BaseLoadMoreHelper<ConsultationApplyListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<ConsultationApplyListResp>> fetchPage(int page, int pageSize) {
                // Set on every page request, so it also overrides any sort order on a query
                // supplied later through pullLoad(query).
                mQuery.setSortOrder("PACS");
                return mManager.queryConsultationApplyList(mQuery, page, pageSize).compose(new ApiPageListErrorTrans("获取影像会诊列表失败"));
            }
        };
    }

    private void initQuery() {
        Bundle data = getArguments();
        if (data != null && data.containsKey(ARG_QUERY)) {
            mQuery = data.getParcelable(ARG_QUERY);
        } else {
            mQuery = new SpecialistConsultationQueryEntity();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            mQuery.getFilter().setEndTime(calendar.getTimeInMillis());
            // Example: at 09:00 on the 10th, the window runs from 09:00 on the 4th to now.
            calendar.add(Calendar.DATE, -6);
            mQuery.getFilter().setStartTime(calendar.getTimeInMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refreshed every time the fragment resumes.
        start();
    }

    private void inject() {
        mManager = new ConsultationManager();
    }

    @Override
    protected BaseAdapter2<ConsultationApplyListResp> createAdapter() {
        return new MedicalConsultationApplyListAdapter(mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // Does nothing while detached or before initViewsAndEvents has created the helper.
        if(!isAdded()) return;
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    /**
     * Replaces the query and stores it in the arguments, so a recreated view reads it in
     * initQuery; null gives a bare query without the default date window. Scrolls to the top, then
     * refreshes.
     */
    public void pullLoad(SpecialistConsultationQueryEntity query) {
        if (query != null) {
            mQuery = query;
            Bundle data = getArguments();
            if (data != null) {
                data.putParcelable(ARG_QUERY, mQuery);
            }
        } else {
            mQuery = new SpecialistConsultationQueryEntity();
        }
        if (mRecyclerView != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        pullLoad();
    }

    private void start() {
        pullLoad();
    }

    @Override
    public void showEmpty(short code) {
        // Code 1 shows this module's empty-content layout; other codes fall through to the base
        // class.
        if (code == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(code);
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
                // Passes the tapped row's service id under "service_id" to the details screen.
                ConsultationApplyListResp resp = mAdapter.getItem(position);
                Intent intentAskdoctorOrderActivity = new Intent(mActivity, ImageConsultationApplyDetailsActivity.class);
                intentAskdoctorOrderActivity.putExtra("service_id", resp.getService_id());
                startActivity(intentAskdoctorOrderActivity);
            }
        };
    }
}
