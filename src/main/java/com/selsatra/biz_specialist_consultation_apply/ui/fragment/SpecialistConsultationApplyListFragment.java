/*
 * Shows a paged, pull-to-refresh list of specialist consultation applications, driven by one query
 * object that the tabs and the filter panel change before each reload. The query comes from the
 * fragment arguments, or defaults to a window ending now and starting six days earlier.
 * initViewsAndEvents builds a load-more helper whose page fetch records the server's total count
 * before errors are translated. The sort, urgency and filter controls change mQuery and call
 * pullLoad, which refreshes from the first page; showData then reports the recorded total to an
 * optional host callback, and tapping a row opens the details screen for its service id.
 */
package com.selsatra.biz_specialist_consultation_apply.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_specialist_consultation_apply.R;
import com.selsatra.biz_specialist_consultation_apply.ui.activity.SpecialistConsultationApplyDetailsActivity;
import com.selsatra.biz_specialist_consultation_apply.ui.adpter.SpecialistConsultationApplyListAdapter;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultationApplyListResp;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class SpecialistConsultationApplyListFragment extends BaseLoadMore2Fragment<ConsultationApplyListResp> {

    /**
     * Key for the query in the arguments bundle; pullLoad(query) writes a non-null replacement
     * back under it, so a recreated fragment restores the latest query.
     */
    private static final String ARG_QUERY = "ARG_QUERY";

    /**
     * A null query leaves the key absent, so initQuery falls back to its default six-day window.
     */
    public static SpecialistConsultationApplyListFragment newInstance(SpecialistConsultationQueryEntity query) {
        SpecialistConsultationApplyListFragment fragment = new SpecialistConsultationApplyListFragment();
        Bundle args = new Bundle();
        if (query != null) {
            args.putParcelable(ARG_QUERY, query);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_specialist_consultation_apply_list;
    }

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        super.initViewsAndEvents(view, savedInstanceState);

        // Created here and unsubscribed in onDestroyView.
        mCompositeSub = new CompositeSubscription();
        inject();

        // The switch below dereferences mQuery at once, so it must be set first; fetchPage reads
        // the field only when a page is requested, so later replacements of mQuery are picked up.
        initQuery();
        mLoadMoreHelper = new BaseLoadMoreHelper<ConsultationApplyListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<ConsultationApplyListResp>> fetchPage(int page, int pageSize) {
                // Each page request uses the current mQuery; the result passes through unchanged
                // apart from recording the total, then the transformer maps failures to an error
                // carrying the given message.
                return mManager.queryConsultationApplyList(mQuery, page, pageSize).flatMap(new Func1<ApiPageListResult<ConsultationApplyListResp>, Observable<ApiPageListResult<ConsultationApplyListResp>>>() {
                    @Override
                    public Observable<ApiPageListResult<ConsultationApplyListResp>> call(ApiPageListResult<ConsultationApplyListResp> caseRecordListDataApiPageListResult) {
                        // Kept for showData, which reports it to the callback.
                        mTotalCount = caseRecordListDataApiPageListResult.getPageInfo().getTotalCount();
                        return Observable.just(caseRecordListDataApiPageListResult);
                    }
                }).compose(new ApiPageListErrorTrans<ConsultationApplyListResp>("获取专科会诊列表失败"));
            }
        };

        // Urgency starts on, with the tab shown selected to match; onClickEmergency toggles both
        // together.
        emergencyTabView.setSelected(true);
        mQuery.setUrgency(true);

        // getPageSize picks the initial sort: 0 is RequestDate descending and 2 is RequestDate
        // ascending, both setting the filter page size to 1; 3 is ConsultEndDate descending with
        // filter page size 3. Any other value adds no sort parameter and leaves mIsDateDesc false.
        switch (mQuery.getPageSize()) {
            case 0:
                mIsDateDesc = true;
                sortTabTv.setText("申请时间↓");
                mQuery.putParam("RequestDate", "desc");
                mQuery.getFilter().setPageSize(1);
                break;

            case 2:
                mIsDateDesc = false;
                sortTabTv.setText("申请时间↑");
                mQuery.putParam("RequestDate", "asc");
                mQuery.getFilter().setPageSize(1);
                break;

            case 3:
                mIsDateDesc = true;
                sortTabTv.setText("会诊时间↓");
                mQuery.putParam("ConsultEndDate", "desc");
                mQuery.getFilter().setPageSize(3);
                break;

            default:
                break;
        }
        // Loads the first page; pullLoad does nothing if the fragment is not added.
        start();

    }

    /**
     * 获取总数
     */
    private int mTotalCount;


    /**
     * True while the current sort is descending; onClickSort reads it to pick the opposite order,
     * then flips it.
     */
    boolean mIsDateDesc = false;

    @OnClick(R.id.tab_sort)
    void onClickSort(View view) {
        // Example: after case 0 the flag is true, so a tap writes RequestDate asc, shows the up
        // arrow and leaves the flag false; the next tap writes desc again. When getPageSize is 3,
        // ConsultEndDate is used instead of RequestDate.
        if (mIsDateDesc) {
            if (mQuery.getPageSize() == 3) {
                sortTabTv.setText("会诊时间↑");
                mQuery.putParam("ConsultEndDate", "asc");
            } else {
                sortTabTv.setText("申请时间↑");
                mQuery.putParam("RequestDate", "asc");
            }
        } else {
            if (mQuery.getPageSize() == 3) {
                sortTabTv.setText("会诊时间↓");
                mQuery.putParam("ConsultEndDate", "desc");
            } else {
                sortTabTv.setText("申请时间↓");
                mQuery.putParam("RequestDate", "desc");
            }
        }
        // Selection is taken from the flag before it flips, so the tab is selected just after
        // switching to ascending.
        sortTabView.setSelected(mIsDateDesc);
        mIsDateDesc = !mIsDateDesc;
        pullLoad();
    }

    @Override
    public void showData(List<ConsultationApplyListResp> newItems, boolean hasMore) {
        super.showData(newItems, hasMore);
        // Reported only when a callback is set and getPageSize is not 0; the value is whatever the
        // latest fetch recorded.
        if (mCallBack != null && mQuery.getPageSize() != 0) {
            mCallBack.onTotalCountChanged(mTotalCount);
        }
    }

    @OnClick(R.id.tab_emergency)
    void onClickEmergency(View view) {
        boolean previousSelected = view.isSelected();
        view.setSelected(!previousSelected);

        // Deselecting clears urgency to null, not false, so the query then carries no urgency
        // condition at all.
        mQuery.setUrgency(previousSelected ? null : true);
        pullLoad();
    }

    @BindView(R.id.tab_filter)
    View filterTabView;

    @BindView(R.id.tab_sort)
    View sortTabView;

    @BindView(R.id.tab_emergency)
    View emergencyTabView;

    @BindView(R.id.tab_sort_tv)
    TextView sortTabTv;


    @OnClick(R.id.tab_filter)
    void onClickFilter(View v) {
        // The tab flips its own selected state; both filter callbacks reset it to unselected.
        v.setSelected(!v.isSelected());

        hideSoftInput(mActivity.getWindow().getDecorView());
        toggleFilterFragment();
    }

    /**
     * Direction depends on whatever fragment sits in filter_container: visible means hide, while
     * absent or present but hidden means show.
     */
    void toggleFilterFragment() {
        Fragment filter = this.getChildFragmentManager().findFragmentById(R.id.filter_container);

        if (filter != null && filter.isVisible()) {
            hideFilterFragment();
        } else {
            showFilterFragment();
        }
    }

    private void showFilterFragment() {
        setupFilterFragment(true);
    }

    /**
     * Returns true only when a visible filter was hidden; the fragment stays attached, hidden with
     * a slide-down animation, so a later show can reuse it.
     */
    public boolean hideFilterFragment() {
        Fragment filter = this.getChildFragmentManager().findFragmentById(R.id.filter_container);

        if (filter != null && filter.isVisible()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            ft.hide(filter);
            ft.commit();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Created on first show and reused afterwards, with its filter refreshed from mQuery each
     * time.
     */
    FilterFragment mFilterFragment;

    SpecialistConsultationQueryEntity mQuery;

    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // Skips the refresh when detached, and also before initViewsAndEvents has created the
        // helper.
        if (isAdded()) {
            if (mLoadMoreHelper != null) {
                mLoadMoreHelper.refresh();
            }
        }
    }

    /**
     * A null query gets a fresh empty entity without the default date window, and the arguments
     * keep the previous query; a non-null one is also stored in the arguments. The list scrolls to
     * the top before reloading.
     */
    public void pullLoad(SpecialistConsultationQueryEntity query) {
        if (query != null) {
            this.mQuery = query;
            Bundle arguments = getArguments();
            if (arguments != null) {
                arguments.putParcelable(ARG_QUERY, mQuery);
            }
        } else {
            this.mQuery = new SpecialistConsultationQueryEntity();
        }

        if (mRecyclerView != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }

        pullLoad();
    }

    CallBack mCallBack;

    ConsultationManager mManager;

    BaseLoadMoreHelper<ConsultationApplyListResp> mLoadMoreHelper;

    CompositeSubscription mCompositeSub;

    private void start() {

        pullLoad();
    }

    /**
     * A query in the arguments wins; otherwise the end time is now and the start time six calendar
     * days earlier at the same time of day, for example ending on the 10th starts on the 4th.
     */
    private void initQuery() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(ARG_QUERY)) {
                mQuery = arguments.getParcelable(ARG_QUERY);
                return;
            }
        }

        mQuery = new SpecialistConsultationQueryEntity();
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        mQuery.getFilter().setEndTime(instance.getTimeInMillis());
        instance.add(Calendar.DAY_OF_MONTH, -6);
        mQuery.getFilter().setStartTime(instance.getTimeInMillis());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void inject() {
        mManager = new ConsultationManager();
    }

    @Override
    protected BaseAdapter2<ConsultationApplyListResp> createAdapter() {
        return new SpecialistConsultationApplyListAdapter(mActivity);
    }

    @Override
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Looks up the adapter item at the tapped position and passes its service id under
                // the service_id extra.
                ConsultationApplyListResp consultationApplyList = mAdapter.getItem(position);

                Intent intent = new Intent(mActivity, SpecialistConsultationApplyDetailsActivity.class);
                intent.putExtra("service_id", consultationApplyList.getService_id());
                startActivity(intent);
            }
        };
    }

    @Override
    public void showEmpty(short emptyType) {
        // Empty type 1 shows a dedicated empty-content layout; other types use the base behaviour.
        if (emptyType == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(emptyType);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops subscriptions before the base class tears the view down.
        if (mCompositeSub != null) {
            mCompositeSub.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Shows the filter panel when asked or when one is already visible. A non-FilterFragment in
     * the container is removed with a fade; the cached FilterFragment gets the current query and,
     * if not visible, replaces the container content, fading when another panel was visible and
     * sliding otherwise. The callback is reattached on every call.
     */
    private void setupFilterFragment(boolean shouldOn) {

        Fragment fragment = this.getChildFragmentManager().findFragmentById(R.id.filter_container);
        boolean wasOn = fragment != null && fragment.isVisible();

        // A visible panel keeps shouldOn true even when the caller passes false.
        shouldOn = shouldOn || (fragment != null && fragment.isVisible());

        //remove the old filter fragment, if it is not the wanted filter type
        if (fragment != null && !(fragment instanceof FilterFragment)) {

            FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            ft.remove(fragment);
            ft.commit();
        }

        if (this.mFilterFragment == null) {
            mFilterFragment = FilterFragment.newInstance(mQuery);
        } else {
            mFilterFragment.setFilter(mQuery);
        }

        // An already visible filter stays in place; only its filter and callback are refreshed.
        if (!mFilterFragment.isVisible()) {
            if (shouldOn) {
                FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
                if (wasOn) {
                    ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                } else {//slide from bottom
                    ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                }
                ft.replace(R.id.filter_container, mFilterFragment, "SpecialistConsultationFilter");
                ft.show(mFilterFragment);
                ft.commit();
            }
        }

        // Confirm stores the chosen filter on mQuery, creating one if needed, and reloads from the
        // first page; dismiss pops the child back stack. Both clear the filter tab selection.
        mFilterFragment.setCallBack(new FilterFragment.CallBack() {
            @Override
            public void onFilterConfirmed(SpecialistConsultationQueryEntity.TaskRemoteFilter filter) {
                SpecialistConsultationApplyListFragment.this.filterTabView.setSelected(false);

                if (mQuery == null) {
                    mQuery = new SpecialistConsultationQueryEntity();
                }
                mQuery.setFilter(filter);
                pullLoad();
            }

            @Override
            public void onFilterDismissed() {
                SpecialistConsultationApplyListFragment.this.filterTabView.setSelected(false);
                getChildFragmentManager().popBackStack();
            }
        });
    }


    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Implemented by the host to receive the total count after pages are shown.
     */
    public interface CallBack {
        void onTotalCountChanged(int totalCount);
    }


}
