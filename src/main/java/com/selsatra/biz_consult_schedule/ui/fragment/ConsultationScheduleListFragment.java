/*
 * Shows a paged list of consultation schedule entries and lets the user sort them by request date,
 * toggle an urgency filter, or edit filters in a child panel. The query is held in mQuery, which
 * comes from the fragment arguments or defaults to the last seven days. Each user action changes
 * mQuery and then calls pullLoad, which makes the load-more helper refresh from the first page;
 * scrolling to the end calls loadMore instead. Every fetched page stores the server's total count,
 * and showData passes that count to the registered CallBack. Tapping a row opens the details
 * activity for that item's service id.
 */
package com.selsatra.biz_consult_schedule.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.R2;
import com.selsatra.biz_consult_schedule.ui.activity.ConsultationScheduleDetailsActivity;
import com.selsatra.biz_consult_schedule.ui.adpter.ConsultationScheduleListAdapter;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ScheduleListResp;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 会诊调度列表
 * <p/>
 */
public class ConsultationScheduleListFragment extends BaseLoadMore2Fragment<ScheduleListResp> {
    /**
     * Created in initViewsAndEvents, so it is null until the view exists; pullLoad checks for
     * this.
     */
    BaseLoadMoreHelper<ScheduleListResp> mLoadMoreHelper;
    ConsultationManager mManager;
    /**
     * Shared by the fetch, the sort, urgency and filter handlers, and the filter panel; replaced
     * wholesale by pullLoad(query) and by initQuery.
     */
    SpecialistConsultationQueryEntity mQuery;

    private static final String ARG_QUERY = "ARG_QUERY";

    /**
     * 时间排序
     */
    boolean mIsDateDesc = false;
    @BindView(R2.id.tab_filter)
    View filterTabView;
    @BindView(R2.id.tab_sort)
    View sortTabView;
    @BindView(R2.id.tab_emergency)
    View emergencyTabView;
    @BindView(R2.id.tab_sort_tv)
    TextView sortTabTv;
    CompositeSubscription mCompositeSub;

    CallBack mCallBack;
    /**
     * Written inside each page fetch before the page reaches showData, so showData reports the
     * count from the latest response.
     */
    private int mTotalCount;

    /**
     * A null query leaves ARG_QUERY absent, which makes initQuery build the default seven-day
     * query.
     */
    public static ConsultationScheduleListFragment newInstance(SpecialistConsultationQueryEntity query) {
        ConsultationScheduleListFragment fragment = new ConsultationScheduleListFragment();
        Bundle args = new Bundle();
        if (query != null) {
            args.putParcelable(ARG_QUERY, query);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consultation_schedule_list;
    }

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        super.initViewsAndEvents(view, savedInstanceState);

        mCompositeSub = new CompositeSubscription();
        mManager = new ConsultationManager();

        // Must run before the helper and the code below, because both dereference mQuery.
        initQuery();

        mLoadMoreHelper = new BaseLoadMoreHelper<ScheduleListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<ScheduleListResp>> fetchPage(int page, int pageSize) {
                return mManager
                        .queryScheduleList(mQuery, page, pageSize)
                        .flatMap(new Func1<ApiPageListResult<ScheduleListResp>, Observable<ApiPageListResult<ScheduleListResp>>>() {
                            @Override
                            public Observable<ApiPageListResult<ScheduleListResp>> call(ApiPageListResult<ScheduleListResp> result) {
                                // The result is passed on unchanged; this step only records the
                                // total count as a side effect.
                                mTotalCount = result.getPageInfo().getTotalCount();
                                return Observable.just(result);
                            }
                        }).compose(new ApiPageListErrorTrans("获取会诊调度列表失败"));
            }
        };

        // Urgency starts enabled, with the emergency tab shown as selected to match.
        emergencyTabView.setSelected(true);
        mQuery.setUrgency(true);

