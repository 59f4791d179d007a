/*
 * Shows a paged, pull-to-refresh list of ECG consultation applications matching a query, and opens
 * a detail screen when a row is tapped. The query comes from the fragment arguments, or defaults
 * to a window ending now. A load-more helper fetches each page from the consultation manager, and
 * the base fragment calls it for scrolling and pulling. The list refreshes on every resume.
 * Callers can swap the query through the public pullLoad, which also stores it in the arguments so
 * a recreated fragment reloads the same query.
 */
package cn.selsatra.biz_consultation_ecg_apply.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selsatra.biz_consultation_ecg_apply.R;
import cn.selsatra.biz_consultation_ecg_apply.ui.activity.EcgConsultationApplyDetailsActivity;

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

    /**
     * A null query leaves the arguments empty, so initQuery later builds the default date window
     * instead.
     */
    public static SearchContentListFragment newInstance(final SpecialistConsultationQueryEntity q) {
        final SearchContentListFragment fragment = new SearchContentListFragment();
        final Bundle args = new Bundle();
        if (q != null) {
            args.putParcelable(ARG_QUERY, q);
        }
        fragment.setArguments(args);
        return fragment;
    }

    CompositeSubscription mCompositeSub;
    ConsultationManager mManager;
    /**
     * Mutable search criteria shared by initQuery, the page fetcher and pullLoad(q); every page
     * request reads its current value.
     */
    SpecialistConsultationQueryEntity mQuery;
    BaseLoadMoreHelper<ConsultationApplyListResp> mLoadMoreHelper;


    public SearchContentListFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_content_list;
    }

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        super.initViewsAndEvents(view, savedInstanceState);

        // The manager and query must exist before the helper is created, because fetchPage reads
        // both on every page.
        mCompositeSub = new CompositeSubscription();
        inject();
        initQuery();

        mLoadMoreHelper = new BaseLoadMoreHelper<ConsultationApplyListResp>(this, SearchContentListFragment.this) {
            @Override
            protected Observable<? extends Collection<ConsultationApplyListResp>> fetchPage(int pageIndex, int pageSize) {
                // The sort order is set on the shared query before each fetch, so a query passed
                // in from outside is overwritten too.
                mQuery.setSortOrder("ECG");
                return mManager.queryConsultationApplyList(mQuery, pageIndex, pageSize).compose(new
                        ApiPageListErrorTrans("获取心电会诊列表失败"));
            }
        };
    }

    /**
     * Restores the query saved by newInstance or pullLoad(q). Otherwise it builds a range ending
     * at the current instant and starting six calendar days earlier at the same time of day;
     * Calendar.add handles month and year rollover.
     */
    private void initQuery() {
        final Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_QUERY)) {
            mQuery = args.getParcelable(ARG_QUERY);
        } else {
            mQuery = new SpecialistConsultationQueryEntity();
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            mQuery.getFilter().setEndTime(calendar.getTimeInMillis());
            calendar.add(Calendar.DATE, -6);
            mQuery.getFilter().setStartTime(calendar.getTimeInMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes from the first page on every resume, not only on the first show, so returning
        // from the detail screen reloads the list.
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
        // The guard skips work when the fragment is detached, and the null check covers calls that
        // arrive before initViewsAndEvents has built the helper.
        if (!isAdded()) {
            return;
        }
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    /**
     * A null query resets to a blank entity, which has no default date window, unlike initQuery. A
     * non-null query is written back into the arguments so recreation keeps it.
     */
    public void pullLoad(final SpecialistConsultationQueryEntity q) {
        if (q != null) {
            mQuery = q;
            final Bundle args = getArguments();
            if (args != null) {
                args.putParcelable(ARG_QUERY, q);
            }
        } else {
            mQuery = new SpecialistConsultationQueryEntity();
        }

        if(mRecyclerView!=null){
            // Jumps to the top before refreshing, so the first page of the new results is the one
            // in view.
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }

        pullLoad();
    }

    private void start() {
        pullLoad();
    }

    @Override
    public void showEmpty(final short emptyType) {
        // Empty type 1 gets its own empty layout; every other type uses the base behaviour.
        if (emptyType == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(emptyType);
        }
    }


    @Override
    public void onDestroyView() {
        if (mCompositeSub != null) {
            // Runs before super so subscriptions stop while the views are still present.
            mCompositeSub.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                final ConsultationApplyListResp item = mAdapter.getItem(position);
                final Intent intent = new Intent(mActivity, EcgConsultationApplyDetailsActivity.class);
                // Passes only the row's service id; the detail screen loads everything else
                // itself.
                intent.putExtra("service_id", item.getService_id());
                startActivity(intent);
            }
        };
    }
}
