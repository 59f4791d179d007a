/*
 * Shows a paged list of consultations that match a query entity. A load-more helper asks
 * ConsultationManager for each page. The query comes from the fragment arguments; when they hold
 * none, it defaults to a window ending now and starting six days earlier. pullLoad(query) swaps
 * the query and refreshes from the top, every resume triggers a refresh through start, and tapping
 * a row opens the details screen for that row's service id. initQuery, pullLoad(query) and the
 * helper's fetchPage all share the query field, so whatever it holds at fetch time decides the
 * results.
 */
package com.selsatra.biz_consultation_ecg.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selsatra.biz_consultation_ecg.R;
import com.selsatra.biz_consultation_ecg.ui.activity.EcgConsultationDetailsActivity;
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
     * Bundle key for the query entity; initQuery reads it back and pullLoad(query) rewrites it.
     */
    private static final String ARG_QUERY = "ARG_QUERY";
    ConsultationManager mManager;
    SpecialistConsultationQueryEntity mQuery;
    CompositeSubscription mCompositeSub;

    BaseLoadMoreHelper<ConsultationListResp> mLoadMoreHelper;

    /**
     * A null query stores no ARG_QUERY key, which makes initQuery fall back to the default date
     * window.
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
        // The manager and query must exist before any page is requested, because the helper's
        // fetchPage reads both on every call.
        inject();
        initQuery();

        mLoadMoreHelper = new BaseLoadMoreHelper<ConsultationListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<ConsultationListResp>> fetchPage(int currentPage, int pageSize) {
                // The sort order is set on the shared query before every page request, so a query
                // swapped in by pullLoad(query) also gets it.
                mQuery.setSortOrder("ECG");
                return mManager.queryConsultationList(mQuery, currentPage, pageSize)
                        .compose(new ApiPageListErrorTrans("获取影像会诊列表失败"));
            }
        };
    }

    private void initQuery() {
        Bundle args = getArguments();
        // The stored query takes priority, so a recreated view keeps the last non-null query
        // passed to pullLoad(query).
        if (args != null && args.containsKey(ARG_QUERY)) {
            mQuery = args.getParcelable(ARG_QUERY);

        } else {
            mQuery = new SpecialistConsultationQueryEntity();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            mQuery.getFilter().setEndTime(calendar.getTimeInMillis());
            // For example, if the end is the 10th at 14:00, the start becomes the 4th at 14:00.
            calendar.add(Calendar.DATE, -6);
            mQuery.getFilter().setStartTime(calendar.getTimeInMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning to this screen reloads the first page with the
        // current query.
        start();
    }

    private void inject() {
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
        // Skips the refresh while the fragment is detached; the null check covers calls made
        // before initViewsAndEvents built the helper.
        if (!isAdded()) return;
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    /**
     * Replaces the query and reloads from the top. A non-null query is also written into the
     * arguments, while null resets to a blank entity and leaves the arguments unchanged.
     */
    public void pullLoad(SpecialistConsultationQueryEntity query) {
        if (query != null) {
            mQuery = query;
            Bundle args = getArguments();
            if (args != null) {
                args.putParcelable(ARG_QUERY, query);
            }
        } else {
            mQuery = new SpecialistConsultationQueryEntity();
        }

        if (mRecyclerView != null) {
            // Jumping to position 0 keeps the refreshed first page in view.
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }

        pullLoad();
    }

    private void start() {
        pullLoad();
    }

    @Override
    public void showEmpty(short errCode) {
        // Error code 1 shows this module's empty-content layout; any other code uses the base
        // handling.
        if (errCode == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(errCode);
        }
    }

    @Override
    public void onDestroyView() {
        // Released before the base teardown; initViewsAndEvents creates a new composite each time
        // it runs.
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
                // The tapped row's service id goes to the details activity under the service_id
                // extra.
                ConsultationListResp resp = mAdapter.getItem(position);
                Intent intent = new Intent(mActivity, EcgConsultationDetailsActivity.class);
                intent.putExtra("service_id", resp.getService_id());
                startActivity(intent);
            }
        };
    }
}