        // Page size values 7 and 9 start with a descending request-date sort and 8 with an
        // ascending one, and each of these cases sets the filter's page size to 1. Any other value
        // keeps the default with no date order.
        switch (mQuery.getPageSize()) {
            case 7:
                mIsDateDesc = true;
                sortTabTv.setText("申请时间↓");
                mQuery.putParam("RequestDate", "desc");
                mQuery.getFilter().setPageSize(1);
                break;
            case 8:
                mIsDateDesc = false;
                sortTabTv.setText("申请时间↑");
                mQuery.putParam("RequestDate", "asc");
                mQuery.getFilter().setPageSize(1);
                break;
            case 9:
                mIsDateDesc = true;
                sortTabTv.setText("申请时间↓");
                mQuery.putParam("RequestDate", "desc");
                mQuery.getFilter().setPageSize(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page each time the fragment resumes, not only on first display.
        start();
    }

    @OnClick(R2.id.tab_sort)
    void onClickSort(View v) {
        // Example: with the flag false, "desc" is sent, the sort tab is deselected, and the flag
        // becomes true; the next click sends "asc", selects the tab, and sets the flag back to
        // false.
        if (mIsDateDesc) {
            sortTabTv.setText("申请时间↑");
            mQuery.putParam("RequestDate", "asc");
        } else {
            sortTabTv.setText("申请时间↓");
            mQuery.putParam("RequestDate", "desc");
        }
        sortTabView.setSelected(mIsDateDesc);
        mIsDateDesc = !mIsDateDesc;
        pullLoad();
    }

    @Override
    public void showData(List<ScheduleListResp> list, boolean hasMore) {
        super.showData(list, hasMore);
        // The count is not reported when the query's page size is 7.
        if (mCallBack != null && mQuery.getPageSize() != 7) {
            mCallBack.onTotalCountChanged(mTotalCount);
        }
    }

    @OnClick(R2.id.tab_emergency)
    void onClickEmergency(View v) {
        // If the tab was selected, urgency becomes null, so no urgency filter is applied;
        // otherwise it is set to true.
        boolean isSelected = v.isSelected();
        v.setSelected(!isSelected);
        mQuery.setUrgency(isSelected ? null : true);
        pullLoad();
    }

    @OnClick(R2.id.tab_filter)
    void onClickFilter(View v) {
        v.setSelected(!v.isSelected());
        // Hides the soft keyboard before the filter panel slides in.
        hideSoftInput(mActivity.getWindow().getDecorView());
        toggleFilterFragment();
    }

    FilterFragment mFilterFragment;

    /**
     * 显示或隐藏筛选页面
     */
    void toggleFilterFragment() {
        Fragment filterFragment = getChildFragmentManager().findFragmentById(R.id.filter_container);
        if (filterFragment != null && filterFragment.isVisible()) {
            hideFilterFragment();
        } else {
            showFilterFragment();
        }
    }

    /**
     * 显示筛选框
     */
    private void showFilterFragment() {
        setupFilterFragment(true);
    }

    /**
     * Returns true only when a visible panel was hidden in this call, and false when there was
     * nothing to hide.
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
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(ARG_QUERY)) {
            mQuery = arguments.getParcelable(ARG_QUERY);
        } else {
            mQuery = new SpecialistConsultationQueryEntity();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            mQuery.getFilter().setEndTime(calendar.getTimeInMillis());
            // The end time is now and the start time is six days earlier, so the range covers
            // today and the six days before it.
            calendar.add(Calendar.DATE, -6);
            mQuery.getFilter().setStartTime(calendar.getTimeInMillis());
        }
    }

    @Override
    protected BaseAdapter2<ScheduleListResp> createAdapter() {
        return new ConsultationScheduleListAdapter(mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // Skipped while the fragment is detached, so a callback that arrives late cannot start a
        // load.
        if (!isAdded()) {
            return;
        }
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    public void pullLoad(SpecialistConsultationQueryEntity query) {
        if (query != null) {
            mQuery = query;
            Bundle arguments = getArguments();
            if (arguments != null) {
                // Writing the query back into the arguments means initQuery picks it up again if
                // the view is rebuilt.
                arguments.putParcelable(ARG_QUERY, query);
            }
        } else {
            // Unlike the default in initQuery, this empty query has no start or end time.
            mQuery = new SpecialistConsultationQueryEntity();
        }
        if (mRecyclerView != null) {
            // Jumps to the top so the refreshed first page is visible.
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        pullLoad();
    }

    public void start() {
        pullLoad();
    }


    @Override
    public void showEmpty(short emptyType) {
        // Empty type 1 gets the empty-content layout; other values use the base behaviour.
        if (emptyType == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(emptyType);
        }
    }

    @Override
    public void onDestroyView() {
        if (mCompositeSub != null) {
            // Stops any subscriptions it holds before the base class tears down the view.
            mCompositeSub.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The item at the tapped adapter position supplies the service id passed to the
                // details screen.
                ScheduleListResp resp = mAdapter.getItem(position);
                Intent intent = new Intent(mActivity, ConsultationScheduleDetailsActivity.class);
                intent.putExtra("service_id", resp.getService_id());
                startActivity(intent);
            }
        };
    }

    private void setupFilterFragment(boolean isRequestShow) {
        Fragment fragmentFromStack = getChildFragmentManager().findFragmentById(R.id.filter_container);
        boolean isFragmentVisible = fragmentFromStack != null && fragmentFromStack.isVisible();
        // If a panel is already visible, the method shows the filter panel even when no show was
        // requested.
        isRequestShow |= isFragmentVisible;

        // A different fragment in the container is removed first, with a fade animation.
        if (fragmentFromStack != null && !(fragmentFromStack instanceof FilterFragment)) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            ft.remove(fragmentFromStack);
            ft.commit();
        }

        if (mFilterFragment == null) {
            mFilterFragment = FilterFragment.newInstance(mQuery);
        } else {
            // Reusing the existing panel, the method only pushes the current query into it.
            mFilterFragment.setFilter(mQuery);
        }
        if (!mFilterFragment.isVisible() && isRequestShow) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // Swapping a visible panel fades it; showing the panel from hidden slides it down.
            if (isFragmentVisible) {
                ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            ft.replace(R.id.filter_container, mFilterFragment, "SpecialistConsultationFilter");
            ft.show(mFilterFragment).commit();
        }

        // The callback is set again on every call, so it always acts on this fragment's current
        // mQuery.
        mFilterFragment.setCallBack(new FilterFragment.CallBack() {
            @Override
            public void onComplete(SpecialistConsultationQueryEntity.TaskRemoteFilter filter) {
                filterTabView.setSelected(false);
                // mQuery can be null here, so a fresh query is created before the filter is set.
                if (mQuery == null) {
                    mQuery = new SpecialistConsultationQueryEntity();
                }
                mQuery.setFilter(filter);
                pullLoad();
            }

            @Override
            public void onDismiss() {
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
