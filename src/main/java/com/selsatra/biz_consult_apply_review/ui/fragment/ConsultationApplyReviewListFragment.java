/*
 * Shows a paged, pull-to-refresh list of consultation applications waiting for review, driven by
 * one shared query object, mQuery, which the tabs and the filter panel edit in place. The query
 * comes from the fragment arguments or, failing that, a default recent time window.
 * initViewsAndEvents then builds a load-more helper whose fetchPage sends mQuery to
 * ConsultationManager and records the server's total count. Sort and urgency taps and filter
 * completion change mQuery and call pullLoad, which refreshes through the helper; showData then
 * passes the total to an optional CallBack. The filter panel is a child FilterFragment shown and
 * hidden in filter_container with animations.
 */
package com.selsatra.biz_consult_apply_review.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult_apply_review.R;
import com.selsatra.biz_consult_apply_review.R2;
import com.selsatra.biz_consult_apply_review.ui.activity.ConsultationApplyReviewDetailsActivity;
import com.selsatra.biz_consult_apply_review.ui.adpter.ConsultationApplyReviewListAdapter;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.PendingReviewListResp;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ConsultationApplyReviewListFragment extends BaseLoadMore2Fragment<PendingReviewListResp> {
    private static final String ARG_QUERY = "ARG_QUERY";

    /**
     * Shared by the fetch, the tab handlers and the filter panel, so any change to it applies to
     * the next refresh; it must be set by initQuery before mLoadMoreHelper can fetch.
     */
    SpecialistConsultationQueryEntity mQuery;
    CompositeSubscription mCompositeSub;
    ConsultationManager mManager;
    BaseLoadMoreHelper<PendingReviewListResp> mLoadMoreHelper;

    @BindView(R2.id.tab_filter)
    View filterTabView;
    @BindView(R2.id.tab_sort)
    View sortTabView;
    @BindView(R2.id.tab_emergency)
    View emergencyTabView;
    @BindView(R2.id.tab_sort_tv)
    TextView sortTabTv;

    /**
     * Tracks the current RequestDate order so onClickSort knows which direction to switch to.
     */
    boolean mIsDateDesc = false;
    FilterFragment mFilterFragment;
    CallBack mCallBack;
    /**
     * Written inside the fetch stream on every page response and read later in showData, so it
     * holds the total from the most recent page.
     */
    private int mTotalCount;

    public ConsultationApplyReviewListFragment() {
    }

    /**
     * A null query is simply not stored, which makes initQuery fall back to its default query with
     * a time window.
     */
    public static ConsultationApplyReviewListFragment newInstance(SpecialistConsultationQueryEntity mQuery) {
        ConsultationApplyReviewListFragment fragment = new ConsultationApplyReviewListFragment();
        Bundle args = new Bundle();
        if (mQuery != null) {
            args.putParcelable(ARG_QUERY, mQuery);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consultation_apply_review_list;
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        super.initViewsAndEvents(rootView, savedInstanceState);

        // Created here and unsubscribed in onDestroyView.
        mCompositeSub = new CompositeSubscription();

        inject();

        initQuery();

        // The helper calls back into this fragment both as the view and as the data sink, and
        // pages through fetchPage; refresh and loadMore below are its only entry points.
        mLoadMoreHelper = new BaseLoadMoreHelper<PendingReviewListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<PendingReviewListResp>> fetchPage(int page, int pageSize) {
                return mManager.queryPendingReviewList(mQuery, page, pageSize)
                        .flatMap(new Func1<ApiPageListResult<PendingReviewListResp>, Observable<ApiPageListResult<PendingReviewListResp>>>() {
                            @Override
                            public Observable<ApiPageListResult<PendingReviewListResp>> call(ApiPageListResult<PendingReviewListResp> result) {
                                // The total is captured as a side effect before the result passes
                                // through unchanged; the error transform that follows turns
                                // failures into the list's error handling with a fixed message.
                                mTotalCount = result.getPageInfo().getTotalCount();
                                return Observable.just(result);
                            }
                        })
                        .compose(new ApiPageListErrorTrans("获取会诊审核列表失败"));
            }
        };

        // The urgency tab starts selected, so the first load asks only for urgent items, matching
        // the setUrgency(true) below.
        emergencyTabView.setSelected(true);
        // 加急
        mQuery.setUrgency(true);
        // Only page sizes 4, 5 and 6 preset a date order: 4 and 6 start descending and 5
        // ascending, and each sets the filter's page size to 1; any other value leaves the order
        // unset.
        switch (mQuery.getPageSize()) {
            default:
                break;
            case 4: {
                // 降序
                mIsDateDesc = true;
                sortTabTv.setText("申请时间\u2193");
                mQuery.putParam("RequestDate", "desc");
                mQuery.getFilter().setPageSize(1);
                break;
            }
            case 5: {
                // 升序
                mIsDateDesc = false;
                sortTabTv.setText("申请时间\u2191");
                mQuery.putParam("RequestDate", "asc");
                mQuery.getFilter().setPageSize(1);
                break;
            }
            case 6: {
                // 降序
                mIsDateDesc = true;
                sortTabTv.setText("申请时间\u2193");
                mQuery.putParam("RequestDate", "desc");
                mQuery.getFilter().setPageSize(1);
                break;
            }
        }
    }

    @OnClick(R2.id.tab_sort)
    void onClickSort(View v) {
        // 升序
        if (mIsDateDesc) {
            sortTabTv.setText("申请时间\u2191");
            mQuery.putParam("RequestDate", "asc");
        }
        // 降序
        else {
            sortTabTv.setText("申请时间\u2193");
            mQuery.putParam("RequestDate", "desc");
        }
        sortTabView.setSelected(mIsDateDesc);
        mIsDateDesc = !mIsDateDesc;
        pullLoad();
    }

    @Override
    public void showData(List<PendingReviewListResp> datas, boolean haveMore) {
        super.showData(datas, haveMore);
        if (mCallBack != null){
            // The total is not reported when the query's page size is 4, even if a callback is
            // set.
            if (mQuery.getPageSize() != 4){
                mCallBack.onTotalCountChanged(mTotalCount);
            }
        }
    }

    @OnClick(R2.id.tab_emergency)
    void onClickEmergency(View v) {
        final boolean oldSelected = v.isSelected();
        v.setSelected(!oldSelected);
        // Deselecting sends null rather than false, so the urgency condition is dropped from the
        // query instead of asking for non-urgent items.
        mQuery.setUrgency(oldSelected ? null : Boolean.TRUE);
        pullLoad();
    }

    @OnClick(R2.id.tab_filter)
    void onClickFilter(View v) {
        v.setSelected(!v.isSelected());

        // Hides the keyboard before the panel toggles so it does not cover the filter.
        hideSoftInput(mActivity.getWindow().getDecorView());
        toggleFilterFragment();
    }

    void toggleFilterFragment() {
        // Decides by what is visible in the container now, not by the tab's selected state.
        Fragment filterFragment = getChildFragmentManager().findFragmentById(R.id.filter_container);
        if (filterFragment != null && filterFragment.isVisible()) {
            hideFilterFragment();
        } else
            showFilterFragment();
    }

    private void showFilterFragment() {
        setupFilterFragment(true);
    }

    /**
     * Returns true only when a visible fragment in the container was hidden, so a caller can tell
     * whether anything changed.
     */
    public boolean hideFilterFragment() {
        Fragment filterFragment = getChildFragmentManager().findFragmentById(R.id.filter_container);
        if (filterFragment != null && filterFragment.isVisible()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            ft.hide(filterFragment);
            ft.commit();
            return true;
        }
        return false;
    }

    private void initQuery() {
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_QUERY))
            mQuery = args.getParcelable(ARG_QUERY);
        else {
            mQuery = new SpecialistConsultationQueryEntity();
            // 默认时间设置
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            mQuery.getFilter().setEndTime(calendar.getTimeInMillis());
            // Example: opened at some moment today, the window ends now and starts exactly six
            // days earlier at the same clock time.
            calendar.add(Calendar.DAY_OF_MONTH, -6);
            mQuery.getFilter().setStartTime(calendar.getTimeInMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page every time the fragment resumes, including on return from the
        // details screen.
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
        // Skips loading when detached, and also before initViewsAndEvents has created the helper.
        if (!isAdded())
            return;
        if (mLoadMoreHelper != null)
            mLoadMoreHelper.refresh();
    }

    /**
     * Replaces the query and stores it in the arguments so a recreated fragment restores it; a
     * null query becomes a new empty entity without the default time window that initQuery sets.
     */
    public void pullLoad(SpecialistConsultationQueryEntity query) {
        if (query != null) {
            mQuery = query;
            Bundle args = getArguments();
            if (args != null)
                args.putParcelable(ARG_QUERY, query);
        } else {
            mQuery = new SpecialistConsultationQueryEntity();
        }
        // Jumps back to the top so the refreshed first page is in view.
        if (mRecyclerView != null)
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        pullLoad();
    }

    public void start() {
        pullLoad();
    }

    @Override
    public void showEmpty(short status) {
        // Status 1 gets this module's own empty layout; any other status uses the base handling.
        if (status == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(status);
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes before the base class tears the view down.
        if (mCompositeSub != null)
            mCompositeSub.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                PendingReviewListResp resp = mAdapter.getItem(position);

                Intent intent = new Intent(mActivity, ConsultationApplyReviewDetailsActivity.class);
                // The details screen gets only the service id of the tapped row.
                intent.putExtra("service_id", resp.getService_id());
                startActivity(intent);
            }
        };
    }

    /**
     * ret true forces the panel to show; with false it is only reshown if something was already
     * visible. Example: nothing visible and ret true gives a push-down animation; another visible
     * fragment gives a fade.
     */
    private void setupFilterFragment(boolean ret) {
        Fragment filterFragment = getChildFragmentManager().findFragmentById(R.id.filter_container);
        // isFragmentVisible means something was already visible in the container, so the change fades
        // instead of using the push-down animation.
        boolean isFragmentVisible = false;
        boolean show = false;
        if (filterFragment != null && filterFragment.isVisible())
            isFragmentVisible = true;

        if (ret || (filterFragment != null && filterFragment.isVisible()))
            show = true;

        // A different fragment occupying the container is removed first, with a fade.
        if (filterFragment != null && !(filterFragment instanceof FilterFragment)) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            ft.remove(filterFragment);
            ft.commit();
        }
        // The panel instance is reused across toggles and refreshed with the current query each
        // time.
        if (mFilterFragment == null)
            mFilterFragment = FilterFragment.newInstance(mQuery);
        else
            mFilterFragment.setFilter(mQuery);

        // Nothing is committed when the panel is already visible or show is false; the callback
        // below is still set.
        if (!mFilterFragment.isVisible() && show) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (isFragmentVisible) {
                ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            ft.replace(R.id.filter_container, mFilterFragment, "SpecialistConsultationFilter");
            ft.show(mFilterFragment);
            ft.commit();
        }
        // The callback is set again on each call, replacing the earlier one.
        mFilterFragment.setCallBack(new FilterFragment.CallBack() {
            @Override
            public void onFilterComplete(SpecialistConsultationQueryEntity.TaskRemoteFilter taskFilter) {
                filterTabView.setSelected(false);
                if (mQuery == null)
                    mQuery = new SpecialistConsultationQueryEntity();
                // Only the filter part of the query is replaced; urgency and sort parameters stay
                // as they were.
                mQuery.setFilter(taskFilter);
                pullLoad();
            }

            @Override
            public void onFilterClosed() {
                // 关闭筛选
                filterTabView.setSelected(false);
                getChildFragmentManager().popBackStack();
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void onTotalCountChanged(int count);
    }
}
