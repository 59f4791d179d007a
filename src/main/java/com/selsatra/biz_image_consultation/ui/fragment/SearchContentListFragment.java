/*
 * Shows a paged list of consultations fetched through ConsultationManager, for a query passed in
 * the arguments or a default query covering the past six days. initViewsAndEvents must run first:
 * it creates the manager, resolves mQuery and builds the load-more helper, whose fetchPage calls
 * the manager. Every resume and every pullLoad refreshes from the first page, while scrolling
 * loads further pages through loadMore. Tapping a row opens the details screen for that row's
 * service id.
 */
package com.selsatra.biz_image_consultation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selsatra.biz_image_consultation.R;
import com.selsatra.biz_image_consultation.ui.activity.ImageConsultationDetailsActivity;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.MedicalConsultationListAdapter;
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
     * Argument key for the query parcelable; when the key is absent, initQuery builds a default
     * query instead.
     */
    private static final String ARG_QUERY = "ARG_QUERY";

    SpecialistConsultationQueryEntity mQuery;

    CompositeSubscription mCompositeSub;

    ConsultationManager mManager;
    BaseLoadMoreHelper<ConsultationListResp> mLoadMoreHelper;

    /**
     * A null query leaves the key out of the bundle, so the fragment falls back to the default
     * date window.
     */
    public static SearchContentListFragment newInstance(SpecialistConsultationQueryEntity query) {
        SearchContentListFragment fragment = new SearchContentListFragment();
        Bundle args = new Bundle();
        if (query != null){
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
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        super.initViewsAndEvents(view, savedInstanceState);
        mCompositeSub = new CompositeSubscription();
        // The manager and mQuery must exist before the helper is built, because fetchPage reads
        // both on every page request.
        inject();
        initQuery();

        mLoadMoreHelper = new BaseLoadMoreHelper<ConsultationListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<ConsultationListResp>> fetchPage(int page, int size) {
                // The sort order is written on every page fetch, so a query supplied from outside
                // is also changed and sent with "PACS".
                mQuery.setSortOrder("PACS");
                return mManager.queryConsultationList(mQuery, page, size)
                        .compose(new ApiPageListErrorTrans<ConsultationListResp>("获取影像会诊列表失败"));
            }
        };
    }

    private void initQuery() {
        Bundle args = getArguments();
        if (args == null || !args.containsKey(ARG_QUERY)) {
            mQuery = new SpecialistConsultationQueryEntity();

            // The end time is now, and the start is the same clock time six calendar days earlier.
            // For example, day 10 at 09:00 gives a start on day 4 at 09:00, and Calendar.add rolls
            // back into the previous month when needed.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            mQuery.getFilter().setEndTime(cal.getTimeInMillis());
            cal.add(Calendar.DAY_OF_MONTH, -6);
            mQuery.getFilter().setStartTime(cal.getTimeInMillis());

        } else {
            mQuery = args.getParcelable(ARG_QUERY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes on every resume, including when the user returns from the details screen, so
        // the list restarts at page one.
        start();
    }

    private void inject(){
        mManager = new ConsultationManager();
    }

    @Override
    protected BaseAdapter2<ConsultationListResp> createAdapter() {
        return new MedicalConsultationListAdapter(mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // Skips the refresh when the fragment is detached; the helper is also null until
        // initViewsAndEvents has run.
        if (!this.isAdded()) {
            return;
        }
        if (mLoadMoreHelper != null){
            mLoadMoreHelper.refresh();
        }
    }

    /**
     * 根据查询条件 加载数据
     */
    public void pullLoad(SpecialistConsultationQueryEntity query) {
        // A null query resets to an empty entity, without the default date window that initQuery
        // builds.
        if(query != null){
            this.mQuery = query;
            // Storing the new query in the arguments keeps it in place of the original one if the
            // arguments are read again.
            Bundle args = getArguments();
            if (args != null) {
                args.putParcelable(ARG_QUERY, query);
            }
        } else {
            //查询条件为空时 搜索全部
            this.mQuery = new SpecialistConsultationQueryEntity();
        }
        if (mRecyclerView != null){
            // Jumps to the top so the refreshed first page is seen from its start.
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        pullLoad();
    }

    private void start(){
        pullLoad();
    }

    @Override
    public void showEmpty(short status) {
        // Status 1 shows this module's own empty layout; every other status uses the base
        // handling.
        if (status == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(status);
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes before the base teardown, so nothing in the composite outlives the view.
        if (mCompositeSub != null){
            mCompositeSub.unsubscribe();
        }

        super.onDestroyView();
    }

    @Override
    protected SwipeItemClickListener createSwipeItemClickListener(){
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The row at the tapped position supplies the service id that the details activity
                // reads from the "service_id" extra.
                ConsultationListResp item = mAdapter.getItem(position);

                Intent intent = new Intent(mActivity, ImageConsultationDetailsActivity.class);
                intent.putExtra("service_id", item.getService_id());
                startActivity(intent);
            }
        };
    }

}
